package widget;

import androidx.appcompat.widget.ActionMenuView;

/**
 * AppCompat's ActionMenuView.OnMenuItemClickListener, as the renamed code names it.
 */
public interface MenuItemClickListener extends ActionMenuView.OnMenuItemClickListener {
}
