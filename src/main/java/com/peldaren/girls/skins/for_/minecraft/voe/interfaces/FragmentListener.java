package com.peldaren.girls.skins.for_.minecraft.voe.interfaces;

public interface FragmentListener {

    /**
     * Asks the host to show the screen of that id, or for the type "rss" the feed at url.
     */
    void changeFragment(String screenId, boolean addToBackStack, String type, String url);

}
