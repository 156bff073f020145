/*
 * Stand-in for Google Mobile Ads: the events of an ad, which do nothing unless overridden.
 */
package com.google.android.gms.ads;

/**
 * Only onAdClosed is declared, where the real AdListener has more events.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
