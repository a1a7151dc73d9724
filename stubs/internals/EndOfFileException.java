// Stand-in for Glide's DefaultImageHeaderParser.Reader.EndOfFileException (not public in Glide).
package internals;

import java.io.IOException;

public final class EndOfFileException extends IOException {

    public EndOfFileException() {
        super("Unexpectedly reached end of a file");
    }
}
