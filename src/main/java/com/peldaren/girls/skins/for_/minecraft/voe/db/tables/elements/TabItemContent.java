/*
 * Maps a table that links a generated key to one TabItem through the tab column.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;

public class TabItemContent {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(foreign = true, columnName = "tab")
    private TabItem tab;
}
