// Stand-in for Glide's ModelLoaderFactory as minified (i2.s_2): build is s.
package i2;

public interface s_2 {

    r_2 s(x_2 multiFactory);
}
