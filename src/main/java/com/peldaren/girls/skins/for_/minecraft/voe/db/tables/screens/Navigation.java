package com.peldaren.girls.skins.for_.minecraft.voe.db.tables.screens;

import com.j256.ormlite.field.DatabaseField;

public class Navigation {

    /**
     * This class maps only a generated key and no other column.
     */
    @DatabaseField(generatedId = true)
    private int id;
}
