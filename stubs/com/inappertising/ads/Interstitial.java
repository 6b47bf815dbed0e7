// Stand-in for the ad SDK's Interstitial: keeps the current placement and its listener; serves no ads.
package com.inappertising.ads;

import android.content.Context;
import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.models.InterstitialAd;

public class Interstitial {
    public enum ErrorCode {
        NO_CONNECTION
    }

    public interface InterstitialListener {
        void onAdLoaded(InterstitialAd ad);

        void onAdLoadFailed(ErrorCode errorCode);

        void onAdReady(InterstitialAd ad);

        void onAdReadyFailed(ErrorCode errorCode);

        void onDismiss(InterstitialAd ad);

        void onAdClick(InterstitialAd ad);
    }

    private static volatile Interstitial current;
    final AdParameters params;
    InterstitialListener listener;

    private Interstitial(AdParameters params) {
        this.params = params;
    }

    public static Interstitial get(Context context, AdParameters params) {
        Interstitial i = new Interstitial(params);
        current = i;
        return i;
    }

    static Interstitial current() {
        return current;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }
}
