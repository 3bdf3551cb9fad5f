package unnamed;

/**
 * Stand-in for the Mobile Ads initialisation listener: told when ads initialisation ends.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
