package unnamed;

// Turns the picture grey.
public class GrayscaleFilter extends FilterBase {
}
