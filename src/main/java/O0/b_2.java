package O0;

/** A one-argument function (functions.Producer). */
public interface b_2 extends functions.Producer {
}
