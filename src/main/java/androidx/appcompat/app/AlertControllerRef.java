/*
 * Lets outside code read and write the package-private AlertController (mAlert) of an AlertDialog,
 * which works because this class sits in AppCompat's package. The static apply fills an
 * AlertParams from builder-style values and applies it. The instance methods forward setters to
 * mAlert or read its fields directly. The list and positiveButton fields are snapshots that only
 * refresh() and setListView update, so they are null until one of those runs.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Handle on the AlertController of an AppCompat AlertDialog, which AppCompat keeps package
 * private. list is the dialog's list view and positiveButton its positive button; both are read
 * again once the dialog has built its content (refresh()).
 */
public final class AlertControllerRef {
    public final AlertDialog dialog;
    public ListView list;
    public Button positiveButton;

    public AlertControllerRef(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /** AlertDialog's own theme resolution (0 takes the theme's alertDialogTheme). */
    public static int resolveTheme(Context context, int resId) {
        return AlertDialog.resolveDialogTheme(context, resId);
    }

    /** Applies builder values to the dialog as AlertDialog.Builder.create does. */
    public static void apply(AlertDialog dialog, Context context, CharSequence title, CharSequence message,
                             CharSequence positiveText, DialogInterface.OnClickListener positiveListener,
                             CharSequence negativeText, DialogInterface.OnClickListener negativeListener,
                             CharSequence[] items, boolean[] checkedItems, boolean multiChoice,
                             DialogInterface.OnMultiChoiceClickListener multiChoiceListener) {
        // Only the fields set below come from the arguments; every other AlertParams field keeps
        // its default when apply copies the params into dialog.mAlert.
        AlertController.AlertParams params = new AlertController.AlertParams(context);
        params.mTitle = title;
        params.mMessage = message;
        params.mPositiveButtonText = positiveText;
        params.mPositiveButtonListener = positiveListener;
        params.mNegativeButtonText = negativeText;
        params.mNegativeButtonListener = negativeListener;
        params.mItems = items;
        params.mCheckedItems = checkedItems;
        // With multiChoice true, items shows as a checkbox list, checkedItems gives each item's
        // starting state, and multiChoiceListener receives each toggle.
        params.mIsMultiChoice = multiChoice;
        params.mOnCheckboxClickListener = multiChoiceListener;
        params.apply(dialog.mAlert);
    }

    /**
     * Call this once the dialog has built its views, for example after show(); before that the
     * controller has no list view or button to hand back.
     */
    public void refresh() {
        this.list = this.dialog.mAlert.getListView();
        this.positiveButton = this.dialog.mAlert.getButton(DialogInterface.BUTTON_POSITIVE);
    }

    public View getCustomTitleView() {
        return null;
    }

    public void setCustomTitleView(View view) {
        this.dialog.mAlert.setCustomTitle(view);
    }

    public CharSequence getTitle() {
        return null;
    }

    public void setTitle(CharSequence title) {
        this.dialog.mAlert.setTitle(title);
    }

    /**
     * Looks up the view only while the dialog is showing and returns null otherwise, so callers
     * must check for null.
     */
    public TextView getTitleView() {
        return this.dialog.isShowing() ? (TextView) this.dialog.findViewById(androidx.appcompat.R.id.alertTitle) : null;
    }

    public Drawable getIcon() {
        return null;
    }

    public void setIcon(Drawable icon) {
        this.dialog.mAlert.setIcon(icon);
    }

    /**
     * Same rule as getTitleView: null whenever the dialog is not showing.
     */
    public ImageView getIconView() {
        return this.dialog.isShowing() ? (ImageView) this.dialog.findViewById(android.R.id.icon) : null;
    }

    public CharSequence getMessage() {
        return null;
    }

    public void setMessage(CharSequence message) {
        this.dialog.mAlert.setMessage(message);
    }

    public TextView getMessageView() {
        return this.dialog.isShowing() ? (TextView) this.dialog.findViewById(android.R.id.message) : null;
    }

    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        // The Message and icon arguments are null, so clicks on this button reach the caller only
        // through listener.
        this.dialog.mAlert.setButton(which, text, listener, null, null);
    }

    /**
     * These layout resource ids were already resolved by the controller from the dialog theme;
     * they are read here, never changed.
     */
    public int getListLayout() {
        return this.dialog.mAlert.mListLayout;
    }

    public int getMultiChoiceItemLayout() {
        return this.dialog.mAlert.mMultiChoiceItemLayout;
    }

    public int getSingleChoiceItemLayout() {
        return this.dialog.mAlert.mSingleChoiceItemLayout;
    }

    public int getListItemLayout() {
        return this.dialog.mAlert.mListItemLayout;
    }

    public ListAdapter getAdapter() {
        return this.dialog.mAlert.mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Writes the controller field directly; no list view is told about the new adapter here.
        this.dialog.mAlert.mAdapter = adapter;
    }

    public int getCheckedItem() {
        return this.dialog.mAlert.mCheckedItem;
    }

    public void setCheckedItem(int checkedItem) {
        this.dialog.mAlert.mCheckedItem = checkedItem;
    }

    public ListView getListView() {
        return this.dialog.mAlert.mListView;
    }

    /**
     * Writes both the controller's mListView and the cached list field, so list agrees with the
     * controller without a call to refresh().
     */
    public void setListView(ListView listView) {
        this.dialog.mAlert.mListView = listView;
        this.list = listView;
    }
}
