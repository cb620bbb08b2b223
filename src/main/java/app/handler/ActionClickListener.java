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

import androidx.navigation.Navigation;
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
                final com.google.android.material.datepicker.DatePickerFragment datePicker =
                    (com.google.android.material.datepicker.DatePickerFragment) target;
                datePicker.dismiss();
                throw null;
            case 2:
                final ClipJobListFragment frag = (ClipJobListFragment) target;
                AlertBuilder builder = new AlertBuilder(frag.requireContext());
                final app.dialog.ControllerAlertDialog alert = builder.create();
                final View contentView = frag.getLayoutInflater().inflate(R.layout.dialog_important_message, null);
                final TextView title = (TextView) contentView.findViewById(R.id.text_header);
                final TextView text = (TextView) contentView.findViewById(R.id.text_body);
                final ImageButton image = (ImageButton) contentView.findViewById(R.id.dialog_close_button);
                String titleName = frag.getContext()
                    .getString(R.string.message_with_importance_title);
                String message = frag.getContext()
                    .getString(R.string.message_with_importance_text);
                image.setVisibility(View.VISIBLE);
                // The image button dismisses this alert through DialogDismissListener.
                image.setOnClickListener(new DialogDismissListener(alert, 0));
                title.setText(titleName);
                text.setText(message);
                contentView.setBackgroundColor(frag.getResources()
                    .getColor(R.color.dialog_background, null));
                alert.setView(contentView);
                alert.show();
                break;
            case 3:
                final JobCentreInfoPageFragment page = (JobCentreInfoPageFragment) target;
                String gmapUrl = "";
                // The page's language: "en" gives lg=en, "zh" gives lg=tc, and anything else
                // gives lg=sc.
                if ("en".equals(page.language))
                {
                    gmapUrl = "https://www.map.gov.hk/mapviewer/map.do?gmid=%s&lg=en";
                }
                else if ("zh".equals(page.language))
                {
                    gmapUrl = "https://www.map.gov.hk/mapviewer/map.do?gmid=%s&lg=tc";
                }
                else
                {
                    gmapUrl = "https://www.map.gov.hk/mapviewer/map.do?gmid=%s&lg=sc";
                }
                // Formatted before the empty check; a null map id formats as "null", and that URI
                // is then replaced below.
                gmapUrl = String.format(gmapUrl, page.mapId);
                Uri gmapUri = Uri.parse(gmapUrl);
                if (page.mapId == null || "".equals(page.mapId))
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
                    Bundle args = new Bundle();
                    // "en" in any case selects the English name; any other language uses the local
                    // name.
                    if ("en".equalsIgnoreCase(valreDexCompanyListFragment.language))
                    {
                        args.putString("company", holder.company.eDisplayName);
                    }
                    else
                    {
                        args.putString("company", holder.company.cDisplayName);
                    }
                    args.putParcelableArrayList("company_job",
                        holder.company.details);
                    // True only for "Y" in any case; null or any other value gives false.
                    args.putBoolean("company_full",
                        "Y".equalsIgnoreCase(holder.company.quotaFull));
                    args.putBoolean("company_cancel",
                        holder.company.cancelled);
                    Navigation.findNavController(valreDexCompanyListFragment.requireView())
                        .navigate(R.id.valreDexCompanyFragment, args, null);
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
