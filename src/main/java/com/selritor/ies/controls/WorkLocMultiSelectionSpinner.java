/*
 * Runs a multi-choice dialog of work locations in which the items with codes 207, 208, 209 and 210
 * act as group heads, with children supplied by setItemRelation, and the item with code
 * "212,213,214" heads every item outside those groups. setItems must run first: it installs the
 * items, caps picks at 10 and looks up the head indices. setItemRelation then resolves child codes
 * to indices against those items. onClick reads all of these fields to keep the checked array and
 * the dialog's list in step, so that a checked head stands for its whole group.
 */
package com.selritor.ies.controls;

import app.widget.spinner.MultiSelectSpinner;

import model.LabelValuePair;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.AbsListView;
import android.widget.Toast;

import com.selritor.ies.R;

import app.dialog.ControllerAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WorkLocMultiSelectionSpinner extends MultiSelectSpinner {
    /**
     * Item positions of the head codes, or -1 when setItems finds no such code.
     */
    public int indexCat207 = -1;
    public int indexCat208 = -1;
    public int indexCat209 = -1;
    public int indexCat210 = -1;
    public int indexCat212 = -1;
    /**
     * Child positions in the same order as the matching childCodes array; a code not found in
     * items gives -1.
     */
    public Integer[] childIndices207 = new Integer[0];
    public Integer[] childIndices208 = new Integer[0];
    public Integer[] childIndices209 = new Integer[0];
    public Integer[] childIndices210 = new Integer[0];
    public String[] childCodes207 = new String[0];
    public String[] childCodes208 = new String[0];
    public String[] childCodes209 = new String[0];
    public String[] childCodes210 = new String[0];

    public WorkLocMultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears only the checked array; the dialog's list rows keep their state.
     */
    private void setUnselectedAllId(Integer[] indices) {
        for (Integer index : indices) {
            this.checked[index.intValue()] = false;
        }
    }

    /**
     * A linear scan by value that returns the position from items.indexOf, or -1 when no item's
     * value equals code.
     */
    public final int findIndexByCode(String code) {
        for (LabelValuePair item : this.items) {
            if (code.equals(item.value)) {
                return this.items.indexOf(item);
            }
        }
        return -1;
    }

    /**
     * Maps each code through findIndexByCode, keeping the order and any -1 results, so the result
     * has exactly one entry per code.
     */
    public final Integer[] toIndexArray(String[] codes) {
        ArrayList<Integer> indices = new ArrayList<>();
        for (String code : codes) {
            indices.add(Integer.valueOf(findIndexByCode(code)));
        }
        return indices.toArray(new Integer[0]);
    }

    public final void setItems(ArrayList<LabelValuePair> items, String allText) {
        this.items = items;
        this.checked = new boolean[items.size()];
        // flags caps the number of checked entries that onClick accepts.
        this.flags = 10;
        this.adapter.clear();
        this.adapter.add(allText);
        this.hint = allText;
        Arrays.fill(this.checked, false);
        this.indexCat207 = findIndexByCode("207");
        this.indexCat208 = findIndexByCode("208");
        this.indexCat209 = findIndexByCode("209");
        this.indexCat210 = findIndexByCode("210");
        // The value is matched whole, as one string, like any other code.
        this.indexCat212 = findIndexByCode("212,213,214");
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            // Counts the entries already marked in checked before this click is recorded, so the
            // click is refused when more than flags entries are set. Children of a checked head
            // are held false in checked, so they do not count.
            int cnt = 0;
            for (boolean b : this.checked) {
                if (b) {
                    cnt++;
                }
            }
            if (cnt > this.flags) {
                ((ControllerAlertDialog) dialog).alertController.list.setItemChecked(which, false);
                // The list row is unchecked too, so the dialog and the array agree after the
                // refusal.
                this.checked[which] = false;
                Toast.makeText(getContext(), R.string.msg_limit_location, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (this.checked != null && which < this.checked.length) {
            this.checked[which] = isChecked;
            AbsListView list = ((ControllerAlertDialog) dialog).alertController.list;
            // Codes 207-210 are parent entries whose children come from setItemRelation
            if (!Arrays.asList(new String[]{"207", "208", "209", "210"}).contains(this.items.get(which).value)) {
                // From here the clicked item is either a child or the item with the indexCat212
                // code. Its group is found by looking its code up in each childCodes array in
                // turn, falling back to the indexCat212 head.
                String code = this.items.get(which).value;
                ArrayList<Integer> indices = new ArrayList<>();
                if (Arrays.asList(this.childCodes207).contains(code)) {
                    indices.add(Integer.valueOf(this.indexCat207));
                    indices.addAll(Arrays.asList(this.childIndices207));
                } else if (Arrays.asList(this.childCodes208).contains(code)) {
                    indices.add(Integer.valueOf(this.indexCat208));
                    indices.addAll(Arrays.asList(this.childIndices208));
                } else if (Arrays.asList(this.childCodes209).contains(code)) {
                    indices.add(Integer.valueOf(this.indexCat209));
                    indices.addAll(Arrays.asList(this.childIndices209));
                } else if (Arrays.asList(this.childCodes210).contains(code)) {
                    indices.add(Integer.valueOf(this.indexCat210));
                    indices.addAll(Arrays.asList(this.childIndices210));
                } else {
                    indices.add(Integer.valueOf(this.indexCat212));
                }
                // groupIndices[0] is always the group's parent index (or indexCat212), and the rest
                // are that group's children.
                Integer[] groupIndices = indices.toArray(new Integer[0]);
                // Unchecking an item in a group first unchecks that group's head, both in the list
                // and in checked; an ungrouped item unchecks the indexCat212 head. The item with
                // the indexCat212 code itself is skipped.
                if (!isChecked) {
                    if (which != this.indexCat212) {
                        list.setItemChecked(groupIndices[0].intValue(), false);
                        this.checked[groupIndices[0].intValue()] = false;
                    }
                    // The list's checked positions are then copied into checked, so siblings still
                    // shown checked under a former head become real picks. Example: with 207
                    // checked, its children show checked in the list but are false in checked.
                    // Unchecking child c unchecks 207, and this copy sets the other children of
                    // 207 to true while c stays false.
                    SparseBooleanArray checkedPositions = list.getCheckedItemPositions();
                    if (checkedPositions != null) {
                        for (int i = 0; i < checkedPositions.size(); i++) {
                            this.checked[checkedPositions.keyAt(i)] = checkedPositions.valueAt(i);
                        }
                    }
                    // Each branch skips the head of the clicked item's group, which was already
                    // unchecked above. For every other head still checked, it clears that head's
                    // children in checked again, undoing what the copy from the list brought in.
                    // These steps index checked with the head positions, so every head code must
                    // be present in items.
                    if (groupIndices[0].intValue() != this.indexCat207) {
                        if (groupIndices[0].intValue() != this.indexCat208) {
                            if (groupIndices[0].intValue() != this.indexCat209) {
                                if (groupIndices[0].intValue() != this.indexCat210) {
                                    if (this.checked[this.indexCat208]) {
                                        setUnselectedAllId(this.childIndices208);
                                    }
                                    if (this.checked[this.indexCat209]) {
                                        setUnselectedAllId(this.childIndices209);
                                    }
                                    if (this.checked[this.indexCat207]) {
                                        setUnselectedAllId(this.childIndices207);
                                    }
                                    if (this.checked[this.indexCat210]) {
                                        setUnselectedAllId(this.childIndices210);
                                    }
                                } else {
                                    if (this.checked[this.indexCat208]) {
                                        setUnselectedAllId(this.childIndices208);
                                    }
                                    if (this.checked[this.indexCat209]) {
                                        setUnselectedAllId(this.childIndices209);
                                    }
                                    if (this.checked[this.indexCat207]) {
                                        setUnselectedAllId(this.childIndices207);
                                    }
                                }
                            } else {
                                if (this.checked[this.indexCat208]) {
                                    setUnselectedAllId(this.childIndices208);
                                }
                                if (this.checked[this.indexCat207]) {
                                    setUnselectedAllId(this.childIndices207);
                                }
                                if (this.checked[this.indexCat210]) {
                                    setUnselectedAllId(this.childIndices210);
                                }
                            }
                        } else {
                            if (this.checked[this.indexCat207]) {
                                setUnselectedAllId(this.childIndices207);
                            }
                            if (this.checked[this.indexCat209]) {
                                setUnselectedAllId(this.childIndices209);
                            }
                            if (this.checked[this.indexCat210]) {
                                setUnselectedAllId(this.childIndices210);
                            }
                        }
                    } else {
                        if (this.checked[this.indexCat208]) {
                            setUnselectedAllId(this.childIndices208);
                        }
                        if (this.checked[this.indexCat209]) {
                            setUnselectedAllId(this.childIndices209);
                        }
                        if (this.checked[this.indexCat210]) {
                            setUnselectedAllId(this.childIndices210);
                        }
                    }
                }
            }
            // Checking a head marks its children checked in the list but false in checked, so only
            // the head is counted. Unchecking a head clears the children's list rows and leaves
            // checked as it is.
            if ("207".equals(this.items.get(which).value)) {
                for (Integer child : this.childIndices207) {
                    int childIndex = child.intValue();
                    if (isChecked) {
                        this.checked[childIndex] = false;
                    }
                    list.setItemChecked(childIndex, isChecked);
                }
            }
            if ("208".equals(this.items.get(which).value)) {
                for (Integer child : this.childIndices208) {
                    int childIndex = child.intValue();
                    if (isChecked) {
                        this.checked[childIndex] = false;
                    }
                    list.setItemChecked(childIndex, isChecked);
                }
            }
            if ("209".equals(this.items.get(which).value)) {
                for (Integer child : this.childIndices209) {
                    int childIndex = child.intValue();
                    if (isChecked) {
                        this.checked[childIndex] = false;
                    }
                    list.setItemChecked(childIndex, isChecked);
                }
            }
            if ("210".equals(this.items.get(which).value)) {
                for (Integer child : this.childIndices210) {
                    int childIndex = child.intValue();
                    if (isChecked) {
                        this.checked[childIndex] = false;
                    }
                    list.setItemChecked(childIndex, isChecked);
                }
            }
            // The single adapter entry is replaced with the superclass's selected text after every
            // accepted click.
            this.adapter.clear();
            this.adapter.add(getSelectedText());
            return;
        }
        // Reached only when checked is null or which is past its end.
        throw new IllegalArgumentException("'which' is out of bounds.");
    }

    /**
     * Keys other than 207 to 210 are ignored, and a repeated key overwrites its group. Child
     * indices are resolved against the current items, so this must follow setItems, and a later
     * setItems does not refresh them. Example: with "a" at position 3 and "b" absent, {"207":
     * ["a", "b"]} gives childIndices207 = [3, -1].
     */
    public void setItemRelation(Map<String, List<String>> itemRelation) {
        for (Map.Entry<String, List<String>> entry : itemRelation.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                case ("207"):
                    this.childCodes207 = entry.getValue().toArray(new String[0]);
                    this.childIndices207 = toIndexArray(this.childCodes207);
                    break;
                case ("208"):
                    this.childCodes208 = entry.getValue().toArray(new String[0]);
                    this.childIndices208 = toIndexArray(this.childCodes208);
                    break;
                case ("209"):
                    this.childCodes209 = entry.getValue().toArray(new String[0]);
                    this.childIndices209 = toIndexArray(this.childCodes209);
                    break;
                case ("210"):
                    this.childCodes210 = entry.getValue().toArray(new String[0]);
                    this.childIndices210 = toIndexArray(this.childCodes210);
                    break;
            }
        }
    }
}
