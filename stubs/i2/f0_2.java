// Stand-in for Glide's UriLoader as minified (i2.f0_2): loads local uris through its fetcher factory.
package i2;

public final class f0_2 implements r_2 {

    public final e0_2 factory;

    public f0_2(e0_2 factory) {
        this.factory = factory;
    }
}
