package unnamed;

// Large square pixels.
public class PixelateFilter extends FilterBase {
}
