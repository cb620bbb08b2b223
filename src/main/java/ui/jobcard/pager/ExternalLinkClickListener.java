/*
 * Opens an easy-apply web page through a VIEW intent when a view is tapped. The URL template holds
 * one %s slot. That slot is filled with a language segment chosen from the owning fragment's
 * language, and the fragment starts the intent.
 */
package ui.jobcard.pager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ExternalLinkClickListener implements View.OnClickListener {
    public final int linkId;
    public final JobCardItemFragment owner;
    public final String urlTemplate;

    public ExternalLinkClickListener(JobCardItemFragment owner, String urlTemplate, int linkId){
        this.linkId = linkId;
        this.owner = owner;
        this.urlTemplate = urlTemplate;
    }

    @Override
    public void onClick(View v) {
        // Both branches run the same steps, so linkId 0 and every other value open the same link.
        switch (linkId) {
            default:
                // The segment is "en" for "en" and "tc" for "zh". Any other value falls back to
                // "cn", including null, because equals is called on the literal. For example,
                // language "zh" turns "B/%s/jobseeker/..." into "B/tc/jobseeker/...".
                String lang = "cn";
                if ("en".equals(owner.language)) {
                    lang = "en";
                } else if ("zh".equals(owner.language)) {
                    lang = "tc";
                }
                Uri easyApplyLinkUri =
                        Uri.parse(String.format(urlTemplate, lang));
                owner.startActivity(new Intent("android.intent.action.VIEW", easyApplyLinkUri));
                break;
            case 0:
                String lang0 = "cn";
                if ("en".equals(owner.language)) {
                    lang0 = "en";
                } else if ("zh".equals(owner.language)) {
                    lang0 = "tc";
                }
                Uri easyApplyLinkUri0 =
                        Uri.parse(String.format(urlTemplate, lang0));
                owner.startActivity(new Intent("android.intent.action.VIEW", easyApplyLinkUri0));
                break;
        }
    }
}
