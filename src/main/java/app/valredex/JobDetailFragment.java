package app.valredex;

import app.handler.FragmentMessageHandler;

import model.JobFairItem;

import base.BaseFragment;

import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.LinkedHashMap;

/**
 * Shows one job fair item passed in the arguments, and builds the text used by the share button.
 */
public class JobDetailFragment extends BaseFragment {
    public Button applyButton;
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
    public BaseFragment parentFragment;
    public TextView phoneView;
    public Button shareButton;
    public String shareContent;
    public String shareTitle;
    public TextView websiteView;
    public TextView requirementView;
    public TextView salaryView;
    public TextView tagView;
    public TextView descriptionView;
    /**
     * The handler is bound to the main looper, so the messages it handles run on the UI thread.
     */
    public final FragmentMessageHandler uiHandler = new FragmentMessageHandler(this, Looper.getMainLooper(), 14);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131493032, viewGroup, false);
        // The arguments must hold a "jfbean" parcelable. Every field below reads from it.
        this.jobBean = (JobFairItem) getArguments().getParcelable("jfbean");
        // The parent must be a BaseFragment whose view already exists, because requireView throws
        // otherwise. The header and footer come from the parent's layout.
        BaseFragment parentFragment = (BaseFragment) getParentFragment();
        this.parentFragment = parentFragment;
        this.headerView = parentFragment.requireView().findViewById(2131296724);
        this.footerView = this.parentFragment.requireView().findViewById(2131296721);
        this.locale = util.AppHelpers.getLanguage(requireContext());
        this.companyNameView = (TextView) inflate.findViewById(2131297127);
        this.contentView = (TextView) inflate.findViewById(2131297182);
        this.locationView = (TextView) inflate.findViewById(2131297188);
        this.descriptionView = (TextView) inflate.findViewById(2131297136);
        this.requirementView = (TextView) inflate.findViewById(2131297186);
        this.phoneView = (TextView) inflate.findViewById(2131297180);
        this.salaryView = (TextView) inflate.findViewById(2131297171);
        this.emailView = (TextView) inflate.findViewById(2131297156);
        this.websiteView = (TextView) inflate.findViewById(2131297121);
        this.benefitView = (TextView) inflate.findViewById(2131297139);
        TextView textView = (TextView) inflate.findViewById(2131297160);
        this.extraView = (TextView) inflate.findViewById(2131297122);
        this.deadlineView = (TextView) inflate.findViewById(2131297137);
        this.hiddenView = (TextView) inflate.findViewById(2131297181);
        this.tagView = (TextView) inflate.findViewById(2131297187);
        this.shareButton = (Button) inflate.findViewById(2131296453);
        this.applyButton = (Button) inflate.findViewById(2131296466);
        this.companyNameView.setText(Html.fromHtml(this.jobBean.displayName));
        this.contentView.setText(Html.fromHtml(this.jobBean.text));
        this.locationView.setText(this.jobBean.venueRemark);
        String salary = this.jobBean.salary;
        // An empty or null salary shows "-". Calling equalsIgnoreCase on the literal never throws
        // on null.
        if (!"".equalsIgnoreCase(salary) && salary != null) {
            this.salaryView.setText(salary);
        } else {
            this.salaryView.setText("-");
        }
        String email = this.jobBean.email;
        if (!"".equalsIgnoreCase(email) && email != null) {
            this.emailView.setText(Html.fromHtml(email));
            // The content description is set only when an email is present.
            this.emailView.setContentDescription(this.jobBean.email + ". " + getContext().getString(2131951650));
        } else {
            this.emailView.setText("-");
        }
        // The row shows a fixed link label, not the URL. The span covers the whole label, and 33
        // is SPAN_EXCLUSIVE_EXCLUSIVE.
        if (!"".equalsIgnoreCase(this.jobBean.relatedLink) && this.jobBean.relatedLink != null) {
            String string = getContext().getString(2131951823);
            SpannableString spannableString = new SpannableString(string);
            spannableString.setSpan(new JobDetailLinkSpan(this), 0, string.length(), 33);
            this.websiteView.setText(spannableString);
            // LinkMovementMethod is required for the ClickableSpan to receive taps.
            this.websiteView.setMovementMethod(LinkMovementMethod.getInstance());
            this.websiteView.setContentDescription(string + ". " + getContext().getString(2131951650));
            this.websiteView.setOnClickListener(new JobDetailActionListener(this, 0));
        } else {
            // The value 8 is View.GONE. With no website, the row takes no space.
            this.websiteView.setVisibility(8);
        }
        // When details are hidden, only the extra text shows. The share text and the button
        // listeners are never set, so shareContent stays null.
        if (this.jobBean.cancelled) {
            this.extraView.setVisibility(0);
            this.descriptionView.setVisibility(8);
            this.requirementView.setVisibility(8);
            this.phoneView.setVisibility(8);
            this.benefitView.setVisibility(8);
            this.applyButton.setVisibility(8);
            this.shareButton.setVisibility(8);
            this.deadlineView.setVisibility(8);
            this.tagView.setVisibility(8);
            this.hiddenView.setVisibility(8);
        } else {
            this.extraView.setVisibility(8);
            // Newlines become <br /> before HTML parsing, which would otherwise collapse them. The
            // bean's vacancyRemark is changed in place.
            this.jobBean.vacancyRemark = this.jobBean.vacancyRemark.replace("\n", "<br />");
            this.descriptionView.setText(Html.fromHtml(this.jobBean.vacancyRemark));
            String url = this.jobBean.arrangementLink;
            if (!"".equalsIgnoreCase(url) && url != null) {
                this.applyUrl = url;
                this.applyButton.setVisibility(0);
            } else {
                this.applyUrl = "";
                this.applyButton.setVisibility(8);
            }
            this.requirementView.setText(Html.fromHtml(this.jobBean.remark));
            this.phoneView.setText(this.jobBean.telNo);
            // Numeric phone numbers are shown as a tappable, underlined link
            if (TextUtils.isDigitsOnly(this.jobBean.telNo.replace(" ", ""))) {
                this.phoneView.setTextColor(getResources().getColor(2131099767, null));
                // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, OR-ed so existing paint flags are kept.
                this.phoneView.setPaintFlags(this.phoneView.getPaintFlags() | 8);
                this.phoneView.setOnClickListener(new JobDetailActionListener(this, 1));
                this.phoneView.setContentDescription(this.jobBean.telNo + ". " + getContext().getString(2131951650));
            }
            this.benefitView.setText(Html.fromHtml(this.jobBean.benefit));
            if (!"".equalsIgnoreCase(this.jobBean.remark)) {
                String remark = this.jobBean.remark;
            }
            // Locale "zh" maps to "tc", "cn" stays "cn", and anything else becomes "en". The
            // result fills the footer string's format argument.
            String languageCode = this.locale.equalsIgnoreCase("zh") ? "tc" : this.locale.equalsIgnoreCase("cn") ? "cn" : "en";
            // Each share section is a label line, its value, and then a blank line.
            this.shareContent = this.jobBean.title + System.getProperty("line.separator") + System.getProperty("line.separator");
            this.shareContent += getString(2131951765) + System.getProperty("line.separator") + this.jobBean.displayName + System.getProperty("line.separator") + System.getProperty("line.separator");
            this.shareContent += getString(2131951766) + System.getProperty("line.separator") + this.jobBean.text + System.getProperty("line.separator") + System.getProperty("line.separator");
            this.shareContent += getString(2131951824) + System.getProperty("line.separator") + this.jobBean.venueRemark + System.getProperty("line.separator") + System.getProperty("line.separator");
            // This uses the rendered view text, so HTML tags from the description are already
            // gone.
            this.shareContent += getString(2131951825) + System.getProperty("line.separator") + this.descriptionView.getText().toString() + System.getProperty("line.separator") + System.getProperty("line.separator");
            if (!"".equalsIgnoreCase(this.requirementView.getText().toString()) && this.requirementView.getText().toString() != null) {
                this.shareContent += getString(2131951827) + System.getProperty("line.separator") + this.requirementView.getText().toString() + System.getProperty("line.separator") + System.getProperty("line.separator");
            }
            if (!"".equalsIgnoreCase(this.phoneView.getText().toString()) && this.phoneView.getText().toString() != null) {
                this.shareContent += getString(2131951826) + System.getProperty("line.separator") + this.phoneView.getText().toString() + System.getProperty("line.separator") + System.getProperty("line.separator");
            }
            // The shared value is the shown text, but the guard checks the raw bean field, so "-"
            // is never shared.
            if (!"".equalsIgnoreCase(this.jobBean.salary) && this.jobBean.salary != null) {
                this.shareContent += getString(2131951829) + System.getProperty("line.separator") + this.salaryView.getText().toString() + System.getProperty("line.separator") + System.getProperty("line.separator");
            }
            if (!"".equalsIgnoreCase(this.jobBean.email) && this.jobBean.email != null) {
                this.shareContent += getString(2131951828) + System.getProperty("line.separator") + this.emailView.getText().toString() + System.getProperty("line.separator") + System.getProperty("line.separator");
            }
            // highlighted chooses between two footer strings, both formatted with languageCode.
            if (this.jobBean.highlighted) {
                this.shareContent += getString(2131952052, languageCode) + System.getProperty("line.separator") + System.getProperty("line.separator");
            } else {
                this.shareContent += getString(2131952051, languageCode) + System.getProperty("line.separator") + System.getProperty("line.separator");
            }
            // Any <br/> or <br /> left from raw fields such as content becomes a newline. The
            // pattern allows one optional whitespace before the slash.
            this.shareContent = this.shareContent.replaceAll("<br\\s?/>", "\n");
            this.shareTitle = getString(2131952053);
            this.shareButton.setOnClickListener(new JobDetailActionListener(this, 2));
            // Mode 3 falls to the default branch of JobDetailActionListener, which shows header
            // and footer and starts the sync.
            this.applyButton.setOnClickListener(new JobDetailActionListener(this, 3));
        }
        return inflate;
    }
}
