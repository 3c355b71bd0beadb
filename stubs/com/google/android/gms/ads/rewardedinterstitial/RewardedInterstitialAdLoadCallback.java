// Stand-in for the Google Mobile Ads SDK (not served here): only what MyServerActivity calls; no ad ever loads.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedInterstitialAdLoadCallback {

	public void onAdLoaded(RewardedInterstitialAd ad) {
	}

	public void onAdFailedToLoad(LoadAdError adError) {
	}
}
