/*
 * Shows one job centre's details as a page. The JobCentre is fixed at construction, and onCreate
 * reads the app language. onCreateView inflates the page layout and fills its text views from the
 * centre's fields. It also wires the link button and makes the phone and email views clickable.
 */
package app.ui.jobcentre;

import app.handler.ActionClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import base.BaseFragment;

import util.AppHelpers;
import com.selritor.ies.R;

import model.JobCentre;

public final class JobCentreInfoPageFragment extends BaseFragment {
    /**
     * Must be non-null, because onCreateView reads its fields directly.
     */
    public final JobCentre info;

    public TextView nameView, emailView, phoneView, openingHoursView, addressView, notesView;
    public Double latitude, longitude;
    /**
     * Set in onCreate, so it is available before the view is built.
     */
    public String language;
    public String mapId;

    public JobCentreInfoPageFragment(final JobCentre info) {
        this.info = info;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        language = AppHelpers.getLanguage(requireContext());
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = layoutInflater.inflate(R.layout.fragment_jobcentre_info_page, container, false);

        nameView = view.findViewById(R.id.nameTextView);
        emailView = view.findViewById(R.id.emailTextView);
        phoneView = view.findViewById(R.id.phoneTextView);
        openingHoursView = view.findViewById(R.id.openingHoursTextView);
        addressView = view.findViewById(R.id.addressTextView);
        notesView = view.findViewById(R.id.notesTextView);

        final ImageButton linkButton = view.findViewById(R.id.linkButton);
        // The listener receives this fragment, so a click reads the fields as they stand after
        // onCreateView has finished.
        linkButton.setOnClickListener(new ActionClickListener(this, 3));

        // info.remark must not be null. Empty notes hide both the heading and the notes view, not
        // just the text.
        if (info.remark.isEmpty()) {
            view.findViewById(R.id.aboutText).setVisibility(View.GONE);
            view.findViewById(R.id.notesTextView).setVisibility(View.GONE);
        }

        nameView.setText(info.name);
        phoneView.setText(info.tel);
        emailView.setText(info.fax);
        // Weekday and Saturday hours go on separate lines; a null value prints as "null".
        openingHoursView.setText(info.weekdayHours + "\n" + info.saturdayHours);
        addressView.setText(info.address);
        notesView.setText(info.remark);

        // Coordinates and the map id are not shown in any view. They are kept in fields
        // on this fragment, which the link button's listener receives.
        latitude = info.latitude;
        longitude = info.longitude;
        mapId = info.govMapId;

        AppHelpers.makeLinksClickable(phoneView);
        AppHelpers.makeLinksClickable(emailView);

        return view;
    }

}
