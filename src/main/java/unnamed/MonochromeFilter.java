package unnamed;

// One colour in light and dark.
public class MonochromeFilter extends FilterBase {
}
