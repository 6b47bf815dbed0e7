package com.peldaren.girls.skins.for_.minecraft.voe.db.enumerations;

/**
 * The kinds of tab a tabs screen shows.
 */
public enum TypeTab {
    /**
     * ScreenTabAdapter switches on lower-case type strings such as "rss", not on these constants.
     */
    RSS, GALLERY, LIST, VIDEO, AUDIO, HTML, URL
}
