// Stand-in for the opener of a Glide model loader, chosen by kind.
package internals;

public final class Opener {

    public final int kind;

    public Opener(int kind) {
        this.kind = kind;
    }
}
