/*
 * Wraps the ad SDK's fullscreen interstitial behind static methods that try to keep one ad
 * preloaded. preloadFullscreenAd stores the context and starts a load through the shared
 * FullscreenLoader, which registers itself as the interstitial listener. The SDK's onAdReady
 * callback marks the ad as ready. A failed readiness schedules another preload 30 seconds later.
 * showFullscreenAd shows the ad only when it is ready and then starts the next preload. Call
 * preloadFullscreenAd first: the loader reads the stored context and casts it to Activity.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.models.InterstitialAd;

public class SDKUtils {

    /**
     * Set only by preloadFullscreenAd. The loader later casts it to Activity.
     */
    private static Context mContext;

    /**
     * One loader for the whole process, so every static call and every SDK callback goes through
     * the same listener.
     */
    private static FullscreenLoader loader = new FullscreenLoader();

    public static void preloadFullscreenAd(Context context) {
        mContext = context;
        loader.preloadFullscreenAd();
    }

    public static boolean isReady() {
        return loader.isReady();
    }

    public static void showFullscreenAd() {
        loader.showFullscreenAd();
    }

    private static class FullscreenLoader implements Interstitial.InterstitialListener {

        /**
         * Static, so it is shared by every loader. It stays false from the start of each preload
         * until the SDK reports onAdReady.
         */
        private static boolean isReady = false;

        public boolean isReady() {
            return isReady;
        }

        public void preloadFullscreenAd() {
            // Reset first so that showFullscreenAd does nothing while a new ad is still loading.
            isReady = false;
            Interstitial.get(mContext, DeviceUtils.getAdFullscreenParams(mContext)).setListener(this);
            SDKManager.get().preloadFullscreenAd((Activity) mContext);
        }

        public void showFullscreenAd() {
            if (isReady) {
                SDKManager.get().showFullscreenAd((Activity) mContext);
                // Showing uses up the ad, so the next load starts at once. isReady stays false
                // until the next onAdReady.
                preloadFullscreenAd();
            }
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
        }

        @Override
        public void onAdLoadFailed(Interstitial.ErrorCode errorCode) {
        }

        @Override
        public void onAdReady(InterstitialAd interstitialAd) {
            isReady = true;
        }

        @Override
        public void onAdReadyFailed(Interstitial.ErrorCode errorCode) {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    preloadFullscreenAd();
                }
            };
            // new Handler() binds to the Looper of the thread running this callback. The retry
            // therefore runs on that thread 30000 ms (30 s) later and repeats after each further
            // failure.
            new Handler().postDelayed(runnable, 30000);
        }

        @Override
        public void onDismiss(InterstitialAd interstitialAd) {
        }

        @Override
        public void onAdClick(InterstitialAd interstitialAd) {
        }
    }
}
