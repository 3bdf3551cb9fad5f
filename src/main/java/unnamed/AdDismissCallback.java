package unnamed;

/** Told when a shown interstitial is closed. */
public interface AdDismissCallback {
    void onAdDismissed();
}
