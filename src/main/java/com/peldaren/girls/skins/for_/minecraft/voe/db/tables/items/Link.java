package com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items;

import com.j256.ormlite.field.DatabaseField;

public class Link {

    /**
     * This class maps only a generated key and no other column.
     */
    @DatabaseField(generatedId = true)
    private int id;
}
