/*
 * Runs a Callable on whichever thread calls run(), then posts the outcome to the given Handler, so
 * the ResultCallback is invoked on that Handler's thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

public class CallableResultRunnable<T> implements Runnable {
    public Callable<T> callable;
    public ResultCallback<T> callback;

    public Handler handler;

    public CallableResultRunnable(Handler aHandler, Callable<T> aCallable, ResultCallback<T> aCallback) {
        callable = aCallable;
        callback = aCallback;

        handler = aHandler;
    }

    @Override
    public void run() {
        T result = null;
        try {
            result = callable.call();
        } catch (Exception e) {
            // A failed call delivers a null result.
        }

        // The anonymous Runnable below captures these locals, so they must be effectively final;
        // the copy also keeps the callback that was set when the call finished.
        final ResultCallback<T> resultCallback = callback;
        final T value = result;

        handler.post(new Runnable() {
            @Override
            public void run() {
                resultCallback.onResult(value);
            }
        });

    }
}
