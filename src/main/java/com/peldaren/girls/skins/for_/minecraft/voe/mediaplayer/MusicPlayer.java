/*
 * Plays a list of Sound assets one track at a time, keeping a current index that next, back and
 * onCompletion move according to the repeat mode and the shuffle flag. Each track switch goes
 * through loadTrack, which reads title, artist and cover art with a MediaMetadataRetriever,
 * prepares the player and updates the notification's RemoteViews. On API 16 and up the
 * notification's buttons send broadcasts that the registered SwitchButtonListener routes back here
 * through OnButtonsClickListener, using the shared static started flag to toggle play. setSounds,
 * setMusicPlayerListener and init come before the track-switching calls, which use the retriever
 * and the listener directly.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.mediaplayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.peldaren.girls.skins.for_.minecraft.voe.R;
import com.peldaren.girls.skins.for_.minecraft.voe.activities.MediaPlayerActivity;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Sound;
import com.peldaren.girls.skins.for_.minecraft.voe.interfaces.OnButtonsClickListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener, OnButtonsClickListener {


    /**
     * Repeat modes for setRepeateMode; the switch in onCompletion has a case only for these, so
     * any other value leaves the track unchanged.
     */
    public static final int NO_REPEATE = 0;
    public static final int SINGLE_TRACK_REPEATE = 1;
    public static final int REPEATE_ALL = 2;
    /**
     * Broadcast actions sent by the notification buttons (play/pause toggle, next, back and
     * close); the constructor adds all four to the receiver's filter.
     */
    public static final String WIDGET_BUTTON = "com.peldaren.girls.skins.for_.minecraft.voe.WIDGET_BUTTON";
    public static final String WIDGET_BUTTON_NEXT = "com.peldaren.girls.skins.for_.minecraft.voe.WIDGET_BUTTON_NEXT";
    public static final String WIDGET_BUTTON_BACK = "com.peldaren.girls.skins.for_.minecraft.voe.WIDGET_BUTTON_BACK";
    public static final String WIDGET_BUTTON_CLOSE = "com.peldaren.girls.skins.for_.minecraft.voe.WIDGET_BUTTON_CLOSE";
    /**
     * Static so that SwitchButtonListener can read it; true while playing after start or
     * startPlay, and loadTrack checks it to decide whether to start the new track.
     */
    private static boolean started = false;
    /**
     * Index into sounds; every change is a wrap or a random pick that stays inside the list while
     * the list is non-empty.
     */
    private int currentSound = 0;
    private int repeateMode = NO_REPEATE;
    public boolean shuffleEnabled = false;
    private Random random = new Random();
    private List<Sound> sounds;
    private MusicPlayerListener musicPlayerListener;
    private NotificationManager mNotificationManager;
    private Notification musicNotification;
    private final Context context;
    /**
     * Replaced for each track: init creates the first one, and loadTrack releases the previous one
     * before making a new one.
     */
    private MediaMetadataRetriever mmr;
    /**
     * Expanded notification layout, updated in place on each track change and reused by every
     * notify call.
     */
    private RemoteViews view;
    private String name, track, artist;
    private PendingIntent resultPendingIntent;

    public MusicPlayer(Context c) {
        super();
        context = c;
        mNotificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        sounds = new ArrayList<>();
        setLooping(false);
        setOnCompletionListener(this);

        // Registers a receiver for the four button actions and makes this player the static target
        // it forwards to; a MusicPlayer built later replaces that target.
        SwitchButtonListener switchButtonListener = new SwitchButtonListener();
        SwitchButtonListener.setListener(this);
        IntentFilter filter = new IntentFilter(WIDGET_BUTTON);
        filter.addAction(WIDGET_BUTTON_NEXT);
        filter.addAction(WIDGET_BUTTON_BACK);
        filter.addAction(WIDGET_BUTTON_CLOSE);
        c.registerReceiver(switchButtonListener, filter);

        // Tapping the notification opens MediaPlayerActivity with its parent activities on the
        // back stack; FLAG_UPDATE_CURRENT reuses a matching PendingIntent and updates its extras.
        Intent resultIntent = new Intent(c, MediaPlayerActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(c);
        stackBuilder.addParentStack(MediaPlayerActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        view = new RemoteViews(c.getPackageName(), R.layout.player_notification);
    }

    public void onCompletion(MediaPlayer mp) {
        // In single-track mode looping is on, so the track is not changed here.
        if (repeateMode == SINGLE_TRACK_REPEATE) {
            return;
        }
        // Shuffle overrides the repeat mode and may pick the same track again; random.nextInt
        // needs a non-empty list.
        if (shuffleEnabled) {
            currentSound = random.nextInt(sounds.size());
            try {
                loadTrack();
                musicPlayerListener.onTrackChanged();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            switch (repeateMode) {
                case REPEATE_ALL:
                    // Example with 3 sounds: index 1 moves to 2, and index 2 wraps to 0, with
                    // playback going on because started stays true.
                    if (currentSound < sounds.size() - 1) {
                        currentSound++;
                        try {
                            loadTrack();
                            musicPlayerListener.onTrackChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        currentSound = 0;
                        try {
                            loadTrack();
                            musicPlayerListener.onTrackChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case NO_REPEATE:
                    // At the last track the index still wraps to 0, but started is cleared first,
                    // so loadTrack loads the first track without starting it.
                    if (currentSound < sounds.size() - 1) {
                        currentSound++;
                        try {
                            loadTrack();
                            musicPlayerListener.onTrackChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        currentSound = 0;
                        started = false;
                        try {
                            loadTrack();
                            musicPlayerListener.onTrackChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    public void setSounds(List<Sound> sounds) {
        this.sounds = sounds;
    }

    public boolean isEmpty() {
        return sounds.size() == 0;
    }

    /**
     * Linear search by sound id: the first match wins, and an unknown id leaves the current index
     * unchanged.
     */
    private void getSound(String id) {
        for (int i = 0; i < sounds.size(); i++) {
            if (sounds.get(i).getSoundId().equals(id)) {
                currentSound = i;
                break;
            }
        }
    }

    private void loadTrack() throws IOException {
        // The retriever and the player read the same offset and length inside the asset file.
        AssetFileDescriptor afd = context.getAssets().openFd(sounds.get(currentSound).getValue());
        mmr.release();
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

        track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);

        artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

        // reset returns the player to the idle state that setDataSource needs, and the synchronous
        // prepare leaves the track ready to play on return.
        this.reset();
        setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        afd.close();


        this.prepare();
        // Runs before the RemoteViews text is set, so the notification shows the Unknown defaults
        // for missing tags.
        setName();

        // Embedded cover art is decoded into the notification; a track without any shows the
        // music_disk drawable.
        byte[] artBytes = mmr.getEmbeddedPicture();
        if (artBytes != null) {
            InputStream is = new ByteArrayInputStream(artBytes);
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover, bm);
        } else {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }

        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);
        // Starts only if playback was on before, so a paused player stays paused on the new track.
        if (started) {
            this.start();
        }
    }

    /**
     * Selects the sound with that id, or keeps the current index when the id is empty, then loads
     * it and always starts it. Unlike loadTrack it does not call reset before setDataSource, and
     * it sets the notification text before setName fills in defaults.
     */
    public void init(String id) throws IOException {
        if (!TextUtils.isEmpty(id)) {
            getSound(id);
        }
        AssetFileDescriptor afd = context.getAssets().openFd(sounds.get(currentSound).getValue());
        // Null on the first call, so only an earlier retriever is released.
        if (mmr != null) mmr.release();
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

        track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        byte[] artBytes = mmr.getEmbeddedPicture();
        if (artBytes != null) {
            InputStream is = new ByteArrayInputStream(artBytes);
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover, bm);
        } else {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }
        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);
        setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        afd.close();

        prepare();
        // Full volume on both channels.
        setVolume(1, 1);
        setName();
        start();
    }

    public MediaMetadataRetriever getMediaMetadataRetriever() {
        return mmr;
    }

    public void setMusicPlayerListener(MusicPlayerListener musicPlayerListener) {
        this.musicPlayerListener = musicPlayerListener;
    }

    /**
     * Fills missing tags with defaults and joins them: no artist and the title Song give "Unknown
     * artist - Song". The result is used as the notification's text and ticker.
     */
    public void setName() {
        if (TextUtils.isEmpty(artist)) {
            artist = "Unknown artist";
        }
        if (TextUtils.isEmpty(track)) {
            track = "Unknown track";
        }
        name = artist + " - " + track;
    }

    /**
     * Only single-track mode turns on MediaPlayer looping; every other value turns it off.
     */
    public void setRepeateMode(int mode) {
        repeateMode = mode;
        switch (mode) {
            case SINGLE_TRACK_REPEATE:
                setLooping(true);
                break;
            default:
                setLooping(false);
        }
    }

    /**
     * onCompletion, next and back all check shuffle before the repeat mode.
     */
    public void enableShuffleRepeate(boolean enable) {
        shuffleEnabled = enable;
    }

    public boolean isShuffleEnabled() {
        return shuffleEnabled;
    }

    public int getRepeateMode() {
        return repeateMode;
    }

    /**
     * Posts the notification after starting, with the button layout on API 16 and up and a plain
     * text one below that.
     */
    public void start() {
        super.start();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            addNotification();
        } else {
            addNotification16();
        }

        started = true;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addNotification16() {


        // Each button gets a broadcast PendingIntent with its own action; all four use request
        // code 0 but stay distinct, because intents with different actions do not match.
        Intent playIntent = new Intent(WIDGET_BUTTON);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0 /* request code */, playIntent, 0 /* flags */);
        view.setOnClickPendingIntent(R.id.notificationPlay, pendingIntent);

        Intent nextIntent = new Intent(WIDGET_BUTTON_NEXT);
        pendingIntent = PendingIntent.getBroadcast(context, 0 /* request code */, nextIntent, 0 /* flags */);
        view.setOnClickPendingIntent(R.id.notificationNext, pendingIntent);

        Intent closeIntent = new Intent(WIDGET_BUTTON_CLOSE);
        pendingIntent = PendingIntent.getBroadcast(context, 0 /* request code */, closeIntent, 0 /* flags */);
        view.setOnClickPendingIntent(R.id.notificationClose, pendingIntent);

        Intent backIntent = new Intent(WIDGET_BUTTON_BACK);
        pendingIntent = PendingIntent.getBroadcast(context, 0 /* request code */, backIntent, 0 /* flags */);
        view.setOnClickPendingIntent(R.id.notificationBack, pendingIntent);

        // Ongoing, so the user cannot swipe it away. The RemoteViews become the expanded layout,
        // and id 0 makes each notify replace the previous notification.
        musicNotification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.player)
                .setContentTitle("Now playing:")
                .setTicker(name)
                .setContentText(name)
                .setContentIntent(resultPendingIntent)
                .setOngoing(true).build();

        // The player is playing, so the toggle shows the pause image.
        view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
        musicNotification.bigContentView = view;
        mNotificationManager.notify(0, musicNotification);

    }

    /**
     * Notification without buttons for API levels below 16; it uses the same id 0, so it replaces
     * an earlier one.
     */
    private void addNotification() {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.player)
                        .setContentTitle("Now playing:")
                        .setContentText(name)
                        .setOngoing(true);
        mBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager.notify(0, mBuilder.build());
    }

    public void stop() {
        // cancelAll removes every notification this app has posted, not only the player's; the
        // play image is set for the next time the layout is shown.
        mNotificationManager.cancelAll();
        super.stop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        started = false;
    }

    /**
     * The close button ends up here: besides pausing, this removes the notification and reports
     * paused to the listener.
     */
    public void pause() {
        mNotificationManager.cancelAll();
        super.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

    /**
     * Wraps past the last track back to 0; with 4 sounds, index 3 gives 0. The listener is told of
     * the change even when loading fails.
     */
    public void next() {
        if (shuffleEnabled) {
            currentSound = random.nextInt(sounds.size());
        } else {
            if (currentSound < sounds.size() - 1) {
                currentSound++;
            } else {
                currentSound = 0;
            }

        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    /**
     * Wraps before the first track to the last one; with 4 sounds, index 0 gives 3.
     */
    public void back() {
        if (shuffleEnabled) {
            currentSound = random.nextInt(sounds.size());
        } else {
            if (currentSound > 0) {
                currentSound--;
            } else {
                currentSound = sounds.size() - 1;
            }

        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    /**
     * Toggle handlers for the notification's play button. Unlike start and pause, they keep the
     * notification and post the stored one again with the swapped image.
     */
    @Override
    public void startPlay() {
        super.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(false);
        started = true;
    }

    @Override
    public void stopPlay() {
        super.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

    /**
     * Callbacks to the UI: onStateChanged reports paused as true or false, and onTrackChanged
     * follows each track switch.
     */
    public interface MusicPlayerListener {
        void onStateChanged(boolean paused);

        void onTrackChanged();
    }

    /**
     * Receives the notification button broadcasts and forwards them to the static listener; with a
     * null listener every action only gets logged.
     */
    public static class SwitchButtonListener extends BroadcastReceiver {

        private static OnButtonsClickListener clickListener;

        private static void setListener(OnButtonsClickListener listener) {
            clickListener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WIDGET_BUTTON)) {
                // Reads the shared started flag: while playing, the toggle pauses; otherwise it
                // resumes.
                if (started) {
                    if (clickListener != null)
                        clickListener.stopPlay();
                } else {
                    if (clickListener != null)
                        clickListener.startPlay();
                }
            } else if (intent.getAction().equals(WIDGET_BUTTON_NEXT)) {
                if (clickListener != null)
                    clickListener.next();
            } else if (intent.getAction().equals(WIDGET_BUTTON_BACK)) {
                if (clickListener != null)
                    clickListener.back();
            } else if (intent.getAction().equals(WIDGET_BUTTON_CLOSE)) {
                if (clickListener != null)
                    clickListener.pause();
            }

            Log.d("BUTTON_INTENT", intent.getAction());
        }
    }

}
