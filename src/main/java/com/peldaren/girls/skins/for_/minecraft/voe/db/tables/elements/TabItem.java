/*
 * Maps one tab item row: the display name, type and value strings, a style reference, background
 * settings, and foreign keys to its screen and to an optional parent tab item. The two foreign
 * fields are not auto-refreshed, so only their ids are loaded with the row. getItems fetches the
 * children on demand through the shared database helper.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements;

import com.peldaren.girls.skins.for_.minecraft.voe.db.factory.HelperFactory;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.screens.Screen;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.List;

/**
 * A row of a list screen or a tab of a tabs screen; sub-items point at their parent through
 * tab_item.
 */
public class TabItem {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String idTabItem;

    @DatabaseField
    private String name;

    @DatabaseField
    private String type;

    @DatabaseField
    private String value;

    @DatabaseField
    private String style;

    @DatabaseField
    private String typeBg;

    @DatabaseField
    private String valueBg;

    @DatabaseField(foreign = true, columnName = "screen")
    private Screen screen;

    @DatabaseField(foreign = true, columnName = "tab_item")
    private TabItem tab_item;

    public int getId() {
        return id;
    }

    public String getIdTabItem() {
        return idTabItem;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getStyle() {
        return style;
    }

    public String getTypeBg() {
        return typeBg;
    }

    public String getValueBg() {
        return valueBg;
    }

    /**
     * Queries by this row's generated id, so the row must have been read from or saved to the
     * database first; an unsaved row has id 0.
     */
    public List<TabItem> getItems() throws SQLException {
        return HelperFactory.getHelper().getTabItemDao().getItemsFromTab(getId());
    }
}
