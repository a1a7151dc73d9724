// Stand-in for Glide's DefaultImageHeaderParser.Reader (not public in Glide).
package internals;

import java.io.IOException;

public interface ImageHeaderReader {

    int read(byte[] buffer, int byteCount) throws IOException;

    short getUInt8() throws IOException;

    int getUInt16() throws IOException;

    long skip(long byteCount) throws IOException;
}
