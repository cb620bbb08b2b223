/*
 * Checks WorkLocMultiSelectionSpinner's link between a parent item and its children, given a
 * relation map from a district value to area values. Ticking the district also ticks its areas,
 * while the selection holds only the district value. Unticking one area unticks the district and
 * leaves the remaining area selected. The dialog's negative button then empties the selection and
 * brings back the placeholder label. A single test runs these steps in order, each building on the
 * state the previous one left.
 */
package com.selritor.ies.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.selritor.ies.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import model.LabelValuePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A ticked district stands for its areas; unticking an area drops the district; cancel drops all. */
@RunWith(RobolectricTestRunner.class)
public class WorkLocMultiSelectionSpinnerTest {
    @Test
    public void districtStandsForItsAreasUntilOneIsUntickedAndCancelClearsTheChoice() {
        WorkLocMultiSelectionSpinner spinner = new WorkLocMultiSelectionSpinner(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        // Order matters: index 0 has value "207", and its areas "301" and "302" sit at indexes 1
        // and 2. The last item carries a comma-joined value.
        ArrayList<LabelValuePair> items = new ArrayList<>(Arrays.asList(
                new LabelValuePair("Kowloon", "207"), new LabelValuePair("Mong Kok", "301"),
                new LabelValuePair("Yau Tsim", "302"), new LabelValuePair("Hong Kong Island", "208"),
                new LabelValuePair("New Territories", "209"), new LabelValuePair("Islands", "210"),
                new LabelValuePair("Others", "212,213,214")));
        spinner.setItems(items, "All districts");
        // Only "207" has areas; every other item has no entry in the map and is ticked on its own.
        Map<String, List<String>> relation = Collections.singletonMap("207", Arrays.asList("301", "302"));
        spinner.setItemRelation(relation);
        assertTrue(spinner.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();

        // Ticking index 0 also checks indexes 1 and 2, yet the selection reports only "207": the
        // ticked areas are folded into their district.
        tick(list, 0);
        assertTrue(list.isItemChecked(1));
        assertTrue(list.isItemChecked(2));
        assertEquals(Collections.singletonList("207"), values(spinner.getSelectedItems()));

        // Unticking area "301" unchecks its district, so the selection falls back to the area
        // still ticked, "302", whose label becomes the shown text.
        tick(list, 1);
        assertFalse(list.isItemChecked(0));
        assertEquals(Collections.singletonList("302"), values(spinner.getSelectedItems()));
        assertEquals("Yau Tsim", spinner.adapter.getItem(0));

        // The click is followed by an idle so the dialog's handler runs before the selection is
        // read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(spinner.getSelectedItems().isEmpty());
        assertEquals("All districts", spinner.adapter.getItem(0));
    }

    /**
     * The adapter makes a row view for the position, and the main looper is idled so the click's
     * work is finished.
     */
    private static void tick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reduces pairs to their value strings so whole selections can be compared as lists.
     */
    private static List<String> values(List<LabelValuePair> pairs) {
        List<String> values = new ArrayList<>();
        for (LabelValuePair pair : pairs) {
            values.add(pair.value);
        }
        return values;
    }
}
