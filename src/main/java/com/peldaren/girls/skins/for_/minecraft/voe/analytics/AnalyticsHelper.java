package com.peldaren.girls.skins.for_.minecraft.voe.analytics;

import android.content.Context;

import com.peldaren.girls.skins.for_.minecraft.voe.R;
import com.inappertising.ads.ad.AdParameters;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for generating basic Analytics tracking parameters
 */
public class AnalyticsHelper {
    /**
     * Generates basic Analytics tracking parameters
     *
     * @param context Either activity or application context
     * @param params  used to provide additional information for tracking
     * @return new Map with basic parameters
     */
    public static Map<String, String> constructParams(Context context, AdParameters params) {
        // Starts from the base fields so every placement-tagged event carries the same five keys
        // plus "placement".
        Map<String, String> fields = constructParams(context);

        // Overwrites nothing from the base map, since "placement" is not one of its keys.
        fields.put("placement", params.getPlacementKey());

        return fields;
    }

    /**
     * Generates basic Analytics tracking parameters
     *
     * @param context Either activity or application context
     * @return new Map with basic parameters
     */
    public static Map<String, String> constructParams(Context context) {
        // A fresh HashMap per call, so callers may add or change keys without affecting other
        // events.
        Map<String, String> fields = new HashMap<>();
        fields.put("aff", context.getString(R.string.aff_id));
        fields.put("pub", context.getString(R.string.user_id));
        fields.put("app", context.getString(R.string.app_key));
        fields.put("market", context.getString(R.string.market));
        fields.put("created_date", context.getString(R.string.created_date));

        return fields;
    }

    /**
     * Generates basic Analytics tracking parameters
     *
     * @param context Either activity or application context
     * @return new Map with basic parameters
     */
    public static Map<String, String> constructParamsAppWall(Context context) {
        // Same five keys as constructParams(Context), plus request_type; a key added to one method
        // must be added to the other by hand.
        Map<String, String> fields = new HashMap<>();
        fields.put("aff", context.getString(R.string.aff_id));
        fields.put("pub", context.getString(R.string.user_id));
        fields.put("app", context.getString(R.string.app_key));
        fields.put("market", context.getString(R.string.market));
        fields.put("created_date", context.getString(R.string.created_date));
        fields.put("request_type", "appwall");
        return fields;
    }
}
