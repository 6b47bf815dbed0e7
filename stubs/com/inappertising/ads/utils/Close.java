// Stand-in for the ad SDK's Close utility: quiet close of streams.
package com.inappertising.ads.utils;

import java.io.Closeable;
import java.io.IOException;

public class Close {
    public static void safeClose(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
            // closing is best effort
        }
    }
}
