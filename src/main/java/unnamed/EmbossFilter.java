package unnamed;

// Emboss relief.
public class EmbossFilter extends FilterBase {
}
