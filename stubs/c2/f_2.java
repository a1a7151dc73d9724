// Stand-in for Glide's Option.CacheKeyUpdater as minified (c2.f_2): update is d.
package c2;

import java.security.MessageDigest;

public interface f_2 {

    void d(byte[] keyBytes, Object value, MessageDigest digest);
}
