/*
 * Declares banner show and hide calls and an interstitial call that takes a Runnable.
 */
package ixleren.game.wild.road.screens;

public interface AdsController {
    public void showBannerAd();
    public void hideBannerAd();
    /**
     * When then runs is left to each implementation.
     */
    public void showInterstitialAd(Runnable then);
}
