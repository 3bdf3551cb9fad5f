package unnamed;

public final class ValueSources {

    /**
     * A source that returns the given value on every get call.
     */
    public static <T> ValueSource<T> of(final T value) {
        // Each call captures its own value, and every get returns that same reference.
        return new ValueSource<T>() {
            @Override
            public T get() {
                return value;
            }
        };
    }
}
