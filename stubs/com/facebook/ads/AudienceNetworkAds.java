/*
 * Stand-in for Audience Network ads (ad services are not rebuilt here): there is nothing to set up.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
