package androidx.appcompat.app;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * The controller of an AppCompat AlertDialog, with its parts readable and settable from outside
 * this package; each member hands on to the dialog's own AlertController.
 */
public final class AlertControls {
    public final AlertDialog dialog;
    private final AlertController controller;
    private View customTitleView;
    private CharSequence title;
    private Drawable icon;
    private CharSequence message;

    public AlertControls(AlertDialog dialog) {
        this.dialog = dialog;
        this.controller = dialog.mAlert;
    }

    /**
     * The AlertDialog theme for themeResId, resolved the way AlertDialog itself does.
     */
    public static int resolveDialogTheme(android.content.Context context, int themeResId) {
        return AlertDialog.resolveDialogTheme(context, themeResId);
    }

    private Object view(String name) {
        try {
            Field field = AlertController.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(controller);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public View getCustomTitleView() {
        return customTitleView;
    }

    public void setCustomTitleView(View view) {
        customTitleView = view;
        controller.setCustomTitle(view);
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        controller.setTitle(title);
    }

    public TextView getTitleView() {
        return (TextView) view("mTitleView");
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        controller.setIcon(icon);
    }

    public ImageView getIconView() {
        return (ImageView) view("mIconView");
    }

    public CharSequence getMessage() {
        return message;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        controller.setMessage(message);
    }

    public TextView getMessageView() {
        return (TextView) view("mMessageView");
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        controller.setButton(whichButton, text, listener, null, null);
    }

    public int getListLayout() {
        return controller.mListLayout;
    }

    public int getMultiChoiceItemLayout() {
        return controller.mMultiChoiceItemLayout;
    }

    public int getSingleChoiceItemLayout() {
        return controller.mSingleChoiceItemLayout;
    }

    public int getListItemLayout() {
        return controller.mListItemLayout;
    }

    public ListAdapter getAdapter() {
        return controller.mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        controller.mAdapter = adapter;
    }

    public int getCheckedItem() {
        return controller.mCheckedItem;
    }

    public void setCheckedItem(int checkedItem) {
        controller.mCheckedItem = checkedItem;
    }

    public ListView getListView() {
        return controller.mListView;
    }

    public void setListView(ListView listView) {
        controller.mListView = listView;
    }
}
