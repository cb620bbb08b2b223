/*
 * Builds the job detail page from the JobFairItem found in the arguments under "jfbean". It fills
 * the text views, chooses which rows to hide and prepares a plain-text share body. The header and
 * footer views are taken from the parent fragment's view, so the apply action can show them before
 * it starts a sync. Clicks are handled elsewhere: JobDetailActionListener covers website, phone,
 * share and apply, and JobDetailLinkSpan opens the website from the link label. The share texts,
 * apply URL and uiHandler are kept in fields for those helpers to read.
 */
package app.valredex;

import com.selritor.ies.R;

import app.handler.FragmentMessageHandler;

import model.JobFairItem;

import base.BaseFragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.LinkedHashMap;

public class JobDetailFragment extends BaseFragment {
    public Button applyButton;
    /**
     * Set to arrangementLink when that has text, otherwise to the empty string. It is not set for
     * cancelled jobs.
     */
    public String applyUrl;
    public TextView benefitView;
    public TextView companyNameView;
    public TextView contentView;
    public TextView deadlineView;
    public TextView emailView;
    public TextView extraView;
    public View footerView;
    public View headerView;
    public TextView hiddenView;
    public JobFairItem jobBean;
    public TextView locationView;
    public String locale;
    public LinkedHashMap extras = new LinkedHashMap();
    /**
     * Cast from getParentFragment() in onCreateView, so this fragment must sit inside a
     * BaseFragment.
     */
    public BaseFragment parentFragment;
    public TextView phoneView;
    public Button shareButton;
    /**
     * Plain-text share body built from labelled blocks. It is only set for jobs that are not
     * cancelled.
     */
    public String shareContent;
    public String shareTitle;
    public TextView websiteView;
    public TextView requirementView;
    public TextView salaryView;
    public TextView tagView;
    public TextView descriptionView;
    /**
     * Bound to the main looper. The apply action passes it to SyncTask.
     */
    public final FragmentMessageHandler uiHandler = new FragmentMessageHandler(this, Looper.getMainLooper(), 14);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_jf_job_detail, viewGroup, false);
        // Every later step reads jobBean, so the arguments must hold this parcelable.
        this.jobBean = (JobFairItem) getArguments().getParcelable("jfbean");
        BaseFragment parentFragment = (BaseFragment) getParentFragment();
        this.parentFragment = parentFragment;
        // The parent's view must already exist here, because requireView() throws when it does
        // not.
        this.headerView = parentFragment.requireView().findViewById(R.id.jf_detail_header);
        this.footerView = this.parentFragment.requireView().findViewById(R.id.jf_detail_footer);
        // Kept for later, to pick the language code used in the share footer.
        this.locale = util.AppHelpers.getLanguage(requireContext());
        this.companyNameView = inflate.findViewById(R.id.jf_company_name);
        this.contentView = inflate.findViewById(R.id.jf_content);
        this.locationView = inflate.findViewById(R.id.jf_location);
        this.descriptionView = inflate.findViewById(R.id.jf_description);
        this.requirementView = inflate.findViewById(R.id.jf_requirement);
        this.phoneView = inflate.findViewById(R.id.jf_phone);
        this.salaryView = inflate.findViewById(R.id.jf_salary);
        this.emailView = inflate.findViewById(R.id.jf_email);
        this.websiteView = inflate.findViewById(R.id.jf_website);
        this.benefitView = inflate.findViewById(R.id.jf_benefit);
        this.extraView = inflate.findViewById(R.id.jf_extra);
        this.deadlineView = inflate.findViewById(R.id.jf_deadline);
        this.hiddenView = inflate.findViewById(R.id.jf_hidden);
        this.tagView = inflate.findViewById(R.id.jf_tag);
        this.shareButton = inflate.findViewById(R.id.jf_share_button);
        this.applyButton = inflate.findViewById(R.id.jf_apply_button);
        this.companyNameView.setText(Html.fromHtml(this.jobBean.displayName));
        this.contentView.setText(Html.fromHtml(this.jobBean.text));
        this.locationView.setText(this.jobBean.venueRemark);
        String salary = this.jobBean.salary;
        // A salary that is null or empty shows "-" instead.
        if (!"".equalsIgnoreCase(salary) && salary != null) {
            this.salaryView.setText(salary);
        } else {
            this.salaryView.setText("-");
        }
        String email = this.jobBean.email;
        if (!"".equalsIgnoreCase(email) && email != null) {
            this.emailView.setText(Html.fromHtml(email));
            // The spoken text uses the raw email string, not the HTML-parsed text shown on screen.
            this.emailView.setContentDescription(this.jobBean.email + ". " + getContext().getString(R.string.a11y_link));
        } else {
            this.emailView.setText("-");
        }
        // The row shows a fixed link label, not the URL. The span covers the whole label.
        if (!"".equalsIgnoreCase(this.jobBean.relatedLink) && this.jobBean.relatedLink != null) {
            // The label comes from a string resource, so the URL itself never appears in the row.
            String string = getContext().getString(R.string.jf_website_link);
            SpannableString spannableString = new SpannableString(string);
            spannableString.setSpan(new JobDetailLinkSpan(this), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.websiteView.setText(spannableString);
            this.websiteView.setMovementMethod(LinkMovementMethod.getInstance());
            this.websiteView.setContentDescription(string + ". " + getContext().getString(R.string.a11y_link));
            this.websiteView.setOnClickListener(new JobDetailActionListener(this, 0));
        } else {
            // With no website, the row takes no space.
            this.websiteView.setVisibility(View.GONE);
        }
        // A cancelled job shows only the extra row plus the name, content, location, salary, email
        // and website rows set above. Both buttons are hidden, and no share text or button
        // listeners are set.
        if (this.jobBean.cancelled) {
            this.extraView.setVisibility(View.VISIBLE);
            this.descriptionView.setVisibility(View.GONE);
            this.requirementView.setVisibility(View.GONE);
            this.phoneView.setVisibility(View.GONE);
            this.benefitView.setVisibility(View.GONE);
            this.applyButton.setVisibility(View.GONE);
            this.shareButton.setVisibility(View.GONE);
            this.deadlineView.setVisibility(View.GONE);
            this.tagView.setVisibility(View.GONE);
            this.hiddenView.setVisibility(View.GONE);
        } else {
            this.extraView.setVisibility(View.GONE);
            // Newlines become <br /> before HTML parsing, which would otherwise collapse them. The
            // bean's vacancyRemark is changed in place.
            this.jobBean.vacancyRemark = this.jobBean.vacancyRemark.replace("\n", "<br />");
            this.descriptionView.setText(Html.fromHtml(this.jobBean.vacancyRemark));
            // Whether arrangementLink has text decides if the apply button shows at all.
            String url = this.jobBean.arrangementLink;
            if (!"".equalsIgnoreCase(url) && url != null) {
                this.applyUrl = url;
                this.applyButton.setVisibility(View.VISIBLE);
            } else {
                this.applyUrl = "";
                this.applyButton.setVisibility(View.GONE);
            }
            this.requirementView.setText(Html.fromHtml(this.jobBean.remark));
            // The raw number is shown first. Only spaces are removed for the check below, so a
            // number with hyphens such as "2345-6789" stays plain text with no click handler.
            this.phoneView.setText(this.jobBean.telNo);
            // Numeric phone numbers are shown as a tappable, underlined link
            if (TextUtils.isDigitsOnly(this.jobBean.telNo.replace(" ", ""))) {
                this.phoneView.setTextColor(getResources().getColor(R.color.link_color, null));
                // OR-ed so existing paint flags are kept.
                this.phoneView.setPaintFlags(this.phoneView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                this.phoneView.setOnClickListener(new JobDetailActionListener(this, 1));
                this.phoneView.setContentDescription(this.jobBean.telNo + ". " + getContext().getString(R.string.a11y_link));
            }
            this.benefitView.setText(Html.fromHtml(this.jobBean.benefit));
            // "zh" maps to "tc", "cn" stays "cn", and any other locale falls back to "en". The
            // code is used only to format the share footer.
            String languageCode = this.locale.equalsIgnoreCase("zh") ? "tc" : this.locale.equalsIgnoreCase("cn") ? "cn" : "en";
            // Each block is a label, a value, and two platform line separators, starting with the
            // title block, which has no label.
            this.shareContent = this.jobBean.title + System.getProperty("line.separator") + System.getProperty("line.separator");
            this.shareContent += getString(R.string.share_label_company) + System.getProperty("line.separator") + this.jobBean.displayName + System.getProperty("line.separator") + System.getProperty("line.separator");
            this.shareContent += getString(R.string.share_label_content) + System.getProperty("line.separator") + this.jobBean.text + System.getProperty("line.separator") + System.getProperty("line.separator");
            this.shareContent += getString(R.string.share_label_location) + System.getProperty("line.separator") + this.jobBean.venueRemark + System.getProperty("line.separator") + System.getProperty("line.separator");
            // The description is read back from the view, so it is the parsed vacancyRemark with
            // its tags removed.
            this.shareContent += getString(R.string.share_label_description) + System.getProperty("line.separator") + this.descriptionView.getText().toString() + System.getProperty("line.separator") + System.getProperty("line.separator");
            // Requirement, phone, salary and email blocks are added only when not empty. The
            // salary and email checks test the bean, but the text added is taken from the views.
            if (!"".equalsIgnoreCase(this.requirementView.getText().toString()) && this.requirementView.getText().toString() != null) {
                this.shareContent += getString(R.string.share_label_requirements) + System.getProperty("line.separator") + this.requirementView.getText().toString() + System.getProperty("line.separator") + System.getProperty("line.separator");
            }
            if (!"".equalsIgnoreCase(this.phoneView.getText().toString()) && this.phoneView.getText().toString() != null) {
                this.shareContent += getString(R.string.share_label_phone) + System.getProperty("line.separator") + this.phoneView.getText().toString() + System.getProperty("line.separator") + System.getProperty("line.separator");
            }
            if (!"".equalsIgnoreCase(this.jobBean.salary) && this.jobBean.salary != null) {
                this.shareContent += getString(R.string.share_label_salary) + System.getProperty("line.separator") + this.salaryView.getText().toString() + System.getProperty("line.separator") + System.getProperty("line.separator");
            }
            if (!"".equalsIgnoreCase(this.jobBean.email) && this.jobBean.email != null) {
                this.shareContent += getString(R.string.share_label_email) + System.getProperty("line.separator") + this.emailView.getText().toString() + System.getProperty("line.separator") + System.getProperty("line.separator");
            }
            // highlighted chooses between two footer strings, both formatted with languageCode.
            if (this.jobBean.highlighted) {
                this.shareContent += getString(R.string.share_footer_alt, languageCode) + System.getProperty("line.separator") + System.getProperty("line.separator");
            } else {
                this.shareContent += getString(R.string.share_footer, languageCode) + System.getProperty("line.separator") + System.getProperty("line.separator");
            }
            // Any "<br/>" or "<br />" still in raw fields such as title or text becomes a newline.
            // This runs after the footer, so it covers every block.
            this.shareContent = this.shareContent.replaceAll("<br\\s?/>", "\n");
            this.shareTitle = getString(R.string.share_title);
            // Mode 2 shares and mode 3 falls through to the listener's default branch, which
            // starts the sync.
            this.shareButton.setOnClickListener(new JobDetailActionListener(this, 2));
            this.applyButton.setOnClickListener(new JobDetailActionListener(this, 3));
        }
        return inflate;
    }
}
