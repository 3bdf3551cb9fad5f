package unnamed;

/**
 * Stand-in for the Mobile Ads initialisation status: handed to OnInitializationCompleteListener;
 * there is no ad service here, so it holds nothing.
 */
public class InitializationStatus {
}
