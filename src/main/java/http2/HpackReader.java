/*
 * Decodes HPACK header data from an okio source: prefixed integers, length-prefixed strings that
 * may be Huffman coded, and name lookups in the static and dynamic tables. insertIntoDynamicTable
 * keeps the byte sum within a by calling evictToRecoverBytes first, and doubles d when no slot is
 * free. readByteString calls readInt for its length, so both consume the same buffered source
 * strictly in order.
 */
package http2;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import okio.Source;

/**
 * Table d fills from the end toward the front. e is the free slot just before the newest entry, f
 * the entry count, g the sum of entry sizes (hpackSize), a the size limit. b collects every added entry.
 */
public final class HpackReader {

    public final BufferedSource c;
    public final ArrayList b;
    public int f;
    public Header[] d;
    public int g;
    public int e;

    /**
     * Only insertIntoDynamicTable compares sizes against a, so a smaller a set from outside takes
     * effect at the next insert.
     */
    public int a;

    /**
     * Starts with 8 empty slots and a limit of 4096.
     */
    public HpackReader(Source source) {
        this.a = 4096;
        this.b = new ArrayList();
        this.c = Okio.buffer(source);
        this.d = new Header[8];
        // An empty table has e = d.length - 1 and f = 0, with no slot in use.
        this.e = this.d.length - 1;
    }

    /**
     * Evicts the oldest entries (highest indices) until bytesToRecover is covered or the table is
     * empty. Returns how many were removed.
     */
    public final int evictToRecoverBytes(int bytesToRecover) {
        int entriesToEvict = 0;
        if (bytesToRecover > 0) {
            int j = d.length - 1;
            // j walks from the oldest entry toward the front and stops as soon as enough bytes are
            // covered, so it can free more than was asked. For example, sizes 40 at d[7] and 50 at
            // d[6] with 60 bytes asked evicts both and recovers 90.
            while (j >= this.e && bytesToRecover > 0) {
                Header entry = d[j];
                Intrinsics.checkNotNull(entry);
                bytesToRecover -= entry.hpackSize;
                g -= entry.hpackSize;
                f--;
                entriesToEvict++;
                j--;
            }
            Header[] headerEntryArr = d;
            int i3 = e;
            // Shifts the f survivors right so they end at the array's end. Example: length 8 with
            // entries at 5..7 (e=4), evicting one copies 5..6 to 6..7 and sets e=5.
            System.arraycopy(headerEntryArr, i3 + 1, headerEntryArr, i3 + 1 + entriesToEvict, f);
            // Moving e up by the evicted count keeps d[e+1] as the newest surviving entry.
            e += entriesToEvict;
        }
        return entriesToEvict;
    }

    public final ByteString getName(int i) throws IOException {
        // Indices below StaticTable.HEADERS.length read the static table. Index
        // StaticTable.HEADERS.length is the newest dynamic entry at d[e+1].
        if (i >= 0 && i <= StaticTable.HEADERS.length - 1) {
            return StaticTable.HEADERS[i].name;
        }
        int length = i - StaticTable.HEADERS.length;
        int i2 = e + 1;
        // If the static table has length S, then i = S+1 gives length 1 and reads d[e+2], the
        // second newest entry.
        int i3 = i2 + length;
        // Out of range throws IOException, quoting i+1.
        if (i3 < 0 || i3 >= d.length) {
            throw new IOException("Header index too large " + (i + 1));
        }
        Header headerEntry = d[i3];
        Intrinsics.checkNotNull(headerEntry);
        return headerEntry.name;
    }

    public final void insertIntoDynamicTable(Header headerEntry) {
        // Added to b even when too large to store.
        b.add(headerEntry);
        int i = headerEntry.hpackSize;
        int i2 = a;
        // An entry larger than a clears the whole table and is not stored.
        if (i > i2) {
            Header[] headerEntryArr = this.d;
            Arrays.fill(headerEntryArr, 0, headerEntryArr.length, null);
            e = d.length - 1;
            f = 0;
            g = 0;
            return;
        }
        // Evicts just enough that g+i fits within a. A non-positive argument evicts nothing.
        evictToRecoverBytes((g + i) - i2);
        int i3 = f + 1;
        Header[] headerEntryArr = this.d;
        // Doubles only when full (e is -1). Old entries move to the upper half and e becomes old
        // length - 1. Example: 8 full slots become 16, with entries at 8..15 and e=7.
        if (i3 > headerEntryArr.length) {
            Object[] objArr = new Header[headerEntryArr.length * 2];
            System.arraycopy(headerEntryArr, 0, objArr, headerEntryArr.length, headerEntryArr.length);
            // e is computed from the old array's length before d is replaced, so it points at the
            // last free slot of the new lower half.
            this.e = d.length - 1;
            this.d = (Header[]) objArr;
        }
        int i5 = this.e;
        // e moves down by one, so the slot just filled becomes d[e+1], the newest entry.
        this.e = i5 - 1;
        // Newest entry takes the lowest occupied index.
        this.d[i5] = headerEntry;
        f++;
        g += i;
    }

    /**
     * Reads a length-prefixed string. The top bit of the first byte chooses between raw bytes and
     * decoding through the Huffman.ROOT tree.
     */
    public final ByteString readByteString() throws IOException {
        BufferedSource source = this.c;
        byte readByte = source.readByte();
        // The length comes from the low 7 bits plus any continuation bytes.
        boolean z = ((readByte & 128) == 128);
        // readInt receives the whole byte; its 127 mask drops the Huffman flag bit.
        long readInt = readInt(readByte & 255, 127);
        if (!z) {
            // Raw strings are read straight from the source at the given length. If the source
            // runs short, okio throws EOFException.
            return source.readByteString(readInt);
        }
        Buffer gVar = new Buffer();
        Intrinsics.checkNotNullParameter(source, "source");
        HuffmanNode b2 = Huffman.ROOT;
        int i = 0;
        HuffmanNode b22 = b2;
        int i2 = 0;
        long j = 0;
        // Each byte appends 8 bits to i. While 8 or more bits are buffered, their top 8 pick a
        // child. A leaf (c == null) emits a, consumes b bits and returns to the root. An inner
        // node consumes 8 bits.
        while (j < readInt) {
            j++;
            byte readByte2 = source.readByte();
            // i keeps shifting left and drops high bits, but only its low i2 bits are read.
            i = (i << 8) | (readByte2 & 255);
            i2 += 8;
            while (i2 >= 8) {
                Object obj = b22.children;
                Intrinsics.checkNotNull(obj);
                HuffmanNode b23 = ((HuffmanNode[]) obj)[(i >>> (i2 - 8)) & 255];
                Intrinsics.checkNotNull(b23);
                b22 = b23;
                if (b23.children == null) {
                    gVar.writeByte(b23.symbol);
                    i2 -= b23.terminalBits;
                    // Going back to the root after each symbol keeps decoding aligned with code
                    // boundaries, and the leaf's unused low bits stay buffered for the next
                    // symbol.
                    b22 = b2;
                } else {
                    // An inner node uses up a full byte, and the next pass indexes its children
                    // with the following 8 bits.
                    i2 -= 8;
                }
            }
        }
        // Fewer than 8 bits remain and are left-aligned into an index. Decoding stops at a
        // non-leaf or a leaf longer than the remaining bits, and those bits are discarded.
        while (i2 > 0) {
            Object obj2 = b22.children;
            Intrinsics.checkNotNull(obj2);
            b22 = ((HuffmanNode[]) obj2)[(i << (8 - i2)) & 255];
            Intrinsics.checkNotNull(b22);
            if (b22.children != null || b22.terminalBits > i2) {
                break;
            }
            gVar.writeByte(b22.symbol);
            i2 -= b22.terminalBits;
            b22 = b2;
        }
        // The whole buffer is drained into an immutable ByteString, which leaves the buffer empty.
        return gVar.readByteString(gVar.size());
    }

    /**
     * Prefix integer. The value is i&i2 if below the mask. Otherwise the mask is added to 7-bit
     * groups, low group first, up to a byte with a clear top bit. Example with mask 127: 0x7F,
     * 0x81, 0x01 gives 127+1+128=256. Continuation bytes are not capped, and shift distances past
     * 31 wrap modulo 32.
     */
    public final int readInt(int i, int i2) throws IOException {
        int i3 = i & i2;
        // For example, with mask 31 a first value of 10 returns at once. Only the all-ones prefix
        // 31 reads continuation bytes.
        if (i3 < i2) {
            return i3;
        }
        int i5 = 0;
        while (true) {
            // Continuation bytes come from the shared source c, so this call advances the same
            // stream that readByteString reads.
            byte readByte = c.readByte();
            if ((readByte & 128) == 0) {
                // The final group, the one with a clear top bit, is shifted by the accumulated
                // offset and added, which ends the value.
                return i2 + ((readByte & 255) << i5);
            }
            i2 += (readByte & 127) << i5;
            i5 += 7;
        }
    }
}
