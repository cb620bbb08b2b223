package app.handler;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritor.ies.R;
import com.selritor.ies.Splash;
import com.selritor.ies.ui.clipjob.ClipJobListFragment;
import com.selritor.ies.ui.valredex.ValreDexCompanyListFragment;

import dialog.AlertBuilder;
import dialog.DialogDismissListener;
import app.ui.jobcentre.JobCentreInfoPageFragment;
import app.valredex.CompanyViewHolder;
import textfield.ClearTextEndIconDelegate;
import textfield.EndIconDelegate;
import textfield.PasswordToggleEndIconDelegate;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Click listener that handles user actions from the associated screen or dialog.
 */
public final class ActionClickListener implements View.OnClickListener
{
    public final Object target;
    public final int kind;

    /**
     * Kind selects the expected target type; a target of the wrong type throws ClassCastException
     * on click.
     */
    public ActionClickListener(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View widget)
    {
        switch (this.kind)
        {
            case 0:
                final Splash splash = (Splash) this.target;
                final String appName = splash.getPackageName();
                try
                {
                    // Opens the store app first. If no activity handles market URIs, it falls back
                    // to the Play Store web page for the same package.
                    splash.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appName)));
                }
                catch (ActivityNotFoundException e)
                {
                    splash.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                }

            break;
            case 1:
                final com.google.android.material.datepicker.k_2 datePicker =
                    (com.google.android.material.datepicker.k_2) target;
                datePicker.h();
                throw null;
            case 2:
                final ClipJobListFragment frag = (ClipJobListFragment) target;
                AlertBuilder alertnew = new AlertBuilder(frag.requireContext());
                final h.g_2 alert = alertnew.create();
                final View contentView = frag.getLayoutInflater().inflate(2131492914, null);
                final TextView title = (TextView) contentView.findViewById(2131297184);
                final TextView text = (TextView) contentView.findViewById(2131297125);
                final ImageButton image = (ImageButton) contentView.findViewById(2131296406);
                String titleName = frag.getContext()
                    .getString(R.string.message_with_importance_title);
                String textpass = frag.getContext()
                    .getString(R.string.message_with_importance_text);
                image.setVisibility(View.VISIBLE);
                // The image button dismisses this alert through DialogDismissListener.
                image.setOnClickListener(new DialogDismissListener(alert, 0));
                title.setText(titleName);
                text.setText(textpass);
                contentView.setBackgroundColor(frag.getResources()
                    .getColor(2131100455, null));
                alert.h(contentView);
                alert.show();
                break;
            case 3:
                final JobCentreInfoPageFragment page = (JobCentreInfoPageFragment) target;
                String gmapUrl = "";
                // cachePath holds the language here: "en" gives lg=en, "zh" gives lg=tc, and
                // anything else gives lg=sc.
                if ("en".equals(page.cachePath))
                {
                    gmapUrl = "https://www.map.gov.hk/mapviewer/map.do?gmid=%s&lg=en";
                }
                else if ("zh".equals(page.cachePath))
                {
                    gmapUrl = "https://www.map.gov.hk/mapviewer/map.do?gmid=%s&lg=tc";
                }
                else
                {
                    gmapUrl = "https://www.map.gov.hk/mapviewer/map.do?gmid=%s&lg=sc";
                }
                // Formatted before the empty check; a null website formats as "null", and that URI
                // is then replaced below.
                gmapUrl = String.format(gmapUrl, page.website);
                Uri gmapUri = Uri.parse(gmapUrl);
                if (page.website == null || "".equals(page.website))
                {
                    // no map id: fall back to the coordinates
                    final DecimalFormat df = new DecimalFormat("#.#####");
                    df.setRoundingMode(RoundingMode.HALF_UP);
                    gmapUrl =
                        "https://www.map.gov.hk/gm/s/wgs84/" + df.format(
                            page.longitude) + "/" + df.format(page.latitude);
                    gmapUri = Uri.parse(gmapUrl);
                }
                page.startActivity(new Intent(Intent.ACTION_VIEW, gmapUri));
                break;
            case 4:
                ValreDexCompanyListFragment valreDexCompanyListFragment =
                    (ValreDexCompanyListFragment) target;
                CompanyViewHolder holder = ((CompanyViewHolder) valreDexCompanyListFragment.recyclerView.getChildViewHolder(widget));
                // Clicks on cancelled companies are ignored.
                if (!holder.company.cancelled)
                {
                    Bundle b = new Bundle();
                    // "en" in any case selects the English name; any other language uses the local
                    // name.
                    if ("en".equalsIgnoreCase(valreDexCompanyListFragment.language))
                    {
                        b.putString("company", holder.company.eDisplayName);
                    }
                    else
                    {
                        b.putString("company", holder.company.cDisplayName);
                    }
                    b.putParcelableArrayList("company_job",
                        holder.company.details);
                    // True only for "Y" in any case; null or any other value gives false.
                    b.putBoolean("company_full",
                        "Y".equalsIgnoreCase(holder.company.quotaFull));
                    b.putBoolean("company_cancel",
                        holder.company.cancelled);
                    com.bumptech.glide.c_2.m(valreDexCompanyListFragment.requireView())
                        .c(R.id.valreDexCompanyFragment, b, null);
                }
                break;
            case 5:
                final ClearTextEndIconDelegate verificationHolder = (ClearTextEndIconDelegate) target;
                // Without the field nothing happens, and refreshIconState() is not called.
                if (verificationHolder.editText != null)
                {
                    final Editable editable = verificationHolder.editText.getText();

                    if (editable != null)
                    {
                        editable.clear();
                    }

                    verificationHolder.refreshIconState();
                }

                break;
            case 6:
                final EndIconDelegate t = (EndIconDelegate) target;
                t.onEndIconClick();
                break;
            default:
                final PasswordToggleEndIconDelegate passwordHolder = (PasswordToggleEndIconDelegate) target;

                if (passwordHolder.editText != null)
                {
                    // Read before the toggle so the cursor can be put back; -1 means no selection
                    // and is not restored.
                    final int position = passwordHolder.editText.getSelectionEnd();
                    // Masked text becomes plain, and anything else, including plain text, becomes
                    // masked.
                    if (passwordHolder.editText != null && passwordHolder.editText
                        .getTransformationMethod() instanceof PasswordTransformationMethod)
                    {
                        passwordHolder.editText.setTransformationMethod(null);
                    }

                    else
                    {
                        passwordHolder.editText
                            .setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    if (position >= 0)
                    {
                        passwordHolder.editText.setSelection(position);
                    }

                    passwordHolder.refreshIconState();
                }
        }
    }
}
