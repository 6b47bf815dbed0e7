/*
 * Maps a button style row: font, text, text colour, position, icon, size, corner radius and
 * background, each read through a getter. The Text row is auto-refreshed, so it loads with the
 * style.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.tables.options;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Text;
import com.j256.ormlite.field.DatabaseField;

/**
 * The look of a tab's button, found by styleID; size and radius of -1 are unset.
 */
public class ButtonStyle {

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * No getter reads it in this class; it serves only as a query column.
     */
    @DatabaseField
    private String styleID;

    @DatabaseField
    private String font;

    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "text")
    private Text text;

    /**
     * Stored as a plain string, so parsing the colour is up to the reader.
     */
    @DatabaseField
    private String text_color;

    @DatabaseField
    private String position;

    @DatabaseField
    private String icon;

    @DatabaseField(defaultValue = "-1")
    private int size;

    @DatabaseField(defaultValue = "-1")
    private int radius;

    /**
     * Also a plain string; nothing here says whether it names a colour, a drawable or something
     * else.
     */
    @DatabaseField
    private String background;

    public String getFont() {
        return font;
    }

    public Text getText() {
        return text;
    }

    public String getText_color() {
        return text_color;
    }

    public String getPosition() {
        return position;
    }

    public String getIcon() {
        return icon;
    }

    public int getSize() {
        return size;
    }

    public int getRadius() {
        return radius;
    }

    public String getBackground() {
        return background;
    }
}
