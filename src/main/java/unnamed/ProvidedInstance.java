package unnamed;

/**
 * The value ProviderFactory builds anew on each get call.
 */
public class ProvidedInstance {
}
