// Stand-in for okhttp's minified HPACK Huffman tree node (m4.b_2): an inner node has 256 children, a leaf a symbol.
package m4;

public final class b_2 {

    /** Symbol of a leaf. */
    public final int a;
    /** Bits of the leaf's code that fall in its last octet, 1 to 8. */
    public final int b;
    /** Children of an inner node, indexed by the next 8 bits; null for a leaf. */
    public final b_2[] c;

    public b_2() {
        a = 0;
        b = 0;
        c = new b_2[256];
    }

    public b_2(int symbol, int bits) {
        a = symbol;
        int last = bits & 7;
        b = last == 0 ? 8 : last;
        c = null;
    }
}
