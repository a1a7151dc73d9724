// Stand-in for Material's CornerSize as minified (i5.d).
package i5;

public interface d {
}
