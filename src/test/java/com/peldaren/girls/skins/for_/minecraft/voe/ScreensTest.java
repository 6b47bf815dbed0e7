/*
 * Tests the main activity's screens through their visible texts. It covers the start list's
 * description and rows, what a tap on each row type opens, the tabs pager, the gallery and its
 * zoomable preview, state kept across recreation and process death, and a screen with no
 * description. Rows come from the app's own database plus rows each test inserts, and navigation
 * is read from the started intents or from the fragment in the content frame. Native graphics mode
 * gives real pixels for the gallery's colour checks.
 */
package com.peldaren.girls.skins.for_.minecraft.voe;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.peldaren.girls.skins.for_.minecraft.voe.activities.MainActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.MediaPlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.VideoPlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.WebActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.YoutubePlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.fragmets.GalleryFragment;
import com.peldaren.girls.skins.for_.minecraft.voe.fragmets.ListFragment;
import com.peldaren.girls.skins.for_.minecraft.voe.fragmets.PagerFragment;
import com.peldaren.girls.skins.for_.minecraft.voe.fragmets.RssFragment;
import com.peldaren.girls.skins.for_.minecraft.voe.widgets.TouchImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest extends AppTest {

    /**
     * Back as the platform's Activity does it; Robolectric's shadow of onBackPressed only finishes.
     */
    private static void back(MainActivity activity) {
        // Pops the last fragment transaction at once; idle then flushes what it posts.
        activity.getFragmentManager().popBackStackImmediate();
        idle();
    }

    private static Fragment shown(MainActivity activity) {
        // The fragment in the content container is the current screen.
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void aListScreenShowsItsDescriptionBackgroundAndRows() {
        MainActivity activity = start();
        TextView description = (TextView) activity.findViewById(R.id.textDescription);
        assertEquals("Welcome! Pick a row to open it.", description.getText().toString());
        assertEquals(Color.parseColor("#3E2723"), description.getCurrentTextColor());
        // Only checks that the typeface differs from the default, i.e. a custom font is applied.
        assertNotEquals(Typeface.DEFAULT, description.getTypeface());
        assertTrue(description.getBackground() instanceof BitmapDrawable);
        // The description comes first, then the row names in display order.
        assertEquals(list("Welcome! Pick a row to open it.", "News feed", "Website", "About", "Video",
                "First sound", "Tabs", "Gallery"), texts(activity));
    }

    @Test
    public void aTapOnARowDoesWhatItsTypeSays() {
        // A local video row, a video-type row pointing at it by id and a music row, all on screen
        // 1.
        insert("video", "idVideo, value", "v_local", "file:///sdcard/clip.mp4");
        insert("tabitem", "name, type, value, screen", "Clip", "video", "v_local", 1);
        insert("tabitem", "name, type, value, screen", "Song", "music", "s2", 1);
        MainActivity activity = start();

        tap(activity, "Website");
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A url row opens an ACTION_VIEW intent with the link as its data.
        assertEquals("https://developer.android.com", intent.getDataString());
        tap(activity, "About");
        assertEquals("pages/about.html", nextStarted(activity).getStringExtra("html"));
        tap(activity, "Video");
        intent = nextStarted(activity);
        // The "Video" row's value is a YouTube watch link and opens the YouTube player, while
        // "Clip", whose video id resolves to a local file, opens the video player.
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", intent.getStringExtra("youtubeID"));
        tap(activity, "Clip");
        intent = nextStarted(activity);
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:///sdcard/clip.mp4", intent.getStringExtra("videoLink"));
        tap(activity, "First sound");
        assertEquals("s1", nextStarted(activity).getStringExtra("SONG_ID"));
        tap(activity, "Song");
        intent = nextStarted(activity);
        assertEquals(MediaPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s2", intent.getStringExtra("SONG_ID"));

        // Offline, so the feed shows its message instead of loading.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(activity, "News feed");
        // The feed row replaces the list fragment instead of starting an activity.
        assertTrue(shown(activity) instanceof RssFragment);
        back(activity);
        assertTrue(shown(activity) instanceof ListFragment);

        // "screen" is no type of its own: the value names the screen to open.
        tap(activity, "Tabs");
        assertTrue(shown(activity) instanceof PagerFragment);
        back(activity);
        assertTrue(texts(activity).contains("Website"));
    }

    @Test
    public void aTabsScreenHasAPagePerTabAndATapShowsIt() {
        MainActivity activity = start();
        tap(activity, "Tabs");
        // Tab titles come first, then the current page's rows, so opening shows the first tab's
        // page.
        assertEquals(list("Sound", "Page", "Link", "YouTube", "Video", "Pictures", "Feed", "More",
                "Play the second sound"), texts(activity));
        tap(activity, "More");
        assertTrue(texts(activity).containsAll(list("Second sound", "Gallery screen")));
        // The "More" page holds a RecyclerView inside the pager.
        assertTrue(activity.findViewById(R.id.screenPager).findViewById(R.id.screenRecyclerView) != null);
        tap(activity, "Page");
        assertTrue(texts(activity).contains("Open pages/about.html"));
    }

    @Test
    public void aGalleryScreenShowsTheTappedImageAtZoomOne() throws Exception {
        serve(pngOf(Color.YELLOW));
        // An extra image row on screen 3, whose URL the proxy server answers with a yellow PNG.
        insert("image", "name, Screen", "http://pictures.test/yellow.png", 3);
        MainActivity activity = start();
        tap(activity, "Gallery");
        assertTrue(shown(activity) instanceof GalleryFragment);
        TouchImageView preview = (TouchImageView) activity.findViewById(R.id.galleryPreview);
        Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
        // Four entries, with the inserted image last at position 3, as the later tap shows.
        assertEquals(4, gallery.getAdapter().getCount());
        idleUntil(() -> preview.getDrawable() != null);
        assertEquals(Color.RED, centre(preview));

        // Zooms to 3 first, so the next check shows that choosing another image resets the zoom to
        // 1.
        preview.setZoom(3f);
        gallery.performItemClick(null, 1, 1);
        idleUntil(() -> centre(preview) == Color.GREEN);
        assertEquals(Color.GREEN, centre(preview));
        assertEquals(1f, preview.getScaleX(), 0f);

        gallery.performItemClick(null, 3, 3);
        idleUntil(() -> centre(preview) == Color.YELLOW);
        assertEquals(Color.YELLOW, centre(preview));
        // Only the inserted image came over HTTP; the other three loaded without a request.
        assertEquals(list("http://pictures.test/yellow.png"), asked);
    }

    @Test
    public void aRecreatedActivityShowsTheSameScreen() {
        // setup() runs the activity through resume; recreate then destroys it and rebuilds it from
        // its saved state.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        tap(controller.get(), "Tabs");
        controller.recreate();
        idle();
        assertTrue(shown(controller.get()) instanceof PagerFragment);
        assertTrue(texts(controller.get()).containsAll(list("Sound", "More", "Play the second sound")));
    }

    @Test
    public void aListRestoredAfterRotationOrProcessDeathStillOpensATappedScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Recreated before the tap, so this tests how the restored list handles a click.
        controller.recreate();
        idle();
        tap(controller.get(), "Tabs");
        assertTrue(shown(controller.get()) instanceof PagerFragment);

        Bundle state = new Bundle();
        // State is saved from a separate fresh activity and handed to a new one's setup, as after
        // a restart following process death.
        Robolectric.buildActivity(MainActivity.class).setup().saveInstanceState(state);
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        idle();
        tap(restored, "Tabs");
        assertTrue(shown(restored) instanceof PagerFragment);
    }

    @Test
    public void aScreenWithoutDescriptionOrBackgroundValueShowsOnlyItsRows() {
        // A screen whose background value is empty, a list content entry and a single url row, all
        // on screen 4.
        insert("screen", "idScreen, typeBgDescription, valueBgDescription", "plain", "color", "");
        insert("pagecontent", "screen, type", 4, "list");
        insert("tabitem", "name, type, value, screen", "Only row", "url", "https://example.org", 4);
        MainActivity activity = start();
        // Opened directly by its id rather than through a row tap.
        activity.openScreen("plain", true);
        idle();
        View description = activity.findViewById(R.id.textDescription);
        assertEquals(View.GONE, description.getVisibility());
        assertNull(description.getBackground());
        assertEquals(list("Only row"), texts(activity));
    }

    private static int centre(TouchImageView view) {
        if (view.getDrawable() == null) {
            // 0 matches none of the checked colours, so idleUntil keeps waiting while no drawable
            // is set.
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples the middle pixel, e.g. (4, 4) for the 8 by 8 images that pngOf makes.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
