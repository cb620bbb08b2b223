package accessibility;

/**
 * A node handed out by an accessibility node provider (AccessibilityNodeInfoCompat).
 */
public class Factory {
}
