// Stand-in for the stroke inset of Material's MaterialShapeDrawable, which Material keeps private.
package internals;

public class MaterialShapeDrawable {

    /** Width of the stroke, 0 when there is none. */
    public float strokeWidth;

    /** Half the stroke width: how far the stroke reaches inside the shape. */
    public float getStrokeInsetLength() {
        return strokeWidth > 0 ? strokeWidth / 2f : 0f;
    }
}
