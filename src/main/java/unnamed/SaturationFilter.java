package unnamed;

// Saturation: 0 grey, 1 unchanged, above 1 deeper.
public class SaturationFilter extends FilterBase {
    public float saturation;

    public SaturationFilter(float saturation) {
        // The value is stored as given, with no range check.
        this.saturation = saturation;
    }
}
