// Stand-in for Material's MaterialShapeDrawable as minified (i5.i_2): getStrokeInsetLength is j.
package i5;

public class i_2 {

    /** Width of the stroke, 0 when there is none. */
    public float strokeWidth;

    /** Half the stroke width: how far the stroke reaches inside the shape. */
    public float j() {
        return strokeWidth > 0 ? strokeWidth / 2f : 0f;
    }
}
