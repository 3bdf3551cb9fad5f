package unnamed;

/**
 * A factory whose value type is not known to the caller.
 */
public interface ValueProvider extends Factory<Object> {
}
