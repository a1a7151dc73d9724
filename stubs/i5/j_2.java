// Stand-in for Material's RelativeCornerSize as minified (i5.j_2).
package i5;

public class j_2 implements d {
}
