/*
 * Shows sort options as rows with a radio button in a RecyclerView. The option arrays and
 * selectedValue are public fields that the caller sets before notifying the adapter. The radio
 * button and the whole row share one click listener, which finds the row through its hidden index
 * text.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selritor.ies.R;

/**
 * Single-choice option list of the sort dialogs. Row i shows optionLabels[i] and is checked when
 * optionValues[i] equals selectedValue; its hidden textView holds i, which the click listener reads.
 */
public final class SortOptionAdapter extends RecyclerView.Adapter<SortOptionAdapter.OptionHolder> {
    public final View.OnClickListener listener;
    /**
     * optionValues must be at least as long as optionLabels, because the row count comes from the
     * labels. Both start empty, so a fresh adapter shows no rows.
     */
    public int[] optionValues = new int[0];
    public String[] optionLabels = new String[0];
    public int selectedValue;

    public SortOptionAdapter(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_row, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        // This stores the row index, not the option value, and the listener maps it back through
        // optionValues. Example: values {3,5}, labels {"A","B"} and selectedValue 5 check row 1,
        // whose hidden text is "1".
        holder.textView.setText(String.valueOf(position));
        holder.radioButton.setText(optionLabels[position]);
        holder.radioButton.setChecked(optionValues[position] == selectedValue);
        // The listener is set on the radio button as well, because a clickable child takes its own
        // clicks before the row sees them.
        holder.radioButton.setOnClickListener(listener);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return optionLabels.length;
    }

    public static final class OptionHolder extends RecyclerView.ViewHolder {
        public final RadioButton radioButton;
        public final TextView textView;

        public OptionHolder(View row) {
            super(row);
            this.radioButton = row.findViewById(R.id.radioButton);
            this.textView = row.findViewById(R.id.textView);
        }
    }
}
