// Stand-in for Glide's DiskCacheWriteLocker.WriteLock as minified (g2.b_2).
package g2;

public final class b_2 {
}
