package unnamed;

// The identity filter: the renderer draws the picture as it is. Subclasses hold their settings.
public class FilterBase {
}
