/*
 * Copies an input stream to an output stream through a 1024-byte buffer until read returns 0 or
 * -1, closing the input and then the output in a finally block, so this runs even when copying
 * throws.
 */
package elvolia.screen.gesture;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopier {
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int read = in.read(buffer);
                if (read > 0) {
                    out.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
