package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for the Facebook Audience Network SDK's NativeAd: loadAd() fetches nothing, it reports
 * onAdLoaded on the main thread, and the texts are placeholders saying this is a stand-in ad.
 * Clicks on the registered views are reported through onAdClicked.
 */
public class NativeAd implements Ad {

    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    private List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(null);
            }
            clickableViews = null;
        }
    }

    public String getAdvertiserName() {
        return "Stand-in advertiser";
    }

    public String getAdSocialContext() {
        return "Stand-in ad, no network";
    }

    public String getAdBodyText() {
        if (placementId == null || placementId.isEmpty()) {
            return "This is a stand-in native ad (no placement id).";
        }
        return "This is a stand-in native ad for placement " + placementId + ".";
    }

    public String getAdCallToAction() {
        return "Stand-in action";
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, ImageView iconView,
                                           List<View> clickableViews) {
        this.clickableViews = clickableViews;
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(NativeAd.this);
                    }
                }
            });
        }
    }
}
