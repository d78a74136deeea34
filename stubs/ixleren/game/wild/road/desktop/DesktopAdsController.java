// Stand-in for the ad service, which is not rebuilt here: it shows no ad, prints one line a call
// and hands straight back to the game.
package ixleren.game.wild.road.desktop;

import ixleren.game.wild.road.screens.AdsController;

public class DesktopAdsController implements AdsController {

	@Override
	public void showBannerAd() {
		System.out.println("ads: banner shown");
	}

	@Override
	public void hideBannerAd() {
		System.out.println("ads: banner hidden");
	}

	@Override
	public void showInterstitialAd(Runnable then) {
		System.out.println("ads: interstitial shown");
		then.run();
	}
}
