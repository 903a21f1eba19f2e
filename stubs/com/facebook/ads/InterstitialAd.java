/*
 * Stand-in for the Audience Network ad SDK, an ad service that is not rebuilt here (see AdView):
 * an interstitial never loads, so its load ends in the listener's onError and show() shows nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialAdLoadConfig config) {
        AdError.failLoad(this, config.listener);
    }

    /** Shows the ad if one has loaded; none ever does here. */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }

    public static final class InterstitialAdLoadConfig {
        private final InterstitialAdListener listener;

        private InterstitialAdLoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoadConfig build() {
            return new InterstitialAdLoadConfig(listener);
        }
    }
}
