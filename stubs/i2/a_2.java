// Stand-in for Glide's AssetUriLoader.AssetFetcherFactory as minified (i2.a_2): buildFetcher is j.
package i2;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.e_2;

public interface a_2 {

    e_2 j(AssetManager assetManager, String assetPath);
}
