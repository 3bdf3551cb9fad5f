package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Google Mobile Ads' ad request: only the test-device ids set on its builder. */
public class AdRequest {

    public AdRequest(a builder) {
    }

    /** Builder; its field a holds the request's settings. */
    public static class a {
        public final Params a = new Params();
    }

    public static class Params {
        /** Test-device ids. */
        public final Set<String> d = new HashSet<>();
    }
}
