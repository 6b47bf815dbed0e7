// Stand-in for the ad SDK's AdParameters: holds an ad request's settings; serves no ads.
package com.inappertising.ads.ad;

public class AdParameters {
    private final String appKey, affId, placementKey, publisherId, market, createdDate;
    private final boolean scaleToFit;
    private final AdSize size;

    AdParameters(String appKey, String affId, String placementKey, String publisherId, String market,
            String createdDate, boolean scaleToFit, AdSize size) {
        this.appKey = appKey;
        this.affId = affId;
        this.placementKey = placementKey;
        this.publisherId = publisherId;
        this.market = market;
        this.createdDate = createdDate;
        this.scaleToFit = scaleToFit;
        this.size = size;
    }

    public String getPlacementKey() {
        return placementKey;
    }
}
