package provider;

/**
 * javax.inject.Provider as ViewDelegate names it; the same as inject.InstanceProvider.
 */
public interface InstanceProvider extends inject.InstanceProvider {
}
