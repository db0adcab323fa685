package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the ad service's interstitial load callback.
 */
public abstract class InterstitialAdLoadCallback {

	public void onAdFailedToLoad(LoadAdError loadAdError) {
	}

	public void onAdLoaded(InterstitialAd interstitialAd) {
	}
}
