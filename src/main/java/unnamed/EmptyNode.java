/*
 * Implements NodeInfo with methods that each throw NoSuchMethodError when called, so none of them
 * returns a value.
 */
package unnamed;

public final class EmptyNode implements NodeInfo {
    @Override
    public final boolean isEmpty() {
        throw new NoSuchMethodError();
    }

    @Override
    public final Duplicable toNode() {
        throw new NoSuchMethodError();
    }

    @Override
    public final int count() {
        throw new NoSuchMethodError();
    }
}
