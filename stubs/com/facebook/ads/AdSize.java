/* Stand-in for the Audience Network ad SDK, an ad service that is not rebuilt here (see AdView). */
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    /** The banner's height in dp. */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
