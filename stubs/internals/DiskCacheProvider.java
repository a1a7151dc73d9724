// Stand-in for Glide's DecodeJob.DiskCacheProvider (not public in Glide).
package internals;

/**
 * Declares no methods, unlike Glide's, which has getDiskCache.
 */
public interface DiskCacheProvider {
}
