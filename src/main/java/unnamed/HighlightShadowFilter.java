package unnamed;

// Lifts shadows (0 leaves them) and lowers highlights (1 leaves them).
public class HighlightShadowFilter extends FilterBase {
    public float shadows, highlights;

    /**
     * Both values are stored as given; no range is enforced.
     */
    public HighlightShadowFilter(float shadows, float highlights) {
        this.shadows = shadows;
        this.highlights = highlights;
    }
}
