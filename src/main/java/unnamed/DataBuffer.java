package unnamed;

import java.io.IOException;

import okio.Buffer;

/**
 * Bytes received for a stream and not yet read.
 */
public class DataBuffer {
    public final Buffer buffer = new Buffer();

    /** Skips byteCount buffered bytes, dropping them unread. */
    public void cancel(int byteCount) throws IOException {
        // Okio throws EOFException when fewer than byteCount bytes are buffered.
        buffer.skip(byteCount);
    }
}
