/*
 * Declares copy, which returns a Copyable, for types that are both Duplicable and Cloneable.
 */
package unnamed;

public interface Copyable extends Duplicable, Cloneable {
    Copyable copy();
}
