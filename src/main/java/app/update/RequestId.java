/*
 * Immutable holder for a single int request identifier.
 */
package app.update;

public final class RequestId {
    public final int value;

    public RequestId(int value) {
        this.value = value;
    }
}
