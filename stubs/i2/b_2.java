// Stand-in for Glide's AssetUriLoader as minified (i2.b_2): loads assets through its fetcher factory.
package i2;

import android.content.res.AssetManager;

public final class b_2 implements r_2 {

    public final AssetManager assetManager;
    public final int kind;
    public final a_2 factory;

    public b_2(AssetManager assetManager, int kind, a_2 factory) {
        this.assetManager = assetManager;
        this.kind = kind;
        this.factory = factory;
    }
}
