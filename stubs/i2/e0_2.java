// Stand-in for Glide's UriLoader.LocalUriFetcherFactory as minified (i2.e0_2): build is e.
package i2;

import android.net.Uri;

import com.bumptech.glide.load.data.e_2;

public interface e0_2 {

    e_2 e(Uri uri);
}
