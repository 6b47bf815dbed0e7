/*
 * Maps a styled text row: the Text it shows, which is auto-refreshed, plus colour and font stored
 * as plain strings.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.tables.options;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Text;
import com.j256.ormlite.field.DatabaseField;

/**
 * A text with its colour and asset font.
 */
public class TextOptions {

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Auto-refresh runs one extra query for each loaded row to fill in the Text.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "text")
    private Text text;

    @DatabaseField
    private String color;

    @DatabaseField
    private String font;

    public Text getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public String getFont() {
        return font;
    }
}
