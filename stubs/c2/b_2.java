// Stand-in for Glide's Encoder as minified (c2.b_2): encode is r.
package c2;

import java.io.File;

public interface b_2 {

    boolean r(Object data, File file, h_2 options);
}
