/*
 * Declares, without implementing, the calls a subclass must supply: setting and looking up
 * callbacks by name, attaching and removing listeners, app events and errors. Only onAppEvent,
 * getCallback, destroy and onListenerChange declare RemoteException, so callers need to handle it
 * just for those.
 */
package unnamed;

import android.os.RemoteException;

/**
 * The callback interface an ad service calls: handles, app events, listeners and errors.
 */
public abstract class BaseCallbackStub {
    public abstract void setCallback(ObjectHandle callback);

    public abstract void onAppEvent(String name, ObjectHandle handle) throws RemoteException;

    public abstract ObjectHandle getCallback(String name) throws RemoteException;

    public abstract void attachListener(ObjectHandle handle);

    public abstract void destroy() throws RemoteException;

    public abstract void setPlayStoreListener(PlayStoreListener listener);

    public abstract void removeListener(ObjectHandle handle);

    public abstract void onListenerChange(ObjectHandle handle) throws RemoteException;

    public abstract void onError(ObjectHandle handle, int error);
}
