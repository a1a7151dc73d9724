// Stand-in for Glide's MultiModelLoaderFactory as minified (i2.x_2).
package i2;

public class x_2 {
}
