// Stand-in for Glide's Options as minified (c2.h_2).
package c2;

public final class h_2 {
}
