// Stand-in for a Glide model loader that opens its models through an opener, chosen by kind. What it opens is not
// known here, so it handles no model.
package internals;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

public final class OpenerModelLoader implements ModelLoader<Object, Object> {

    public final int kind;
    public final Opener opener;

    public OpenerModelLoader(int kind, Opener opener) {
        this.kind = kind;
        this.opener = opener;
    }

    @Override
    public LoadData<Object> buildLoadData(Object model, int width, int height, Options options) {
        return null;
    }

    @Override
    public boolean handles(Object model) {
        return false;
    }
}
