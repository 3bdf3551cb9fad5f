/*
 * Named task that cancels one HTTP/2 stream. It cancels the sink entry at sinkIndex, writes an
 * RST_STREAM frame with the CANCEL error code for streamId, then removes the stream from the
 * connection's stream map under the connection's lock. An IOException is swallowed, and the steps
 * after the one that threw are skipped.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

public class StreamCancelTask extends NamedTask {
    public final boolean outFinished;
    public final Http2Connection connection;
    public final int streamId;
    public final DataBuffer sink;
    public final int sinkIndex;

    public StreamCancelTask(Http2Connection connection, String name, Object[] args, int streamId, DataBuffer sink, int sinkIndex, boolean outFinished) {
        super(name, args);

        this.connection = connection;
        this.streamId = streamId;
        this.sink = sink;
        this.sinkIndex = sinkIndex;
        this.outFinished = outFinished;
    }

    @Override
    public void execute() {
        try {
            StreamHandler stream = this.connection.stream;
            if (stream == null) {
                throw null;
            }
            this.sink.cancel(this.sinkIndex);
            this.connection.writer.rstStream(streamId, ErrorCode.CANCEL);
            synchronized (this.connection) {
                this.connection.streams.remove(streamId);
            }
        } catch (IOException e) {
        }
    }
}
