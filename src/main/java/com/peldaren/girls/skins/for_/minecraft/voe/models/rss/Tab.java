/*
 * Plain holder pairing a display name with a TypeTab value; both fields are set by the constructor
 * and can be replaced through setters.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.models.rss;

import com.peldaren.girls.skins.for_.minecraft.voe.db.enumerations.TypeTab;

public class Tab {
    private String name;
    private TypeTab typeTab;

    public Tab(String name, TypeTab typeTab) {

        this.name = name;
        this.typeTab = typeTab;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TypeTab getTypeTab() {
        return typeTab;
    }

    public void setTypeTab(TypeTab typeTab) {
        this.typeTab = typeTab;
    }
}
