// Stand-in for an unidentified minified library class (c3.k_2) built from a context and a kind.
package c3;

import android.content.Context;

public final class k_2 {

    public final Context context;
    public final int kind;

    public k_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
