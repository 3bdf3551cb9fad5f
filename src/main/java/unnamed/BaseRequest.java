package unnamed;

import com.google.android.gms.internal.ads.zzcf$zza;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A request that calls a static no-argument method found by reflection and writes its value into
 * the message builder.
 */
public abstract class BaseRequest {
    public final Method method;
    public final zzcf$zza.a builder;

    public BaseRequest(ExecutionContext executionContext, String className, String methodName,
                       zzcf$zza.a builder, int executionStatus, int requestId) {
        // method is null when the class or its public no-argument method is not found.
        this.method = executionContext.findMethod(className, methodName);
        this.builder = builder;
    }

    /**
     * May throw the reflection exceptions of Method.invoke.
     */
    public abstract void fillRequest() throws IllegalAccessException, InvocationTargetException;
}
