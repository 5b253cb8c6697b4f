/*
 * Stand-in for the mobile ads SDK, which no package registry serves: ads are not rebuilt here,
 * so initialising does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
