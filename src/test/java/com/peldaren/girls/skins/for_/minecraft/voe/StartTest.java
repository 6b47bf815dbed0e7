/*
 * Checks that the activity returned by start() shows the welcome line and six row titles, and that
 * the package's launch intent names MainActivity.
 */
package com.peldaren.girls.skins.for_.minecraft.voe;

import com.peldaren.girls.skins.for_.minecraft.voe.activities.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void theLauncherShowsTheFirstScreensRows() {
        MainActivity activity = start();
        // containsAll lets other texts appear as well; only these seven must be present.
        assertTrue(texts(activity).containsAll(list("Welcome! Pick a row to open it.",
                "News feed", "Website", "About", "Video", "First sound", "Tabs")));
        assertEquals(MainActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
    }
}
