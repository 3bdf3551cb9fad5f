package unnamed;

// Sharpens by the given amount.
public class SharpenFilter extends FilterBase {
    public float sharpness;

    public SharpenFilter(float sharpness) {
        // The amount is kept as passed, without clamping or scaling.
        this.sharpness = sharpness;
    }
}
