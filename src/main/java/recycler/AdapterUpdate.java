package recycler;

/**
 * One adapter change: command 1 add, 2 remove, 4 update, 8 move (AdapterHelper.UpdateOp).
 */
public class AdapterUpdate {
    public final int command;
    public final int positionStart;
    public final int itemCount;

    public AdapterUpdate(int command, int positionStart, int itemCount) {
        this.command = command;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
    }
}
