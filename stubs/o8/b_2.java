// Stand-in for okhttp's minified HPACK header entry (okhttp3.internal.http2.Header as o8.b_2): a name, value, size.
package o8;

import okio.ByteString;

public final class b_2 {

    /** Header name. */
    public final ByteString a;
    /** Header value. */
    public final ByteString b;
    /** Table size of the entry: name and value octets plus 32 (RFC 7541 section 4.1). */
    public final int c;

    public b_2(String name, String value) {
        a = ByteString.encodeUtf8(name);
        b = ByteString.encodeUtf8(value);
        c = 32 + a.size() + b.size();
    }
}
