/*
 * Stand-in for Audience Network ads (ad services are not rebuilt here): an ad, as handed to InterstitialAdListener.
 */
package com.facebook.ads;

public interface Ad {
}
