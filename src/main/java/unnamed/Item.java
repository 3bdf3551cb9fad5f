package unnamed;

/**
 * An item held by an ItemHolder.
 */
public class Item {
}
