package com.peldaren.girls.skins.for_.minecraft.voe.utils;

public class VideoUtils {

    /**
     * True for a youtube.com or youtu.be link.
     */
    public static boolean isYoutubeLink(String link) {
        // This is a plain substring test: any link that contains either host text counts.
        return link != null && (link.contains("youtube.com") || link.contains("youtu.be"));
    }
}
