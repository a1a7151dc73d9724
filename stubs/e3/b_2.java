// Stand-in for the shaded Dagger Factory (javax.inject.Provider) of Firebase's transport runtime as minified (e3.b_2).
package e3;

public interface b_2 {

    Object get();
}
