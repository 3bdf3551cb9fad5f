/*
 * Request that writes a long value into the message its builder is building. The value comes from
 * invoking the reflected method statically and is cached in a static field. fillRequest uses
 * double-checked locking on LOCK with a volatile field, so the method is invoked only until a
 * value has been cached, even when several threads race.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcf$zza;

import java.lang.reflect.InvocationTargetException;

public final class TimestampedRequest extends BaseRequest {

    public static final Object LOCK = new Object();

    public static volatile Long cachedDuration;

    public TimestampedRequest(ExecutionContext executionContext, String packageName, String className, zzcf$zza.a requestBuilder, int executionStatus) {
        super(executionContext, packageName, className, requestBuilder, executionStatus, 44);
    }

    @Override
    public final void fillRequest() throws IllegalAccessException, InvocationTargetException {
        if (cachedDuration == null) {
            synchronized (LOCK) {
                if (cachedDuration == null) {
                    cachedDuration = (Long) this.method.invoke(null);
                }
            }
        }
        // Holds the shared builder's lock while writing; if the builder was already built,
        // copyOnWrite runs and isBuilt is cleared before the field is set.
        synchronized (this.builder) {
            LiteMessage.Builder builder = this.builder;
            long value = cachedDuration;
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            // Stores the cached value in the message and sets its presence bit 0x20.
            zzcf$zza message = (zzcf$zza) builder.instance;
            message.zzfn |= 0x20;
            message.zzgx = value;
        }
    }
}
