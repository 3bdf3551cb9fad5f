package unnamed;

// Cartoon look: edges outlined, colours reduced to a few levels.
public class ToonFilter extends FilterBase {
}
