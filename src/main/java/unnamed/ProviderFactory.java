/*
 * Supplies a new ProvidedInstance on each call to get.
 */
package unnamed;

public final class ProviderFactory implements ValueProvider {

    @Override
    public final Object get() {
        return new ProvidedInstance();
    }
}
