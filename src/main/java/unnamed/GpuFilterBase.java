package unnamed;

// The sketch's edge filter; value is its line size.
public class GpuFilterBase extends FilterBase {
    /**
     * Starts at 1. setValue stores any float without a range check.
     */
    public float value = 1f;

    public void setValue(float value) {
        this.value = value;
    }
}
