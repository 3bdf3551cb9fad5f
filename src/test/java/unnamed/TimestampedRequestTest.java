/*
 * Checks two things: that two TimestampedRequests naming this class's uptime method call it only
 * once between them and write its value into a fresh copy of a message the builder already handed
 * out, and that ValidEnumChecker accepts a known number and rejects an unknown one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.ads.zzcf$zza;

import org.junit.Test;

public class TimestampedRequestTest {
    public static int calls;

    /**
     * Returns 1234 plus the call count, so the value 1235 shows that the first call's result was
     * kept.
     */
    public static Long uptime() {
        calls++;
        return 1234L + calls;
    }

    @Test
    public void fillRequestWritesValueOncePerProcess() throws Exception {
        // Both statics are reset, so an earlier run cannot supply a cached value or a count.
        TimestampedRequest.cachedDuration = null;
        calls = 0;
        ExecutionContext context = new ExecutionContext(getClass().getClassLoader());
        zzcf$zza.a builder = new zzcf$zza.a();
        zzcf$zza handedOut = (zzcf$zza) builder.instance;
        builder.isBuilt = true;

        new TimestampedRequest(context, TimestampedRequestTest.class.getName(), "uptime", builder, 0).fillRequest();
        new TimestampedRequest(context, TimestampedRequestTest.class.getName(), "uptime", builder, 0).fillRequest();

        assertEquals(1, calls);
        zzcf$zza message = (zzcf$zza) builder.instance;
        assertNotSame(handedOut, message);
        assertFalse(builder.isBuilt);
        assertEquals(0x20, message.zzfn & 0x20);
        assertEquals(1235L, message.zzgx);
        // the message already built is left as it was
        assertEquals(0, handedOut.zzfn);
        assertEquals(0L, handedOut.zzgx);
    }

    @Test
    public void validEnumCheckerAcceptsOnlyKnownNumbers() {
        assertTrue(ValidEnumChecker.INSTANCE.isValidValue(1));
        assertFalse(ValidEnumChecker.INSTANCE.isValidValue(99));
    }
}
