package com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;

public class NavigationItem {

    /**
     * This class maps only a generated key and no other column.
     */
    @DatabaseField(generatedId = true)
    private int id;
}
