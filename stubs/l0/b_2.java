// Stand-in for androidx.core's FontProvider.ContentQueryWrapper as minified (l0.b_2): query is a.
package l0;

import android.database.Cursor;
import android.net.Uri;

public interface b_2 {

    Cursor a(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
