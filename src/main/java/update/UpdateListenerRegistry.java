package update;

/**
 * The registry of install-state listeners of an app update (Play Core's listener registry).
 */
public class UpdateListenerRegistry {
}
