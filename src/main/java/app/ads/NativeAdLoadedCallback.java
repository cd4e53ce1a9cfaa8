/*
 * When a native ad arrives, fills the given ad view through MainActivity.populateAdView and then
 * places that view in the container.
 */
package app.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jalterel.towapp.MainActivity;

public class NativeAdLoadedCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MainActivity activity;
    public final UnifiedNativeAdView adView;
    public final ViewGroup container;

    public NativeAdLoadedCallback(MainActivity activity, UnifiedNativeAdView adView, ViewGroup container) {
        this.activity = activity;
        this.adView = adView;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        MainActivity.populateAdView(activity, nativeAd, adView);
        // A view can have only one parent. Detaching it from any previous parent first keeps
        // addView from throwing IllegalStateException when the same view is reused.
        if( adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        container.addView(adView);
    }
}
