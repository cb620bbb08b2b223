/*
 * Makes the website label clickable. A tap opens the job's relatedLink with ACTION_VIEW, reading
 * it from the fragment when clicked, not when created.
 */
package app.valredex;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

public final class JobDetailLinkSpan extends ClickableSpan {
    public final JobDetailFragment fragment;

    public JobDetailLinkSpan(JobDetailFragment jobDetailFragment) {
        this.fragment = jobDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.fragment.jobBean.relatedLink)));
    }
}
