// Stand-in for Glide's ModelLoader as minified (i2.r_2).
package i2;

public interface r_2 {
}
