package unnamed;

/**
 * Describes a node: whether it is empty, the node itself, and its child count.
 */
public interface NodeInfo {
    boolean isEmpty();

    /**
     * The node this info describes, returned as a Duplicable.
     */
    Duplicable toNode();

    int count();
}
