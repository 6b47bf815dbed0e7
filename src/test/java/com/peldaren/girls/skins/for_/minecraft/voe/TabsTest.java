/*
 * Tests the tab screens of MainActivity with AppTest's helpers: each test builds a screen, taps or
 * clicks views, then checks view state and the intent read back by nextStarted. openTabs uses the
 * app's own Tabs row. openTab first inserts a screen, tabs page content and one tab item, and only
 * then starts the activity. Feed and image tests run against a server from serve and wait with
 * idleUntil. The offline test swaps the active network through a Robolectric shadow.
 */
package com.peldaren.girls.skins.for_.minecraft.voe;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldaren.girls.skins.for_.minecraft.voe.activities.MainActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.VideoPlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.YoutubePlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.fragmets.GalleryFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends AppTest {

    /**
     * Two RSS items; the tests expect their titles and the first date as list rows, and a click on
     * row 1 to open the second item's link.
     */
    private static final String FEED = "<rss><channel><title>Feed</title>"
            + "<item><title>First news</title><link>https://news.test/1</link><pubDate>Mon, 07 Dec 2026</pubDate></item>"
            + "<item><title>Second news</title><link>https://news.test/2</link><pubDate>Tue, 08 Dec 2026</pubDate></item>"
            + "</channel></rss>";

    /**
     * Tests that use this begin on the app's built-in tab set, on the page the pager shows first.
     */
    private static MainActivity openTabs() {
        MainActivity activity = start();
        tap(activity, "Tabs");
        return activity;
    }

    /**
     * Opens a tabs screen of the test's own, its one tab of that type and value.
     */
    private static MainActivity openTab(String type, String value, String style) {
        // The screen row's id, the page content's screen and the tab item's screen are all 9, and
        // openScreen below finds the screen by its idScreen own; style may be null, as the video
        // and rss tests pass.
        insert("screen", "id, idScreen", 9, "own");
        insert("pagecontent", "screen, type", 9, "tabs");
        insert("tabitem", "name, type, value, style, screen", "Own", type, value, style, 9);
        MainActivity activity = start();
        activity.openScreen("own", false);
        // Fragment transactions commit asynchronously, so idle lets the new screen's views exist
        // before the caller looks them up.
        idle();
        return activity;
    }

    /**
     * The textButton label sits inside the clickable button view, so clicks and the background are
     * read from its parent.
     */
    private static View button(MainActivity activity) {
        return (View) activity.findViewById(R.id.textButton).getParent();
    }

    @Test
    public void buttonTabsShowTheirStyleAndStartWhatTheirTypeSays() {
        MainActivity activity = openTabs();
        TextView text = (TextView) activity.findViewById(R.id.textButton);
        assertEquals("Play the second sound", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // Only proves that some non-default typeface is applied, not which one.
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());
        // A text size of 20 sp becomes 20 times scaledDensity in pixels, e.g. 30 px at a
        // scaledDensity of 1.5.
        assertEquals(20 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iconButtonRight).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iconButtonLeft).getVisibility());
        // A styled button gets a rounded GradientDrawable background; the cast would throw if it
        // were any other drawable.
        GradientDrawable background = (GradientDrawable) button(activity).getBackground();
        assertEquals(16f, background.getCornerRadius(), 0f);
        assertEquals(Color.parseColor("#3949AB"), background.getColor().getDefaultColor());
        button(activity).performClick();
        assertEquals("s2", nextStarted(activity).getStringExtra("SONG_ID"));

        // Later tabs are reached by their titles, and each button is found by a label that repeats
        // the tab's value.
        tap(activity, "Page");
        tap(activity, "Open pages/about.html");
        assertEquals("pages/about.html", nextStarted(activity).getStringExtra("html"));
        tap(activity, "Link");
        // This tab's style colours buttonLayout with a plain ColorDrawable, unlike the rounded
        // background above.
        assertEquals(Color.parseColor("#E8F5E9"),
                ((ColorDrawable) activity.findViewById(R.id.buttonLayout).getBackground()).getColor());
        tap(activity, "Open https://developer.android.com");
        // A link is opened with a generic ACTION_VIEW intent rather than an activity of the app.
        assertEquals(Intent.ACTION_VIEW, nextStarted(activity).getAction());
        tap(activity, "Video");
        String link = "https://download.blender.org/peach/bigbuckbunny_movies/BigBuckBunny_320x180.mp4";
        tap(activity, "Play " + link);
        Intent intent = nextStarted(activity);
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(link, intent.getStringExtra("videoLink"));
    }

    @Test
    public void aButtonWithoutSoundOrStyleValuesKeepsItsDefaults() {
        // Text row 9 is empty and style bare refers to it, with no colour, icon or corner values.
        insert("text", "id, text", 9, "");
        insert("buttonstyle", "styleID, text", "bare", 9);
        MainActivity activity = openTab("audio", "no-such-sound", "bare");
        // The unknown sound gives the fallback label, and the empty style text does not replace
        // it.
        assertEquals("I can't play this song", ((TextView) activity.findViewById(R.id.textButton)).getText().toString());
        // performClick returns false when no click listener is attached, so the button has none
        // and nothing is started.
        assertFalse(button(activity).performClick());
        assertNull(nextStarted(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.iconButtonLeft).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iconButtonRight).getVisibility());
        assertFalse(button(activity).getBackground() instanceof GradientDrawable);
    }

    @Test
    public void aVideoTabWithoutItsVideoShowsAButtonThatStartsNothing() {
        MainActivity activity = openTab("video", "no-such-video", null);
        assertEquals("I can't play this video", ((TextView) activity.findViewById(R.id.textButton)).getText().toString());
        // As in the audio case, a missing video leaves the button without a click listener.
        assertFalse(button(activity).performClick());
        assertNull(nextStarted(activity));
    }

    @Test
    public void aYoutubeTabShowsItsThumbnailTextsAndStartsThePlayer() throws Exception {
        // Image requests get a red PNG, and asked is then expected to hold exactly one thumbnail
        // URL.
        serve(pngOf(Color.RED));
        MainActivity activity = openTabs();
        tap(activity, "YouTube");
        assertEquals(list("A short video", "A video about a big rabbit."),
                texts(activity.findViewById(R.id.screenPager)));
        View play = activity.findViewById(R.id.youtubePlay);
        // The play view becomes visible after asynchronous work, so the test waits for it rather
        // than idling once.
        idleUntil(() -> play.getVisibility() == View.VISIBLE);
        assertEquals(list("http://img.youtube.com/vi/aqz-KE-bpKQ/hqdefault.jpg"), asked);
        play.performClick();
        Intent intent = nextStarted(activity);
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The youtubeID extra carries the full watch URL built from the video id, not the bare id.
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", intent.getStringExtra("youtubeID"));
    }

    @Test
    public void anRssTabListsTheFeedOpensAnItemAndReloadsOnAPull() throws Exception {
        // serve returns a base URL; with /feed.xml appended it becomes the rss tab's value.
        MainActivity activity = openTab("rss", serve(FEED.getBytes(StandardCharsets.UTF_8)) + "/feed.xml", null);
        ListView rows = (ListView) activity.findViewById(android.R.id.list);
        // Rows appear once the feed has loaded, so the test waits until the adapter holds both
        // items.
        idleUntil(() -> rows.getAdapter().getCount() == 2);
        assertTrue(texts(rows).containsAll(list("First news", "Mon, 07 Dec 2026", "Second news")));
        // Position 1 is the second item, so its link becomes the started intent's data.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals("https://news.test/2", nextStarted(activity).getDataString());

        View refresh = activity.findViewById(R.id.refresh);
        long now = SystemClock.uptimeMillis();
        // Down at y 5, moves to 40 and 300, up at 300: the first move lets SwipeRefreshLayout take
        // the gesture from the list at its top. The next is 295 px below the down, past the 64dp
        // arming distance at densities below about 4.6, and the up calls onRefresh.
        for (int[] event : new int[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, event[0], 50, event[1], 0));
        }
        // The refresh fetches the feed again, giving two requests for the same path.
        idleUntil(() -> asked.size() == 2);
        assertEquals(list("/feed.xml", "/feed.xml"), asked);
    }

    @Test
    public void aFeedThatFailsShowsNoRowsAndOfflineItLoadsOnceATapFindsTheNetwork() throws Exception {
        // A null body is served, so the load yields no rows while the progress bar stays visible.
        MainActivity activity = openTab("rss", serve((byte[]) null) + "/feed.xml", null);
        idleUntil(() -> !asked.isEmpty());
        // After the request arrives, one more idle lets the failed load finish before the checks.
        idle();
        assertEquals(0, ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current NetworkInfo is kept so the network can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A new server with the real feed replaces the failing one before the fragment is reopened
        // offline.
        stopServer();
        String feed = serve(FEED.getBytes(StandardCharsets.UTF_8)) + "/feed.xml";
        // With no active network, the new rss fragment shows the Message view instead of rows.
        activity.changeFragment("", true, "rss", feed);
        idle();
        TextView message = (TextView) activity.findViewById(R.id.Message);
        assertEquals(View.VISIBLE, message.getVisibility());
        message.performClick();
        assertTrue(asked.size() == 1);
        // With the network back, the next tap loads the feed; after that the refresh layout shows
        // and the message hides.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        message.performClick();
        ListView rows = (ListView) activity.findViewById(android.R.id.list);
        idleUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh).getVisibility());
        assertEquals(View.GONE, message.getVisibility());
    }

    @Test
    public void listAndGalleryTabsShowTheirItemsAndImages() throws Exception {
        MainActivity activity = openTabs();
        tap(activity, "More");
        tap(activity, "Second sound");
        assertEquals("s2", nextStarted(activity).getStringExtra("SONG_ID"));
        tap(activity, "Pictures");
        assertEquals(2, ((android.widget.Gallery) activity.findViewById(R.id.gallery)).getAdapter().getCount());
        tap(activity, "More");
        tap(activity, "Gallery screen");
        // Gallery screen opens a whole screen, so a GalleryFragment becomes the activity's content
        // fragment rather than a tab page.
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof GalleryFragment);
    }

    @Test
    public void aTabGalleryMadeBeforeAScreenGalleryIsRestoredFromItsTab() {
        MainActivity activity = openTabs();
        tap(activity, "Pictures");
        // The tab pages live in the content fragment's child manager, with the current page in
        // screenPager.
        FragmentManager pages = activity.getFragmentManager().findFragmentById(android.R.id.content).getChildFragmentManager();
        Fragment tabGallery = pages.findFragmentById(R.id.screenPager);
        // A screen gallery is opened after the tab gallery exists; the tab gallery's saved state
        // then goes into a new GalleryFragment, which must still show both images.
        activity.openScreen("gallery", true);
        idle();
        GalleryFragment restored = new GalleryFragment();
        restored.setInitialSavedState(pages.saveFragmentInstanceState(tabGallery));
        activity.getFragmentManager().beginTransaction().replace(android.R.id.content, restored).commit();
        idle();
        assertEquals(2, ((android.widget.Gallery) activity.findViewById(R.id.gallery)).getAdapter().getCount());
    }
}
