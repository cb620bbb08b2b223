package manager;

/**
 * Glide's RequestManagerRetriever.RequestManagerFactory.
 */
public interface ManagerFactory {
}
