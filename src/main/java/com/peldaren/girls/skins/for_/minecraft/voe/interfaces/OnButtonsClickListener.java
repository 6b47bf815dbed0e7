/*
 * Player controls for track stepping, pausing and the play/stop toggle.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.interfaces;

public interface OnButtonsClickListener {

    void next();

    void back();

    void pause();

    void startPlay();

    void stopPlay();
}
