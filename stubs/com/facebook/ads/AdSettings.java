/* Stand-in for the Audience Network ad SDK, an ad service that is not rebuilt here (see AdView). */
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    /**
     * Ignored in this stub, unlike the SDK, which registers the device for test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
