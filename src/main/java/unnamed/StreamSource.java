package unnamed;

import java.io.IOException;

/**
 * Source that opens a body stream and is closed when done.
 */
public interface StreamSource {
    BodyStream openSource() throws IOException;

    void close();

}
