package unnamed;

// Sepia tone.
public class SepiaFilter extends FilterBase {
}
