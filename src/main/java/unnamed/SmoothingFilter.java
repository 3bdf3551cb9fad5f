package unnamed;

// Smooths flat areas: distance normalisation and blur size.
public class SmoothingFilter extends FilterBase {
    public float distanceNormalization, blurSize;

    /**
     * Both values are stored as given, with no range check.
     */
    public SmoothingFilter(float distanceNormalization, float blurSize) {
        this.distanceNormalization = distanceNormalization;
        this.blurSize = blurSize;
    }
}
