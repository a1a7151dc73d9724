// Stand-in for a minified Provider of Firebase's transport runtime (e7.a_2): get returns the provided value.
package e7;

public interface a_2 {

    Object get();
}
