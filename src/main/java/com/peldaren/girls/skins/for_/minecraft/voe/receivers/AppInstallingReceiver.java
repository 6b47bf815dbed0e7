/*
 * Reacts to package install broadcasts by checking whether the new package was recorded in either
 * of the two JSON maps kept by SharedPrefs. Each map gets its own check, and a matching entry with
 * a true value sends one tracker event. The entry is then flipped to false.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldaren.girls.skins.for_.minecraft.voe.analytics.AnalyticsHelper;
import com.peldaren.girls.skins.for_.minecraft.voe.sharedpreferences.SharedPrefs;
import com.inappertising.ads.tracking.ModernTracker;

import org.json.JSONObject;

public class AppInstallingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)) {
            SharedPrefs sharedPrefs = new SharedPrefs(context);
            try {
                // The data string has the form "package:com.example.app", so index 1 after
                // splitting on the colon is the package name; without a colon the index fails and
                // the empty catch swallows it.
                String packageName = intent.getDataString().split(":", -1)[1];
                JSONObject packages = new JSONObject(sharedPrefs.getPackages4Install());
                // getBoolean throws when the key is absent, so packages never registered land in
                // the catch and send nothing.
                if (packages.getBoolean(packageName)) {
                    // Flipped to false before the event is sent, so a repeated broadcast for the
                    // same package finds false and sends no second event.
                    sharedPrefs.setPackages4Install(packageName, false);
                    ModernTracker.getInstance(context).sendEvent(ModernTracker.TrackEvent.INSTALL, AnalyticsHelper.constructParamsAppWall(context));
                }
            } catch (Exception ex) {
            }

            // A separate try keeps a failure in the first check from skipping this one, so one
            // package can count in both lists.
            try {
                String packageName = intent.getDataString().split(":", -1)[1];
                JSONObject packages = new JSONObject(sharedPrefs.getPackages4InstallPromo());
                if (packages.getBoolean(packageName)) {
                    sharedPrefs.setPackages4InstallPromo(packageName, false);
                    ModernTracker.getInstance(context).sendEvent("PROMO_INSTALL", AnalyticsHelper.constructParamsAppWall(context));
                }
            } catch (Exception ex) {
            }
        }
    }
}
