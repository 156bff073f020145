/*
 * Stand-in for Google Mobile Ads (Play services are not served here): no ad service is reached.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Nothing to set up. */
    public static void initialize(Context context, String applicationCode) {
    }
}
