// Stand-in for Glide's ArrayPool as minified (f2.f_2): get is d, put is h.
package f2;

import java.lang.reflect.Array;
import java.util.ArrayDeque;
import java.util.Iterator;

public class f_2 {

    private final ArrayDeque<Object> arrays = new ArrayDeque<>();

    /** A pooled array of the class with at least size elements, or a new one. */
    public synchronized Object d(int size, Class<?> arrayClass) {
        for (Iterator<Object> it = arrays.iterator(); it.hasNext(); ) {
            Object array = it.next();
            if (array.getClass() == arrayClass && Array.getLength(array) >= size) {
                it.remove();
                return array;
            }
        }
        return Array.newInstance(arrayClass.getComponentType(), size);
    }

    public synchronized void h(Object array) {
        arrays.push(array);
    }
}
