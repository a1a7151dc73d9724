// Stand-in for androidx.core's FontProvider.ContentQueryWrapper (not public in androidx.core).
package internals;

import android.database.Cursor;
import android.net.Uri;

public interface ContentQueryWrapper {

    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
