/*
 * Single callback asking an implementer to display its element.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.interfaces;

public interface IDisplayElement {

    void displayElement();
}
