package entry;

/**
 * An item kept in JobDetailParser's fixed slots.
 */
public interface ItemEntry {
}
