package jobsearch.listeners;

import android.app.DatePickerDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selritor.ies.ui.jobsearch.JobSearchFragment;

import java.util.Calendar;

/**
 * Opens a date picker for the posted-date range: kind 0 the start date, kind 1 the end date. The
 * picked date is shown as dd/MM/yyyy and written into the criteria.
 */
public final class TouchListener implements View.OnTouchListener {

    public final JobSearchFragment fragment;
    public final int kind;

    public TouchListener(JobSearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        final EditText input = kind == 0 ? fragment.startDateInput : fragment.endDateInput;
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(fragment.dateFormat.parse(input.getText().toString()));
        } catch (java.text.ParseException e) {
            // An empty or unreadable field opens the picker on today.
        }
        new DatePickerDialog(fragment.requireContext(), (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            String date = fragment.dateFormat.format(picked.getTime());
            input.setText(date);
            if (kind == 0) fragment.criteria.postDateFrom = date;
            else fragment.criteria.postDateTo = date;
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        return true;
    }
}
