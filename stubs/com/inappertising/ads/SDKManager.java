// Stand-in for the ad SDK's SDKManager: fakes loading of a fullscreen ad and shows nothing; no network traffic.
package com.inappertising.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.inappertising.ads.ad.models.InterstitialAd;

public class SDKManager {
    private static final SDKManager INSTANCE = new SDKManager();
    private InterstitialAd loaded;
    private Interstitial loadedFor;

    public static SDKManager get() {
        return INSTANCE;
    }

    public void preloadFullscreenAd(final Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Interstitial i = Interstitial.current();
                Interstitial.InterstitialListener l = i.listener;
                if (isOnline(activity)) {
                    InterstitialAd ad = new InterstitialAd(i.params);
                    loaded = ad;
                    loadedFor = i;
                    l.onAdLoaded(ad);
                    l.onAdReady(ad);
                } else {
                    l.onAdLoadFailed(Interstitial.ErrorCode.NO_CONNECTION);
                    l.onAdReadyFailed(Interstitial.ErrorCode.NO_CONNECTION);
                }
            }
        });
    }

    public void showFullscreenAd(Activity activity) {
        InterstitialAd ad = loaded;
        if (ad == null) {
            return;
        }
        Interstitial.InterstitialListener l = loadedFor.listener;
        loaded = null;
        loadedFor = null;
        Log.i("SDKManager", "show " + ad);
        l.onDismiss(ad);
    }

    @SuppressWarnings("deprecation")
    private static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
