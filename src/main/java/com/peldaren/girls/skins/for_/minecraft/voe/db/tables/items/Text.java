package com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items;

import com.j256.ormlite.field.DatabaseField;

/**
 * A piece of text that options and styles point at.
 */
public class Text {

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * ButtonStyle and TextOptions point at this row through their "text" column.
     */
    @DatabaseField
    private String text;

    public String getText() {
        return text;
    }
}
