// Stand-in for Glide's merged LocalUriFetcher family as minified (data.a_2): fetches a content uri, kind picks the data type.
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

public final class a_2 implements e_2 {

    public final ContentResolver contentResolver;
    public final Uri uri;
    public final int kind;

    public a_2(ContentResolver contentResolver, Uri uri, int kind) {
        this.contentResolver = contentResolver;
        this.uri = uri;
        this.kind = kind;
    }
}
