// Stand-in for the ad SDK's AdSize: serves no ads.
package com.inappertising.ads.ad;

public enum AdSize {
    SMART_BANNER
}
