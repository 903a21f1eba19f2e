/*
 * Stand-in for the Audience Network ad SDK, an ad service that is not rebuilt here: no ad network
 * is reachable, so a banner stays empty and every load with a listener ends in its onError. The
 * AdView is a plain View that measures to the banner's height, so that it sits in the layout's
 * banner_container and leaves the rest of the screen to the level.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight(Math.round(adSize.height * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getSuggestedMinimumHeight());
    }

    /**
     * Does nothing in this stub, unlike the SDK, which starts loading a banner.
     */
    public void loadAd() {
    }

    public void loadAd(AdViewLoadConfig config) {
        AdError.failLoad(this, config.listener);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void destroy() {
    }

    public static final class AdViewLoadConfig {
        private final AdListener listener;

        private AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
