package d1;

/**
 * Makes a loader from the request (Glide's ModelLoaderFactory).
 */
public interface u_2 {
    loader.ResourceLoader j(z_2 factory);
}
