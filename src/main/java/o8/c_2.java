package o8;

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
 * the entry count, g the sum of entry sizes (c), a the size limit. b collects every added entry.
 */
public final class c_2 {

    public final BufferedSource c;
    public final ArrayList b;
    public int f;
    public b_2[] d;
    public int g;
    public int e;

    public int a;

    /**
     * Starts with 8 empty slots and a limit of 4096.
     */
    public c_2(Source source) {
        this.a = 4096;
        this.b = new ArrayList();
        this.c = Okio.buffer(source);
        this.d = new b_2[8];
        this.e = this.d.length - 1;
    }

    /**
     * Evicts the oldest entries (highest indices) until bytesToRecover is covered or the table is
     * empty. Returns how many were removed.
     */
    public final int a(int bytesToRecover) {
        int entriesToEvict = 0;
        if (bytesToRecover > 0) {
            int j = d.length - 1;
            while (j >= this.e && bytesToRecover > 0) {
                b_2 entry = d[j];
                Intrinsics.checkNotNull(entry);
                bytesToRecover -= entry.c;
                g -= entry.c;
                f--;
                entriesToEvict++;
                j--;
            }
            b_2[] headerEntryArr = d;
            int i3 = e;
            // Shifts the f survivors right so they end at the array's end. Example: length 8 with
            // entries at 5..7 (e=4), evicting one copies 5..6 to 6..7 and sets e=5.
            System.arraycopy(headerEntryArr, i3 + 1, headerEntryArr, i3 + 1 + entriesToEvict, f);
            e += entriesToEvict;
        }
        return entriesToEvict;
    }

    public final ByteString b(int i) throws IOException {
        // Indices below e_2.a.length read the static table. Index e_2.a.length is the newest
        // dynamic entry at d[e+1].
        if (i >= 0 && i <= e_2.a.length - 1) {
            return e_2.a[i].a;
        }
        int length = i - e_2.a.length;
        int i2 = e + 1;
        int i3 = i2 + length;
        // Out of range throws IOException, quoting i+1.
        if (i3 < 0 || i3 >= d.length) {
            throw new IOException("Header index too large " + (i + 1));
        }
        b_2 headerEntry = d[i3];
        Intrinsics.checkNotNull(headerEntry);
        return headerEntry.a;
    }

    public final void c(b_2 headerEntry) {
        // Added to b even when too large to store.
        b.add(headerEntry);
        int i = headerEntry.c;
        int i2 = a;
        // An entry larger than a clears the whole table and is not stored.
        if (i > i2) {
            b_2[] headerEntryArr = this.d;
            Arrays.fill(headerEntryArr, 0, headerEntryArr.length, null);
            e = d.length - 1;
            f = 0;
            g = 0;
            return;
        }
        // Evicts just enough that g+i fits within a. A non-positive argument evicts nothing.
        a((g + i) - i2);
        int i3 = f + 1;
        b_2[] headerEntryArr = this.d;
        // Doubles only when full (e is -1). Old entries move to the upper half and e becomes old
        // length - 1. Example: 8 full slots become 16, with entries at 8..15 and e=7.
        if (i3 > headerEntryArr.length) {
            Object[] objArr = new b_2[headerEntryArr.length * 2];
            System.arraycopy(headerEntryArr, 0, objArr, headerEntryArr.length, headerEntryArr.length);
            this.e = d.length - 1;
            this.d = (b_2[]) objArr;
        }
        int i5 = this.e;
        this.e = i5 - 1;
        // Newest entry takes the lowest occupied index.
        this.d[i5] = headerEntry;
        f++;
        g += i;
    }

    /**
     * Reads a length-prefixed string. The top bit of the first byte chooses between raw bytes and
     * decoding through the y_2.c tree.
     */
    public final ByteString d() throws IOException {
        BufferedSource source = this.c;
        byte readByte = source.readByte();
        byte[] bArr = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
        // The length comes from the low 7 bits plus any continuation bytes.
        boolean z = ((readByte & 128) == 128);
        long readInt = e(readByte & 255, 127);
        if (!z) {
            return source.readByteString(readInt);
        }
        Buffer gVar = new Buffer();
        int[] iArr = y_2.a;
        Intrinsics.checkNotNullParameter(source, "source");
        m4.b_2 b2 = y_2.c;
        int i = 0;
        m4.b_2 b22 = b2;
        int i2 = 0;
        long j = 0;
        // Each byte appends 8 bits to i. While 8 or more bits are buffered, their top 8 pick a
        // child. A leaf (c == null) emits a, consumes b bits and returns to the root. An inner
        // node consumes 8 bits.
        while (j < readInt) {
            j++;
            byte readByte2 = source.readByte();
            byte[] bArr2 = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
            // i keeps shifting left and drops high bits, but only its low i2 bits are read.
            i = (i << 8) | (readByte2 & 255);
            i2 += 8;
            while (i2 >= 8) {
                Object obj = b22.c;
                Intrinsics.checkNotNull(obj);
                m4.b_2 b23 = ((m4.b_2[]) obj)[(i >>> (i2 - 8)) & 255];
                Intrinsics.checkNotNull(b23);
                b22 = b23;
                if (b23.c == null) {
                    gVar.writeByte(b23.a);
                    i2 -= b23.b;
                    b22 = b2;
                } else {
                    i2 -= 8;
                }
            }
        }
        // Fewer than 8 bits remain and are left-aligned into an index. Decoding stops at a
        // non-leaf or a leaf longer than the remaining bits, and those bits are discarded.
        while (i2 > 0) {
            Object obj2 = b22.c;
            Intrinsics.checkNotNull(obj2);
            b22 = ((m4.b_2[]) obj2)[(i << (8 - i2)) & 255];
            Intrinsics.checkNotNull(b22);
            if (b22.c != null || b22.b > i2) {
                break;
            }
            gVar.writeByte(b22.a);
            i2 -= b22.b;
            b22 = b2;
        }
        return gVar.readByteString(gVar.size());
    }

    /**
     * Prefix integer. The value is i&i2 if below the mask. Otherwise the mask is added to 7-bit
     * groups, low group first, up to a byte with a clear top bit. Example with mask 127: 0x7F,
     * 0x81, 0x01 gives 127+1+128=256. Continuation bytes are not capped, and shift distances past
     * 31 wrap modulo 32.
     */
    public final int e(int i, int i2) throws IOException {
        int i3 = i & i2;
        if (i3 < i2) {
            return i3;
        }
        int i5 = 0;
        while (true) {
            byte readByte = c.readByte();
            byte[] bArr = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
            if ((readByte & 128) == 0) {
                return i2 + ((readByte & 255) << i5);
            }
            i2 += (readByte & 127) << i5;
            i5 += 7;
        }
    }
}
