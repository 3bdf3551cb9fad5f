/*
 * Runs a StreamCancelTask for stream 3 and checks its three effects: pushed bytes skipped, a
 * CANCEL reset frame written, and only that stream removed from the connection's set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import okio.Buffer;
import okio.ByteString;

import org.junit.Test;

public class StreamCancelTaskTest {

    @Test
    public void cancelSkipsPushedBytesResetsAndRemovesStream() {
        Buffer frames = new Buffer();
        Http2Connection connection = new Http2Connection(frames);
        connection.stream = new StreamHandler();
        connection.streams.add(3);
        connection.streams.add(5);
        DataBuffer pushed = new DataBuffer();
        pushed.buffer.writeUtf8("pushed-body");

        // The 7 is the length of "pushed-", so skipping 7 bytes of "pushed-body" leaves "body".
        new StreamCancelTask(connection, "OkHttp %s Push Data[%s]", new Object[] {"host", 3},
                3, pushed, 7, true).run();

        assertEquals("body", pushed.buffer.readUtf8());
        // RST_STREAM: length 4, type 3, flags 0, stream 3, error CANCEL (8)
        assertEquals(ByteString.decodeHex("000004030000000003" + "00000008"), frames.readByteString());
        // Stream 5 stays, so only the cancelled id is removed.
        assertFalse(connection.streams.contains(3));
        assertTrue(connection.streams.contains(5));
    }
}
