package d1;

/**
 * The same model loader as loader.ResourceLoader, under the name the Kotlin callers use.
 */
public interface t_2 extends loader.ResourceLoader {
}
