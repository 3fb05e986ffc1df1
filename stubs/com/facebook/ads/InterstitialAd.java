/*
 * Stand-in for Audience Network interstitial ads (ad services are not rebuilt here): nothing is fetched.
 * A loaded ad shows as a plain dialog on the activity; a tap on the ad in it and its closing are reported.
 */
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd implements Ad {

    private final Context context;
    private InterstitialAdListener adListener;
    private AlertDialog dialog;

    /**
     * placementId is ignored here, unlike the real class, which uses it to choose the ad to fetch.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports a load, posted to the main looper, and never reports an error, unlike the
     * real class.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public void show() {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextSize(32);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(25, 90, 160));
        ad.setGravity(Gravity.CENTER);
        ad.setPadding(0, 120, 0, 120);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adListener.onAdClicked(InterstitialAd.this);
            }
        });

        dialog = new AlertDialog.Builder(context)
                .setView(ad)
                .setPositiveButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        adListener.onInterstitialDismissed(InterstitialAd.this);
                    }
                })
                .show();
        adListener.onInterstitialDisplayed(this);
        adListener.onLoggingImpression(this);
    }

    public void destroy() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
