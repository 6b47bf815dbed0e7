/*
 * Maps a screen row: its string id used for navigation, an auto-refreshed styled description, and
 * background type and value pairs for the screen and for its description area.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.tables.screens;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.options.TextOptions;
import com.j256.ormlite.field.DatabaseField;

/**
 * A screen, found by idScreen; its kind is in PageContent, its rows are the TabItems that point
 * at it.
 */
public class Screen {

    /**
     * This generated id, not idScreen, is what MainActivity passes to getPageContents to find the
     * screen's kind.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * openScreen and the back-stack navigation look screens up by this string.
     */
    @DatabaseField
    private String idScreen;

    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "textDescription")
    private TextOptions textDescription;

    @DatabaseField
    private String typeBgDescription;

    @DatabaseField
    private String valueBgDescription;

    @DatabaseField
    private String typeBg;

    @DatabaseField
    private String valueBg;

    public int getId() {
        return id;
    }

    public String getScreenId() {
        return idScreen;
    }

    public TextOptions getTextDescription() {
        return textDescription;
    }

    public String getTypeBgDescription() {
        return typeBgDescription;
    }

    public String getValueBgDescription() {
        return valueBgDescription;
    }

    public String getTypeBg() {
        return typeBg;
    }

    public String getValueBg() {
        return valueBg;
    }
}
