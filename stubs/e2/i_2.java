// Stand-in for Glide's DecodeJob as minified (e2.i_2), made from a disk cache provider and its pool.
package e2;

public final class i_2 {

    public final c.a_2 diskCacheProvider;
    public final a3.c_2 pool;

    public i_2(c.a_2 diskCacheProvider, a3.c_2 pool) {
        this.diskCacheProvider = diskCacheProvider;
        this.pool = pool;
    }
}
