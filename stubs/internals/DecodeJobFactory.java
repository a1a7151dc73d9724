// Stand-in for Glide's Engine.DecodeJobFactory (not public in Glide): its disk cache provider and job pool.
package internals;

import androidx.core.util.Pools;

public class DecodeJobFactory {

    public DiskCacheProvider diskCacheProvider;
    public Pools.Pool pool;
}
