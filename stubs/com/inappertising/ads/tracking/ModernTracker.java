// Stand-in for the ad SDK's ModernTracker: logs tracking events locally and sends nothing.
package com.inappertising.ads.tracking;

import android.content.Context;
import android.util.Log;
import java.util.Map;
import java.util.TreeMap;

public class ModernTracker {
    private static final ModernTracker INSTANCE = new ModernTracker();

    public enum TrackEvent {
        INSTALL
    }

    public static ModernTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void sendEvent(TrackEvent event, Map<String, String> fields) {
        sendEvent(event.name(), fields);
    }

    public void sendEvent(String event, Map<String, String> fields) {
        Log.i("ModernTracker", event + " " + new TreeMap<>(fields));
    }
}
