// Stand-in for okhttp's HPACK header entry (okhttp3.internal.http2.Header, whose size okhttp keeps to itself): a name, value, size.
package http2;

import okio.ByteString;

public final class Header {

    /** Header name. */
    public final ByteString name;
    /** Header value. */
    public final ByteString value;
    /** Table size of the entry: name and value octets plus 32 (RFC 7541 section 4.1). */
    public final int hpackSize;

    public Header(String name, String value) {
        this.name = ByteString.encodeUtf8(name);
        this.value = ByteString.encodeUtf8(value);
        hpackSize = 32 + this.name.size() + this.value.size();
    }
}
