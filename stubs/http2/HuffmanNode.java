// Stand-in for okhttp's HPACK Huffman tree node (not public in okhttp): an inner node has 256 children, a leaf a symbol.
package http2;

public final class HuffmanNode {

    /** Symbol of a leaf. */
    public final int symbol;
    /** Bits of the leaf's code that fall in its last octet, 1 to 8. */
    public final int terminalBits;
    /** Children of an inner node, indexed by the next 8 bits; null for a leaf. */
    public final HuffmanNode[] children;

    public HuffmanNode() {
        symbol = 0;
        terminalBits = 0;
        children = new HuffmanNode[256];
    }

    public HuffmanNode(int symbol, int bits) {
        this.symbol = symbol;
        int last = bits & 7;
        terminalBits = last == 0 ? 8 : last;
        children = null;
    }
}
