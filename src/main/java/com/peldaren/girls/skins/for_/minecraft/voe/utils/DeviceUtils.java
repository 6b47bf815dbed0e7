/*
 * Builds ad request parameters from app string resources. Both methods set the same fields and
 * differ only in the placement key.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.utils;

import android.content.Context;

import com.peldaren.girls.skins.for_.minecraft.voe.R;
import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.AdSize;

/**
 * Builds ad parameters for banner and fullscreen placements
 */
public class DeviceUtils {

    /**
     * Each call builds a fresh AdParameters with placement key "r_game", scaled to fit, at smart
     * banner size.
     */
    public static AdParameters getAdParams(Context context) {
        return new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("r_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setCreatedDate(context.getString(R.string.created_date))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER)
                .build();
    }

    /**
     * Same as getAdParams except the placement key "ir_game". The size is still set to
     * SMART_BANNER.
     */
    public static AdParameters getAdFullscreenParams(Context context) {
        return new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("ir_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setCreatedDate(context.getString(R.string.created_date))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER)
                .build();
    }
}
