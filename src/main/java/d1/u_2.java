package d1;

/**
 * Makes a loader from the request (Glide's ModelLoaderFactory).
 */
public interface u_2 {
    t_2 j(z_2 factory);
}
