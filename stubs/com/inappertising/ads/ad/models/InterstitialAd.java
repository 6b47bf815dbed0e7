// Stand-in for the ad SDK's InterstitialAd: a placeholder loaded ad with no content.
package com.inappertising.ads.ad.models;

import com.inappertising.ads.ad.AdParameters;

public class InterstitialAd {
    private final AdParameters params;

    public InterstitialAd(AdParameters params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "interstitial " + params.getPlacementKey();
    }
}
