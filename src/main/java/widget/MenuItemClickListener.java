package widget;

import androidx.appcompat.widget.ActionMenuView;

/** AppCompat's ActionMenuView.OnMenuItemClickListener. */
public interface MenuItemClickListener extends ActionMenuView.OnMenuItemClickListener {
}
