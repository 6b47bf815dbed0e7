/*
 * Drives a player screen over one MusicPlayer held statically by MusicPlayerHelper and shared by
 * later launches. The activity registers itself as the player's listener and redraws the play
 * button, cover, title and mode labels from its callbacks. Button taps go straight to player
 * calls, and showModes then refreshes the mode labels. A launch with a SONG_ID extra loads every
 * sound and points the player at that one. A launch without the extra only displays what the
 * player already holds.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.activities;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldaren.girls.skins.for_.minecraft.voe.R;
import com.peldaren.girls.skins.for_.minecraft.voe.db.factory.HelperFactory;
import com.peldaren.girls.skins.for_.minecraft.voe.mediaplayer.MusicPlayer;
import com.peldaren.girls.skins.for_.minecraft.voe.mediaplayer.MusicPlayerHelper;
import com.peldaren.girls.skins.for_.minecraft.voe.sharedpreferences.SharedPrefs;

/**
 * The sound player: plays the sound of extra "SONG_ID" from the list of all sounds; opened without
 * one (from the notification) it shows the current track.
 */
public class MediaPlayerActivity extends Activity implements MusicPlayer.MusicPlayerListener, View.OnClickListener {

    private static final String SONG_ID = "SONG_ID";

    private MusicPlayer player;
    private ImageView cover;
    private TextView title, artist;
    private ImageButton play;
    private Button repeat, shuffle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        cover = (ImageView) findViewById(R.id.playerCover);
        title = (TextView) findViewById(R.id.playerTitle);
        artist = (TextView) findViewById(R.id.playerArtist);
        play = (ImageButton) findViewById(R.id.playerPlay);
        repeat = (Button) findViewById(R.id.playerRepeat);
        shuffle = (Button) findViewById(R.id.playerShuffle);
        play.setOnClickListener(this);
        repeat.setOnClickListener(this);
        shuffle.setOnClickListener(this);
        findViewById(R.id.playerBack).setOnClickListener(this);
        findViewById(R.id.playerNext).setOnClickListener(this);

        // The player is created only once, with the application context rather than this activity,
        // and later launches reuse it.
        if (MusicPlayerHelper.getMusicPlayer() == null) {
            MusicPlayerHelper.initMusicPlayer(getApplicationContext());
        }
        player = MusicPlayerHelper.getMusicPlayer();
        player.setMusicPlayerListener(this);
        String id = getIntent().getStringExtra(SONG_ID);
        // Without an id, the current track and state are only redrawn below.
        if (id != null) {
            try {
                // The sound list is set before reset and init(id) are called. The id is saved to
                // SharedPrefs only if none of these calls throws, because any exception skips the
                // rest of the block.
                player.setSounds(HelperFactory.getHelper().getSoundDao().getAllSounds());
                player.reset();
                player.init(id);
                new SharedPrefs(this).setSoundID(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Draws the current track and play button now rather than waiting for a callback; paused
        // is the opposite of isPlaying.
        onTrackChanged();
        onStateChanged(!player.isPlaying());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.playerPlay) {
            // The button toggles: a playing player is stopped, and any other is started.
            if (player.isPlaying()) {
                player.stopPlay();
            } else {
                player.startPlay();
            }
        } else if (id == R.id.playerBack) {
            player.back();
        } else if (id == R.id.playerNext) {
            player.next();
        } else if (id == R.id.playerRepeat) {
            // The modes are 0, 1 and 2: no repeat, single track, all; repeat_modes names them.
            player.setRepeateMode((player.getRepeateMode() + 1) % 3);
        } else if (id == R.id.playerShuffle) {
            player.enableShuffleRepeate(!player.isShuffleEnabled());
        }
        showModes();
    }

    private void showModes() {
        // The repeat mode indexes the repeat_modes array, so the array needs at least three
        // entries for modes 0 to 2.
        repeat.setText(getResources().getStringArray(R.array.repeat_modes)[player.getRepeateMode()]);
        shuffle.setText(player.isShuffleEnabled() ? R.string.shuffle_on : R.string.shuffle_off);
    }

    @Override
    public void onStateChanged(boolean paused) {
        play.setImageResource(paused ? R.drawable.play_button_bg : R.drawable.pause_button_bg);
    }

    @Override
    public void onTrackChanged() {
        showModes();
        MediaMetadataRetriever mmr = player.getMediaMetadataRetriever();
        // With no retriever, the cover, title and artist keep their previous values; the mode
        // labels were already refreshed above.
        if (mmr == null) {
            return;
        }
        // Embedded cover art is decoded from its bytes; a track without any shows the music_disk
        // drawable.
        byte[] art = mmr.getEmbeddedPicture();
        if (art != null) {
            cover.setImageBitmap(BitmapFactory.decodeByteArray(art, 0, art.length));
        } else {
            cover.setImageResource(R.drawable.music_disk);
        }
        String track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        String by = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        // A missing or empty title or artist tag shows a fixed placeholder instead of a blank
        // line.
        title.setText(TextUtils.isEmpty(track) ? "Unknown track" : track);
        artist.setText(TextUtils.isEmpty(by) ? "Unknown artist" : by);
    }
}
