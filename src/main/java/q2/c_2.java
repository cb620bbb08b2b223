package q2;

/**
 * Supplies one value.
 */
public interface c_2 {
    Object zza();
}
