package n;

import android.content.Context;

/**
 * A submenu (SubMenuBuilder): A is its parent menu, B the item that opens it.
 */
public class E_2 extends m_2 {
    public final m_2 A;
    public final Item B;

    public E_2(Context context, m_2 parent, Item item) {
        super(context);
        this.A = parent;
        this.B = item;
    }

    @Override
    public m_2 k() {
        return A.k();
    }

    /** The item of a submenu; b is its id. */
    public static final class Item {
        public final int b;

        public Item(int id) {
            this.b = id;
        }
    }
}
