package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's Ad: the type a NativeAdListener is handed back.
 * The app calls nothing on it.
 */
public interface Ad {
}
