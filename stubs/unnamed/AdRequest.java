package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Google Mobile Ads' ad request: only the test-device ids set on its builder. */
public class AdRequest {

    /**
     * Unlike Mobile Ads, this stub keeps nothing from the builder.
     */
    public AdRequest(Builder builder) {
    }

    /** Builder; its params hold the request's settings. */
    public static class Builder {
        public final Params params = new Params();
    }

    public static class Params {
        /** Test-device ids. */
        public final Set<String> testDevices = new HashSet<>();
    }
}
