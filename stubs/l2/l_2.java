// Stand-in for Glide's DefaultImageHeaderParser.Reader as minified (l2.l_2): read is f, getUInt8 is g, getUInt16 is k.
package l2;

import java.io.IOException;

public interface l_2 {

    int f(byte[] buffer, int byteCount) throws IOException;

    short g() throws IOException;

    int k() throws IOException;

    long skip(long byteCount) throws IOException;
}
