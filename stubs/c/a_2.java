// Stand-in for Glide's DecodeJob.DiskCacheProvider as minified (c.a_2).
package c;

public interface a_2 {
}
