package com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items;

import com.j256.ormlite.field.DatabaseField;

/**
 * A sound; value is the path of its file in the assets.
 */
public class Sound {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String idSound;

    @DatabaseField
    private String title;

    @DatabaseField
    private String value;

    /**
     * Returns idSound, the text key, not the generated id.
     */
    public String getSoundId() {
        return idSound;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
