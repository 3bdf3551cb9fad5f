/*
 * Returns whatever the wrapped provider supplies after a Checks.checkNotNull call; it creates
 * nothing itself, so any sharing or reuse depends on that provider.
 */
package unnamed;

public final class SingletonFactory implements Factory<SignalDispatcher> {

    public final Provider<SignalDispatcher> dispatcherProvider;

    public SingletonFactory(Provider<SignalDispatcher> dispatcherProvider) {

        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final SignalDispatcher get() {
        SignalDispatcher dispatcher = dispatcherProvider.get();
        Checks.checkNotNull(dispatcher);
        return dispatcher;
    }
}
