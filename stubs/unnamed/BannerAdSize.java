package unnamed;

import android.content.Context;

/** Stand-in for Google Mobile Ads' adaptive banner size: the width in dp and the usual banner height. */
public class BannerAdSize {
    public final int width;
    public final int height;

    public BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static BannerAdSize forWidth(Context context, int widthDp) {
        return new BannerAdSize(widthDp, 50);
    }
}
