package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's AdError: only passed to
 * NativeAdListener.onError, which the app leaves empty. The stand-in ad never fails.
 */
public class AdError {
}
