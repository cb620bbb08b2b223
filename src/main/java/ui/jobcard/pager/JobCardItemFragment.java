/*
 * Shows one job card's details as a page of the job card pager and wires its controls.
 * onCreateView binds the card's fields into the layout and asks the local database whether the
 * card is bookmarked. It then attaches ItemButtonClickListener to the apply, jobseekers and
 * bookmark controls and ExternalLinkClickListener to the easy-apply controls. createActionDialog
 * builds the popup those listeners show, using applyText and jobseekersText, which onCreateView
 * copies from the card. The card must be set before the view is created, because onCreateView
 * reads it without a null check.
 */
package ui.jobcard.pager;

import app.labour.data.LabourDataStore;

import app.jobalert.SearchPrefs;

import app.handler.FragmentMessageHandler;

import model.ClipItem;

import dialog.AlertBuilder;

import dialog.DialogDismissListener;

import base.BaseFragment;

import app.dialog.ControllerAlertDialog;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selritor.ies.R;

public class JobCardItemFragment extends BaseFragment {
    public TextView titleView;
    public TextView companyView;
    public TextView locationView;
    public TextView salaryView;
    public TextView dateView;
    public TextView contactView;
    public TextView requirementView;
    public TextView deadlineView;
    public TextView workTimeView;
    public TextView experienceView;
    public TextView descriptionView;
    public TextView subtitleView;
    public TextView applyLabel;
    public TextView jobseekersLabel;
    public TextView easyApplyLabel;
    public ImageButton favoriteButton;
    public ImageButton applyButton;
    public ImageButton jobseekersButton;
    public ImageButton easyApplyButton;
    public TextView previousButtonLabel;
    /**
     * Language code from AppHelpers; ExternalLinkClickListener reads it at click time to pick the
     * URL language segment.
     */
    public String language;
    public LabourDataStore database;
    /**
     * The card this page shows. onCreateView refreshes its clipped flag from the database, and the
     * bookmark listener reads that flag.
     */
    public ClipItem jobCard;
    /**
     * Popup texts for the jobseekers and apply dialogs. They stay empty until onCreateView copies
     * them from the card.
     */
    public String jobseekersText = "";
    public String applyText = "";
    /**
     * Supplies the base address (cache) that starts the easy-apply URL.
     */
    public SearchPrefs appConfig;


    /**
     * messageHandler is final and is built in both constructors, because the bookmark listener
     * hands it to ClipCheckTask.
     */
    public JobCardItemFragment(ClipItem jobCard) {
        SearchPrefs.getDefault();
        messageHandler = new FragmentMessageHandler(this, Looper.myLooper(), 12);
        this.jobCard = jobCard;
    }

    /**
     * This form leaves jobCard null, so onCreateView fails unless jobCard is assigned before the
     * view is created.
     */
    public JobCardItemFragment() {
        SearchPrefs.getDefault();
        messageHandler = new FragmentMessageHandler(this, Looper.myLooper(), 12);
    }

    /**
     * Builds, but does not show, a dialog from the card-info layout; callers call show()
     * themselves. "jobseekers" and "apply" choose the title and message. Any other id keeps the
     * easy-apply title with an empty message.
     */
    public final ControllerAlertDialog createActionDialog(String id) {
        ControllerAlertDialog dlgApply = new AlertBuilder(requireContext()).create();
        String alertMessage = "";
        int alertTitle = R.string.labour_jobcard_item_easy_apply;
        View applyWindow = getLayoutInflater().inflate(R.layout.modal_3_card_info, (ViewGroup)null);
        TextView applyTitle = (TextView)applyWindow.findViewById(R.id.applyTitle);
        TextView applyMessage = (TextView)applyWindow.findViewById(R.id.applyMessage);
        ImageButton dialogExitBtn = (ImageButton)applyWindow.findViewById(R.id.dialogExitBtn);
        // The exit button is made visible and wired through DialogDismissListener to dismiss this
        // same dialog.
        dialogExitBtn.setVisibility(View.VISIBLE);
        dialogExitBtn.setOnClickListener(new DialogDismissListener(dlgApply, 2));
        switch (id) {
            case "jobseekers":
                alertMessage = jobseekersText;
                alertTitle = R.string.labour_contact_mobile;
                break;
            case "apply":
                alertMessage = applyText;
                alertTitle = R.string.labour_jobcard_item_apply_form;
                break;

        }
        applyTitle.setText(alertTitle);
        applyMessage.setText(alertMessage);
        applyWindow.setBackgroundColor(getResources().getColor(R.color.whiteColor, null));
        dlgApply.setView(applyWindow);
        return dlgApply;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        language = util.AppHelpers.getLanguage(requireContext());

        View view = inflater.inflate(R.layout.fragment_3_jobcard, container, false);
        favoriteButton = (ImageButton) view.findViewById(R.id.bookmarkBtn);
        titleView = (TextView) view.findViewById(R.id.jobNameTxtV);
        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        companyView = (TextView) view.findViewById(R.id.companyTxtV);
        locationView = (TextView) view.findViewById(R.id.locationTxtV);
        salaryView = (TextView) view.findViewById(R.id.salaryTxtV);
        dateView = (TextView) view.findViewById(R.id.releaseDateTxtV);
        deadlineView = (TextView) view.findViewById(R.id.deadlineTxtV);
        contactView = (TextView) view.findViewById(R.id.contactNumberTxtV);
        experienceView = (TextView) view.findViewById(R.id.acceptExperiencesTxtV);
        workTimeView = (TextView) view.findViewById(R.id.workingHourTxtV);
        descriptionView = (TextView) view.findViewById(R.id.introTxtV);
        previousButtonLabel = (TextView) view.findViewById(R.id.prevJobTxt);
        requirementView = (TextView) view.findViewById(R.id.requirementsTxtV);

        applyButton = (ImageButton) view.findViewById(R.id.applyButton);
        applyLabel = (TextView) view.findViewById(R.id.applyLabel);
        jobseekersButton = (ImageButton) view.findViewById(R.id.jobseekersButton);
        jobseekersLabel = (TextView) view.findViewById(R.id.jobseekersLabel);
        easyApplyButton = (ImageButton) view.findViewById(R.id.easyApplyButtom);
        easyApplyLabel = (TextView) view.findViewById(R.id.easyApplyLabel);
        ConstraintLayout contentView = (ConstraintLayout) view.findViewById(R.id.contentView);
        // Database helper used only for the bookmark lookup further down, which opens and closes
        // it.
        database = new LabourDataStore(requireContext(), 21);
        appConfig = SearchPrefs.getDefault();

        titleView.setText(jobCard.jobTitle);
        // The subtitle is hidden, not left blank, when the industry text is null or empty.
        if (jobCard.industryDesc == null || "".equals(jobCard.industryDesc)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(jobCard.industryDesc);
        }

        util.AppHelpers.autoSizeText(titleView, 0xa, 14);
        util.AppHelpers.autoSizeText(subtitleView, 0xa, 14);
        companyView.setText(jobCard.employerName);
        locationView.setText(jobCard.locationDesc);
        salaryView.setText(jobCard.salaryDesc);
        experienceView.setText(jobCard.yearsExperience);
        deadlineView.setText(jobCard.deadline);
        workTimeView.setText(jobCard.openUpRemark);
        dateView.setText(jobCard.postedDate);
        contactView.setText(jobCard.contactNumber);

        descriptionView.setText(jobCard.jobRemark);
        previousButtonLabel.setText(jobCard.extraDescription);
        // Linkify mask 0xf is Linkify.ALL: web URLs, email addresses, phone numbers and map
        // addresses. AppHelpers then makes the found links respond to taps.
        Linkify.addLinks(descriptionView, 0xf);
        util.AppHelpers.makeLinksClickable(descriptionView);
        // The education remark is rendered as HTML markup rather than plain text.
        requirementView.setText(Html.fromHtml(jobCard.educationRemark));

        // Copied here so createActionDialog can show them later without reading the card.
        applyText = jobCard.firstNote;
        jobseekersText = jobCard.noticeOfJobSeekers;

        // Each button and its label share a dialog. Numbers 0 and 1 open the apply dialog and 2
        // and 3 open the jobseekers dialog, as mapped in ItemButtonClickListener.
        applyButton.setOnClickListener(new ItemButtonClickListener(this, 0));
        applyLabel.setOnClickListener(new ItemButtonClickListener(this, 1));
        jobseekersButton.setOnClickListener(new ItemButtonClickListener(this, 2));
        jobseekersLabel.setOnClickListener(new ItemButtonClickListener(this, 3));

        util.AppHelpers.autoSizeText(applyLabel, 7, 10);
        util.AppHelpers.autoSizeText(jobseekersLabel, 7, 10);
        util.AppHelpers.autoSizeText(easyApplyLabel, 7, 10);

        // Accessibility text joins the action name and the tab string with ". " for each label.
        applyLabel.setContentDescription(getContext().getString(R.string.labour_jobcard_item_apply_form)
                + ". "
                + getContext().getString(R.string.tab));


        jobseekersLabel.setContentDescription(getContext().getString(R.string.labour_contact_mobile)
                + ". "
                + getContext().getString(R.string.tab));

        easyApplyLabel.setContentDescription(getContext().getString(R.string.labour_easy_apply)
                + ". "
                + getContext().getString(R.string.tab));


        // Bookmark state comes from a database query keyed by the first 13 characters of the order
        // number. Any returned row marks the card clipped, and the cursor is closed once counted.
        String id = jobCard.orderNo.substring(0, 13);
        database.openDatabase();
        Cursor result = LabourDataStore.queryJobOrderDetail(id);
        database.closeDatabase();
        jobCard.clipped = result.getCount() > 0;
        result.close();
        // bookmark_2 marks a clipped card and bookmark_1 an unclipped one.
        if (jobCard.clipped) {
            favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_2, null));
        } else {
            favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_1, null));
        }
        // Number 4 reaches the default branch of ItemButtonClickListener, which toggles the
        // bookmark.
        favoriteButton.setOnClickListener(new ItemButtonClickListener(this, 4));

        // Easy apply is hidden when the encrypted order number is null, the literal text "null",
        // or empty.
        if (jobCard.encryptedOrderNo == null || jobCard.encryptedOrderNo.equals("null") || "".equals(jobCard.encryptedOrderNo)) {
            easyApplyButton.setVisibility(View.GONE);
            easyApplyLabel.setVisibility(View.GONE);
        } else {
            // The URL is the configured base, a %s language slot, then the path with the encrypted
            // order number. For example, base B and number X give
            // "B/%s/jobseeker/easyappl/?ordNo=X", and %s is filled at click time.
            String url = (String) appConfig.cache + "/%s/jobseeker/easyappl/?ordNo=" + jobCard.encryptedOrderNo;
            easyApplyButton.setOnClickListener(new ExternalLinkClickListener(this, url, 0));
            easyApplyLabel.setOnClickListener(new ExternalLinkClickListener(this, url, 1));
        }

        return view;
    }

    /**
     * Receives ClipCheckTask results for this fragment. It is created in the constructors and
     * bound to the constructing thread's looper.
     */
    public final FragmentMessageHandler messageHandler;
}
