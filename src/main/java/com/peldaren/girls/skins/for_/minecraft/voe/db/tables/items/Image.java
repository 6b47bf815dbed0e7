package com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.TabItem;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.screens.Screen;
import com.j256.ormlite.field.DatabaseField;

/**
 * A gallery image of a tab or a screen; name is a drawable name or a URL.
 */
public class Image {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String name;

    /**
     * The column names "TabItem" and "Screen" are capitalised; queries must use them as written.
     */
    @DatabaseField(foreign = true, columnName = "TabItem")
    private TabItem tabItem;

    @DatabaseField(foreign = true, columnName = "Screen")
    private Screen screen;

    public String getName() {
        return name;
    }
}
