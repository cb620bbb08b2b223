/*
 * Shows a multi-choice dialog of positions and keeps the picks in two parallel lists, selectedIds
 * and selectedNames, where index i of each describes the same pick, in the order the picks were
 * made. setItems installs the choices and sets flags to 5, which onClick then uses as the cap on
 * picks. performClick marks the checked array from selectedIds before it opens the dialog. Each
 * click in the dialog updates both lists and rewrites the single adapter entry with the joined
 * names, and setSelection replaces the picks from outside.
 */
package com.selritor.ies.controls;

import app.widget.spinner.MultiSelectSpinner;
import app.widget.spinner.PositionDialogListener;

import dialog.AlertBuilder;

import model.LabelValuePair;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Toast;

import com.selritor.ies.R;

import app.dialog.AlertParams;
import app.dialog.ControllerAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PositionMultiSelectionSpinner extends MultiSelectSpinner {
    /**
     * Kept in step with selectedNames: every add and every remove touches both lists at the same
     * index.
     */
    public final ArrayList<String> selectedIds = new ArrayList();
    public final ArrayList<String> selectedNames = new ArrayList();
    public final Context context;

    public PositionMultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public final String getSelectedText() {
        StringBuilder result = new StringBuilder();
        // Despite its name, first becomes true once a name has been written, so ", " goes before
        // every name but the first: ["A", "B"] gives "A, B", and no picks give an empty string.
        boolean first = false;
        for (int i = 0; i < this.selectedNames.size(); i++) {
            if (first) {
                result.append(", ");
            }
            first = true;
            result.append(this.selectedNames.get(i));
        }
        return result.toString();
    }

    /**
     * Existing picks survive a new item list: the display shows their joined names, and
     * performClick later marks them in the fresh checked array by matching ids.
     */
    public final void setItems(ArrayList<LabelValuePair> items, String allText) {
        this.items = items;
        this.checked = new boolean[items.size()];
        // flags is the most picks that onClick accepts here.
        this.flags = 5;
        this.adapter.clear();
        if (this.selectedIds.size() == 0) {
            this.adapter.add(allText);
            Arrays.fill(this.checked, false);
        } else {
            this.adapter.add(getSelectedText());
        }
        // hint is the text setSelection shows when no item ends up checked.
        this.hint = allText;
    }

    @Override
    public List<LabelValuePair> getSelectedItems() {
        List<LabelValuePair> result = new ArrayList<>();
        // Pairs are rebuilt from the parallel lists, with the label from selectedNames and the
        // value from selectedIds, in pick order.
        for (int i = 0; i < this.selectedIds.size(); i++) {
            result.add(new LabelValuePair(this.selectedNames.get(i), this.selectedIds.get(i)));
        }
        return result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Checking is refused once the maximum number of selections is reached
        if (!isChecked || this.selectedIds.size() + 1 <= this.flags) {
            // A null checked array, or a which past its end, throws instead of touching the lists.
            if (this.checked != null && which < this.checked.length) {
                this.checked[which] = isChecked;
                if (isChecked) {
                    this.selectedIds.add(this.items.get(which).value);
                    this.selectedNames.add(this.items.get(which).label);
                } else {
                    // The id and the name at the id's index leave together, so the lists stay
                    // paired when two positions share a label.
                    int index = this.selectedIds.indexOf(this.items.get(which).value);
                    this.selectedIds.remove(index);
                    this.selectedNames.remove(index);
                }
                // The adapter holds one entry, the text shown in the closed spinner, so it is
                // cleared and refilled after every change.
                this.adapter.clear();
                this.adapter.add(getSelectedText());
            } else {
                throw new IllegalArgumentException("'which' is out of bounds.");
            }
        } else {
            ((ControllerAlertDialog) dialog).alertController.list.setItemChecked(which, false);
            // With five picks already held, a sixth check gives 5 + 1 > 5. The list row and the
            // array are both unchecked so that the dialog and checked agree. The cast requires the
            // dialog to be a ControllerAlertDialog.
            this.checked[which] = false;
            Toast.makeText(getContext(), R.string.msg_limit_position, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean performClick() {
        // When the view is not clickable, a toast is shown instead of the dialog, and false
        // reports the click as not handled.
        if (!isClickable()) {
            Toast.makeText(this.context, R.string.msg_limit_incomplete, Toast.LENGTH_SHORT).show();
            return false;
        }
        AlertBuilder builder = new AlertBuilder(getContext());
        String[] items = new String[this.items.size()];
        for (int i = 0; i < this.items.size(); i++) {
            items[i] = this.items.get(i).label;
        }
        // dialogTitle is used only when positive, so zero leaves the dialog untitled.
        if (this.dialogTitle > 0) {
            builder.setTitle(this.dialogTitle);
        }
        // This loop only sets entries to true, so an entry already true stays true even when its
        // id is no longer selected.
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            if (this.selectedIds.contains(this.items.get(i2).value)) {
                this.checked[i2] = true;
            }
        }
        AlertParams controller = builder.params;
        controller.items = items;
        controller.multiChoiceListener = this;
        // The dialog params receive this.checked itself, not a copy.
        controller.checkedItems = this.checked;
        controller.multiChoice = true;
        // PositionDialogListener gets 0 for the positive button and 1 for the negative one.
        builder.setPositiveButton(R.string.ok_ies, new PositionDialogListener(this, 0));
        builder.setNegativeButton(R.string.cancel_ies, new PositionDialogListener(this, 1));
        builder.create().show();
        return true;
    }

    @Override
    public void setSelection(List<LabelValuePair> selection) {
        // All earlier picks are dropped first, so the result reflects only the given selection.
        for (int i = 0; i < this.checked.length; i++) {
            this.checked[i] = false;
        }
        this.selectedIds.clear();
        this.selectedNames.clear();
        for (LabelValuePair sel : selection) {
            for (int j = 0; j < this.items.size(); j++) {
                if (this.items.get(j).value.equals(sel.value)) {
                    this.checked[j] = true;
                }
            }
            // Each selection pair is appended even when no item has its value, so selectedIds can
            // hold values that have no checked entry.
            this.selectedIds.add(sel.value);
            this.selectedNames.add(sel.label);
        }
        this.adapter.clear();
        int cnt = 0;
        for (boolean b : this.checked) {
            if (b) {
                cnt++;
            }
        }
        // The count is of checked entries, not of picks. A selection whose values match no item
        // leaves cnt at 0, so hint is shown.
        if (cnt == 0) {
            this.adapter.add(this.hint);
        } else {
            this.adapter.add(getSelectedText());
        }
    }
}
