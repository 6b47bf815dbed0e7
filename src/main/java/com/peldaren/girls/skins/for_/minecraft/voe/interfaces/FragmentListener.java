package com.peldaren.girls.skins.for_.minecraft.voe.interfaces;

public interface FragmentListener {

    /**
     * Asks the host to swap in the named fragment for a tab.
     */
    void changeFragment(String fragmentName, boolean addToBackStack, String tabId, String title);

}
