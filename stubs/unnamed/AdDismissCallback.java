package unnamed;

/** Stand-in for Google Mobile Ads: told when a shown interstitial is closed. */
public interface AdDismissCallback {
    void onAdDismissed();
}
