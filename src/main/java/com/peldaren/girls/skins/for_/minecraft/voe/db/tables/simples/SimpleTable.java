/*
 * Maps one ORMLite table row that pairs a type string with a Screen. The row's id is generated by
 * the database on insert. The screen reference is stored in the column named by NAME_FIELD_ID and
 * the type in the column named by NAME_FIELD_TYPE.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.tables.simples;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.screens.Screen;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class SimpleTable {

    public static final String NAME_FIELD_ID = "screen";
    public static final String NAME_FIELD_TYPE = "type";

    @DatabaseField(generatedId = true)
    private int Id;

    /**
     * As an ORMLite foreign field, only the Screen's id is stored in this column, and a row read
     * back holds a Screen with just that id filled.
     */
    @DatabaseField(foreign = true, columnName = NAME_FIELD_ID)
    private Screen screen;

    @DatabaseField(dataType = DataType.STRING, columnName = NAME_FIELD_TYPE)
    private String type;

    public SimpleTable() {
    }


    public SimpleTable(Screen screen, String type) {
        this.screen = screen;
        this.type = type;
    }

    public int getId() {

        return Id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
