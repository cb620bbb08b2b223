package app.handler;

import com.selritor.ies.Home;

/**
 * Holds a Home with row and column values; all fields are fixed at construction.
 */
public final class ItemRef
{
    public final int row;
    public final int column;
    public final Home home;

    public ItemRef(final Home home, final int row, final int column)
    {
        this.home = home;
        this.row = row;
        this.column = column;
    }
}
