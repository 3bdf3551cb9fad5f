package unnamed;

// Turns the hue by angle degrees.
public class RotationFilter extends FilterBase {
    public float angle;

    /**
     * angle is in degrees, so 360 brings the hue back to where it started.
     */
    public RotationFilter(float angle) {
        this.angle = angle;
    }
}
