/*
 * A spinner that lets the user check several LabelValuePair items in a multi-choice dialog, while
 * the spinner itself shows one line: either the hint or the checked labels joined by commas. The
 * items list and the checked array run in parallel by index. Because checked starts null, it must
 * be set to at least items.size() entries before getSelectedText, getSelectedItems or setSelection
 * run. performClick builds the dialog from the current items and checked array. The
 * DialogButtonListener instances it attaches update that state when a button is pressed.
 */
package app.widget.spinner;

import com.selritor.ies.R;

import app.codec.ValreDexProcessor;

import model.LabelValuePair;

import dialog.AlertParams;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiSelectSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    /**
     * Every update in this class clears the adapter and adds a single string, so the closed
     * spinner shows either the hint or the selected text.
     */
    public final ArrayAdapter adapter;

    public ArrayList<LabelValuePair> items = null;

    public boolean[] checked = null;
    public int dialogTitle = 0;

    public String hint = "";

    public int flags = 0;

    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item);
        items = new ArrayList<>();
        // The super version is called because this class's own setAdapter throws.
        super.setAdapter(adapter);
    }

    public String getSelectedText() {
        StringBuilder text = new StringBuilder();
        boolean needComma = false;
        for (int i = 0; i < items.size(); i++) {
            // This indexes checked by item position, so a null or shorter checked array throws
            // here.
            if (checked[i]) {
                if (needComma) {
                    text.append(", ");
                }
                text.append(items.get(i).label);
                needComma = true;
            }
        }
        return text.toString();
    }

    public List<LabelValuePair> getSelectedItems() {
        ArrayList<LabelValuePair> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // The length check only skips an empty array; a non-empty array shorter than items
            // still throws ArrayIndexOutOfBoundsException.
            if (checked.length > 0 && checked[i]) {
                selected.add(items.get(i));
            }
        }
        return selected;
    }

    @Override
    public boolean performClick() {
        boolean status = false;
        if (isClickable()) {
            ValreDexProcessor dialogBuilder = new ValreDexProcessor(getContext());
            String[] labels = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                labels[i] = items.get(i).label;
            }
            // A dialogTitle of 0, the default, skips setTitle.
            if (dialogTitle > 0) {
                dialogBuilder.setTitle(dialogTitle);
            }
            AlertParams params = (AlertParams) dialogBuilder.getStore();
            params.items = labels;
            params.listener = this;
            // The dialog receives the same checked array object, not a copy.
            params.checkedItems = checked;
            params.multiChoice = true;
            // OK uses kind 0 (keep the selection) and Cancel uses kind 1 (clear it).
            dialogBuilder.setPositiveButton(
                    R.string.btn_ok,
                    new DialogButtonListener(this, 0));
            dialogBuilder.setNegativeButton(
                    R.string.btn_dialog_cancel,
                    new DialogButtonListener(this, 1));

            Dialog dialog = dialogBuilder.createDialog();
            dialog.show();
            status = true;
        } else {
            status = false;
        }
        return status;
    }

    public void setDialogTitle(int id) {
        this.dialogTitle = id;
    }

    public void setHint(String value) {
        this.hint = value;
        adapter.clear();
        adapter.add(value);
    }

    public void setSelection(List<LabelValuePair> selection) {
        // Every box is cleared first, so the call replaces the selection rather than adding to it.
        for (int i = 0; i < checked.length; i++) {
            checked[i] = false;
        }
        for (LabelValuePair sel:selection){
            for (int j=0;j<items.size();++j){
                // Items match by value, not by label, and every item with an equal value is
                // checked; selected values that match no item are ignored. For items valued a, b,
                // c and a selection holding c, checked becomes false, false, true and the spinner
                // shows c's label.
                if(items.get(j).value.equals(sel.value)) {
                    checked[j] = true;
                }
            }
        }
        adapter.clear();
        int selectedCt = 0;
        for (boolean b : checked)
            selectedCt += b ?  1 : 0;
        if (selectedCt == 0) {
            adapter.add(hint);
        } else {
            adapter.add(getSelectedText());
        }
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // Only the internal adapter set in the constructor may back this spinner, and any outside
        // adapter is rejected.
        throw new RuntimeException("setAdapter is not supported by MultiSelectSpinner.");
    }
}
