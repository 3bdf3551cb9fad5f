package unnamed;

// Darkens the corners between the start and end distances from the centre.
public class VignetteFilter extends FilterBase {
    public float start, end;

    /**
     * Both distances are stored as given; nothing checks that start is below end.
     */
    public VignetteFilter(float start, float end) {
        this.start = start;
        this.end = end;
    }
}
