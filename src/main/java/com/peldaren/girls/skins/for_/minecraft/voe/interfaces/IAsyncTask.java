/*
 * Callbacks for a background RSS load: the parsed entries, or a connection event.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.interfaces;

import com.peldaren.girls.skins.for_.minecraft.voe.models.rss.RSSEntry;

import java.util.List;

public interface IAsyncTask {

    void onLoadFinished(List<RSSEntry> data);

    void onConnectionInternet();
}
