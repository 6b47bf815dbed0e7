/*
 * Keeps one shared MusicPlayer in a static field. initMusicPlayer must run before getMusicPlayer
 * or stopMusicPlayer, and each call builds a new player.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.mediaplayer;

import android.content.Context;

public class MusicPlayerHelper {

    private static MusicPlayer musicPlayer;

    public static void initMusicPlayer(Context context) {
        musicPlayer = new MusicPlayer(context);
    }

    public static MusicPlayer getMusicPlayer() {
        return musicPlayer;
    }

    public static void stopMusicPlayer() {
        musicPlayer.stop();
    }
}
