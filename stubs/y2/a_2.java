// Stand-in for Glide's FactoryPools.Factory as minified (y2.a_2): create is i.
package y2;

public interface a_2 {

    Object i();
}
