// Stand-in for Glide's DecodeJob (not public in Glide), made from a disk cache provider and its pool.
package internals;

import androidx.core.util.Pools;

public final class DecodeJob {

    public final DiskCacheProvider diskCacheProvider;
    public final Pools.Pool pool;

    public DecodeJob(DiskCacheProvider diskCacheProvider, Pools.Pool pool) {
        this.diskCacheProvider = diskCacheProvider;
        this.pool = pool;
    }
}
