package unnamed;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.internal.http2.ErrorCode;
import okio.BufferedSink;

/**
 * An HTTP/2 connection: its push stream handler, the frame writer and the ids of its open streams.
 */
public class Http2Connection {
    public StreamHandler stream;
    public final Writer writer;
    public final Set<Integer> streams = new LinkedHashSet<>();

    public Http2Connection(BufferedSink sink) {
        this.writer = new Writer(sink);
    }

    public static class Writer {
        public final BufferedSink sink;

        public Writer(BufferedSink sink) {
            this.sink = sink;
        }

        // RST_STREAM frame: length 4, type 3, no flags, the stream id, then the error code.
        public synchronized void rstStream(int streamId, ErrorCode errorCode) throws IOException {
            // The 24-bit length counts only the payload, which is the 4-byte error code.
            int length = 4;
            sink.writeByte((length >>> 16) & 0xff);
            sink.writeByte((length >>> 8) & 0xff);
            sink.writeByte(length & 0xff);
            sink.writeByte(3);
            sink.writeByte(0);
            // The top bit of a stream id is reserved, so it is cleared.
            sink.writeInt(streamId & 0x7fffffff);
            sink.writeInt(errorCode.httpCode);
            // Flushed at once so the reset goes out without waiting for other frames.
            sink.flush();
        }
    }
}
