/*
 * Tests the media screens: the music player activity and its notification, stepping between
 * tracks, the three repeat modes, the notification's broadcast buttons, the video, YouTube and web
 * page activities, and the policy link in the security dialog. Robolectric's media shadows take
 * the place of playback: each source prepares with a 1000 ms duration, asset descriptors map to
 * "asset@offset" strings, and the second sound gets a title and an artist. Tests compare the
 * player's data source with sound(name) to tell which asset is loaded.
 */
package com.peldaren.girls.skins.for_.minecraft.voe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.peldaren.girls.skins.for_.minecraft.voe.activities.MediaPlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.VideoPlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.WebActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.YoutubePlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.mediaplayer.MusicPlayer;
import com.peldaren.girls.skins.for_.minecraft.voe.mediaplayer.MusicPlayerHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST;
import static android.media.MediaMetadataRetriever.METADATA_KEY_TITLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayersTest extends AppTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Also clears the static player and its started flag by reflection, so no player carries over
     * from an earlier test.
     */
    @Before
    public void cleanPlayer() throws Exception {
        // Every source reports a 1000 ms duration, so the 1500 ms idled in finishLast pass the end
        // of a track.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each asset descriptor becomes "asset@" plus its start offset, the same string that sound
        // builds, so data sources compare equal.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Only the second sound has metadata; the first shows the unknown track and artist labels.
        ShadowMediaMetadataRetriever.addMetadata(sound("second"), METADATA_KEY_TITLE, "Hum");
        ShadowMediaMetadataRetriever.addMetadata(sound("second"), METADATA_KEY_ARTIST, "Ann");
        set(MusicPlayerHelper.class, "musicPlayer", null);
        set(MusicPlayer.class, "started", false);
    }

    @Test
    public void theChosenSoundPlaysWithItsNameAndTheNotificationReopensIt() throws Exception {
        Activity activity = open("s2");
        // SONG_ID s2 selects the second sound file.
        assertEquals(sound("second"), source());
        assertTrue(player().isPlaying());
        assertTrue(texts(activity).containsAll(list("Hum", "Ann")));
        Notification shown = notifications().getNotification(0);
        assertEquals("Now playing:", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ann - Hum", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The play button toggles: the first click pauses, the second resumes.
        activity.findViewById(R.id.playerPlay).performClick();
        assertFalse(player().isPlaying());
        activity.findViewById(R.id.playerPlay).performClick();
        assertTrue(player().isPlaying());

        // Built from the notification's saved intent, the activity shows the same track and leaves
        // the same source loaded.
        Activity reopened = Robolectric.buildActivity(MediaPlayerActivity.class,
                shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        assertTrue(texts(reopened).containsAll(list("Hum", "Ann")));
        assertEquals(sound("second"), source());
    }

    @Test
    public void nextAndBackWrapAtTheEnds() throws Exception {
        Activity activity = open("s2");
        // Next from the last track wraps to the first, and Back from the first wraps to the last.
        tap(activity, "Next");
        assertEquals(sound("first"), source());
        assertTrue(texts(activity).containsAll(list("Unknown track", "Unknown artist")));
        tap(activity, "Back");
        assertEquals(sound("second"), source());
        assertTrue(player().isPlaying());
    }

    @Test
    public void withoutRepeatTheLastTrackEndsOnTheFirstNotPlaying() throws Exception {
        finishLast();
        assertEquals(sound("first"), source());
        assertFalse(player().isPlaying());
    }

    @Test
    public void repeatOneLoopsTheLastTrack() throws Exception {
        // One tap on the label "Repeat: off" selects repeat-one, which the player keeps as
        // looping.
        finishLast("Repeat: off");
        assertTrue(player().isLooping());
        assertEquals(sound("second"), source());
        assertTrue(player().isPlaying());
    }

    @Test
    public void repeatAllGoesOnPlayingTheFirst() throws Exception {
        // Two taps, first on "Repeat: off" and then on the label it became, "Repeat: one", select
        // repeat-all.
        finishLast("Repeat: off", "Repeat: one");
        assertEquals(sound("first"), source());
        assertTrue(player().isPlaying());
    }

    @Test
    public void notificationButtonsReachThePlayer() throws Exception {
        Activity activity = open("s1");
        // The buttons are broadcasts named by MusicPlayer's action constants; press sends one and
        // idles.
        press(MusicPlayer.WIDGET_BUTTON_NEXT);
        assertEquals(sound("second"), source());
        assertTrue(texts(activity).contains("Hum"));
        press(MusicPlayer.WIDGET_BUTTON);
        assertFalse(player().isPlaying());
        press(MusicPlayer.WIDGET_BUTTON);
        assertTrue(player().isPlaying());
        press(MusicPlayer.WIDGET_BUTTON_CLOSE);
        assertFalse(player().isPlaying());
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void theVideoPlayerPlaysTheLink() {
        VideoView view = content(launch(VideoPlayerActivity.class, "videoLink", "https://e.org/v.mp4"));
        assertEquals("https://e.org/v.mp4", shadowOf(view).getVideoURIString());
        assertTrue(view.isPlaying());
    }

    @Test
    public void theYoutubePlayerLoadsTheLink() {
        WebView view = content(launch(YoutubePlayerActivity.class, "youtubeID", "https://youtu.be/x"));
        assertEquals("https://youtu.be/x", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void theWebPageShowsTheAsset() {
        WebView view = content(launch(WebActivity.class, "html", "pages/about.html"));
        // The html extra is a path inside the app's assets, so the WebView loads it from the asset
        // folder.
        assertEquals("file:///android_asset/pages/about.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void theSecurityDialogOpensThePolicyWithTheAppsName() {
        Activity main = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView label = dialog.findViewById(R.id.privacy_policy_text);
        // Exactly one underlined span in the label marks the part to tap.
        assertEquals(1, ((Spanned) label.getText()).getSpans(0, label.length(), UnderlineSpan.class).length);
        label.performClick();

        Intent intent = nextStarted(main);
        WebView view = content(Robolectric.buildActivity(WebActivity.class, intent).setup().get());
        // The policy is loaded as an HTML string with a base URL, not from a file, so its text is
        // checked directly for the expected name and for the absence of another.
        String policy = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(policy.contains("Content Showcase Ventures"));
        assertFalse(policy.contains("Corvane"));
    }

    private Activity open(String id) {
        return launch(MediaPlayerActivity.class, "SONG_ID", id);
    }

    /** Plays the last track to its end, after tapping the repeat button's labels. */
    private void finishLast(String... repeatLabels) {
        Activity activity = open("s2");
        for (String label : repeatLabels) {
            tap(activity, label);
        }
        // 1.5 s of looper time pass the last track's 1000 ms duration set in cleanPlayer, so its
        // completion runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private void press(String button) {
        // Sent through the application context; idle then lets the registered receiver handle it.
        ctx.sendBroadcast(new Intent(button));
        idle();
    }

    private <T extends Activity> T launch(Class<T> type, String key, String value) {
        // setup() runs create through resume, and idle flushes what those steps posted.
        T activity = Robolectric.buildActivity(type, new Intent(ctx, type).putExtra(key, value)).setup().get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static <V> V content(Activity activity) {
        // The first child of the content frame, cast to the view type the caller expects; a wrong
        // type fails with a ClassCastException at the caller.
        return (V) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static MusicPlayer player() {
        return MusicPlayerHelper.getMusicPlayer();
    }

    private static DataSource source() {
        return shadowOf(player()).getDataSource();
    }

    private DataSource sound(String name) throws Exception {
        try (AssetFileDescriptor fd = ctx.getAssets().openFd("sounds/" + name + ".wav")) {
            // Same "asset@offset" form as the transform in cleanPlayer, so it equals the player's
            // source when that file is loaded.
            return DataSource.toDataSource("asset@" + fd.getStartOffset());
        }
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        // Sets a static field, hence the null target, and setAccessible reaches private ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
