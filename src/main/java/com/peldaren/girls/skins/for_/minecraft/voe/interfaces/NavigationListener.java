/*
 * Callback to open the named screen, optionally adding it to the back stack.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.interfaces;

public interface NavigationListener {

    void openScreen(String name, boolean addToBackStack);
}
