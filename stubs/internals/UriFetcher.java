// Stand-in for Glide's local uri fetchers, one class for the three data types: kind 0 opens a stream, kind 1 a file
// descriptor, any other kind an asset file descriptor.
package internals;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class UriFetcher extends LocalUriFetcher<Closeable> {

    public final int kind;

    public UriFetcher(ContentResolver contentResolver, Uri uri, int kind) {
        super(contentResolver, uri);
        this.kind = kind;
    }

    @Override
    protected Closeable loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        switch (kind) {
            case 0:
                // Returns whatever the resolver gives, null included, where Glide's fetchers throw
                // FileNotFoundException when nothing opens.
                return contentResolver.openInputStream(uri);
            case 1:
                return contentResolver.openFileDescriptor(uri, "r");
            default:
                return contentResolver.openAssetFileDescriptor(uri, "r");
        }
    }

    @Override
    protected void close(Closeable data) throws IOException {
        data.close();
    }

    @Override
    public Class<Closeable> getDataClass() {
        return Closeable.class;
    }
}
