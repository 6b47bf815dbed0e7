package com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.simples.SimpleTable;

/**
 * Gives a screen its kind: list, tabs or gallery.
 */
public class PageContent extends SimpleTable {
}
