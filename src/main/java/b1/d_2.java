package b1;

/**
 * Holds the value b it was created with.
 */
public class d_2 {
    public final Object b;

    public d_2(Object b) {
        this.b = b;
    }
}
