// Stand-in for Glide's Engine.DecodeJobFactory as minified (e2.l_2): disk cache provider c, job pool d_2.
package e2;

public class l_2 {

    public Object c;
    public Object d_2;
}
