/*
 * Checks that ticks in PositionMultiSelectionSpinner's dialog become the spinner's selection. Each
 * tick toggles a row. getSelectedItems returns the ticked label-value pairs, and the first adapter
 * entry shows the chosen label. A sixth tick is refused with a toast. Before each test, openDialog
 * loads seven items and opens the dialog. Every tick idles the main looper, so the click's work is
 * finished before anything is asserted.
 */
package com.selritor.ies.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.selritor.ies.R;

import java.util.ArrayList;
import java.util.List;

import model.LabelValuePair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Positions ticked in the spinner's dialog are what the search form reads back as its choice. */
@RunWith(RobolectricTestRunner.class)
public class PositionMultiSelectionSpinnerTest {
    private Context context;
    private PositionMultiSelectionSpinner spinner;
    private ListView list;

    @Before
    public void openDialog() {
        // The spinner is built on a themed context so its AlertDialog can inflate.
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        spinner = new PositionMultiSelectionSpinner(context, null);
        // The seven pairs are labelled "Position 1" to "Position 7", with values "101" to "107".
        ArrayList<LabelValuePair> items = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            items.add(new LabelValuePair("Position " + i, "10" + i));
        }
        spinner.setItems(items, "All positions");
        assertTrue(spinner.performClick());
        // Idling lets the dialog show, so getLatestDialog returns it and its ListView can be
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void tickedPositionsBecomeTheChoice() {
        // Ticking position 0, then 2, then 0 again toggles position 0 off and leaves only position
        // 2: value "103" and label "Position 3".
        tick(0);
        tick(2);
        tick(0);

        List<LabelValuePair> chosen = spinner.getSelectedItems();
        assertEquals(1, chosen.size());
        assertEquals("103", chosen.get(0).value);
        // The chosen label replaces the spinner's shown text, which is adapter item 0.
        assertEquals("Position 3", spinner.adapter.getItem(0));
    }

    @Test
    public void aSixthPositionIsRefused() {
        // Ticks positions 0 to 5: the first five are kept, and position 5 stays unchecked while
        // the limit toast appears.
        for (int i = 0; i < 6; i++) {
            tick(i);
        }

        assertEquals(5, spinner.getSelectedItems().size());
        assertFalse(list.isItemChecked(5));
        assertEquals(context.getString(R.string.msg_limit_position), ShadowToast.getTextOfLatestToast());
    }

    private void tick(int position) {
        // performItemClick needs a row view, so the adapter makes one for the position; the
        // position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
