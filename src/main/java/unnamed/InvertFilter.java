package unnamed;

// Inverts every colour.
public class InvertFilter extends FilterBase {
}
