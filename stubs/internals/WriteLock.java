// Stand-in for Glide's DiskCacheWriteLocker.WriteLock (not public in Glide).
package internals;

/**
 * Holds no lock or count, unlike Glide's WriteLock.
 */
public final class WriteLock {
}
