package unnamed;

import android.content.Context;

/** Stand-in for Google Mobile Ads' adaptive banner size: no banner is shown here, so it holds nothing. */
public class BannerAdSize {

    public static BannerAdSize forWidth(Context context, int widthDp) {
        return new BannerAdSize();
    }
}
