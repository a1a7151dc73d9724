// Stand-in for Glide's asset path fetchers, one class for both data types: kind 0 opens a stream, any other kind an
// asset file descriptor.
package internals;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.Closeable;
import java.io.IOException;

public final class AssetFetcher extends AssetPathFetcher<Closeable> {

    public final int kind;

    public AssetFetcher(AssetManager assetManager, String assetPath, int kind) {
        super(assetManager, assetPath);
        this.kind = kind;
    }

    @Override
    protected Closeable loadResource(AssetManager assetManager, String path) throws IOException {
        return kind == 0 ? assetManager.open(path) : assetManager.openFd(path);
    }

    @Override
    protected void close(Closeable data) throws IOException {
        data.close();
    }

    @Override
    public Class<Closeable> getDataClass() {
        // Reports Closeable for every kind, where Glide's fetchers each report their own stream or
        // descriptor class.
        return Closeable.class;
    }
}
