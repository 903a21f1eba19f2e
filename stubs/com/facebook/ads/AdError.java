/* Stand-in for the Audience Network ad SDK, an ad service that is not rebuilt here (see AdView). */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    private final String message;

    private AdError(String message) {
        this.message = message;
    }

    /** Ends a load as every load ends here, where no ad network is reachable: in onError, later. */
    static void failLoad(Ad ad, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onError(ad, new AdError("no ad network is reachable")));
    }

    @Override
    public String toString() {
        return message;
    }
}
