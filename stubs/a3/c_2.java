// Stand-in for androidx.core's Pools.Pool as minified (a3.c_2).
package a3;

public interface c_2 {
}
