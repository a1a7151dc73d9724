// Stand-in for Glide's DefaultImageHeaderParser.Reader.EndOfFileException as minified (l2.k_2).
package l2;

import java.io.IOException;

public final class k_2 extends IOException {

    public k_2() {
        super("Unexpectedly reached end of a file");
    }
}
