// Stand-in for a library class built from a context and a kind; which class it is is not known, so its name stays.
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
