/*
 * Plays the stream or file at the "videoLink" extra in a VideoView built in code that fills the
 * activity. A MediaController is attached for pausing and seeking, and playback starts as soon as
 * the activity is created.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video link of extra "videoLink" with playback controls.
 */
public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoLink")));
        videoView.start();
    }
}
