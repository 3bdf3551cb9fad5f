/*
 * Implements each callback operation below as a no-op: the setters, listener methods and event
 * methods ignore their arguments, and getCallback returns null.
 */
package unnamed;

import android.os.RemoteException;

public final class NoOpCallbackStub extends BaseCallbackStub {
    @Override
    public final synchronized void setCallback(ObjectHandle callback) {

    }

    @Override
    public final void onAppEvent(String name, ObjectHandle handle) throws RemoteException {
    }

    @Override
    public final ObjectHandle getCallback(String name) throws RemoteException {
        // Returns null for any name, so callers must cope with a missing callback.
        return null;
    }

    @Override
    public final void attachListener(ObjectHandle handle) {

    }

    @Override
    public final void destroy() throws RemoteException {
    }

    @Override
    public final void setPlayStoreListener(final PlayStoreListener listener) {

    }

    @Override
    public final void removeListener(ObjectHandle handle) {

    }

    @Override
    public final void onListenerChange(final ObjectHandle handle) throws RemoteException {

    }

    @Override
    public final void onError(ObjectHandle handle, final int error) {
    }
}
