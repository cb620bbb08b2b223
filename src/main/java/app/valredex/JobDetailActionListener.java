/*
 * Runs the job detail screen's click actions, with a mode fixed at construction choosing which
 * one. It reads the link, phone number, share texts, header, footer and handler that
 * JobDetailFragment sets up in onCreateView. So these listeners only work after that method has
 * filled those fields.
 */
package app.valredex;

import app.handler.SyncTask;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class JobDetailActionListener implements View.OnClickListener {
    public final int mode;
    public final JobDetailFragment fragment;

    public JobDetailActionListener(JobDetailFragment jobDetailFragment, int mode) {
        this.mode = mode;
        this.fragment = jobDetailFragment;
    }

    // Mode 0 opens the website, 1 dials the phone, 2 shares the job, any other starts the sync
    @Override
    public final void onClick(View view) {
        JobDetailFragment detailFragment;
        switch (this.mode) {
            case 0:
                this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.fragment.jobBean.relatedLink)));
                return;
            case 1:
                // Spaces and hyphens are removed before the tel: URI is built, so "2 345-6789"
                // becomes "tel:23456789".
                this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + this.fragment.jobBean.telNo.replace(" ", "").replace("-", ""))));
                return;
            case 2:
                detailFragment = this.fragment;
                // Subject, body and chooser title are fields built in the fragment's onCreateView.
                // For a cancelled job they are never set, but its share button is hidden.
                String subject = detailFragment.jobBean.title;
                String text = detailFragment.shareContent;
                String title = detailFragment.shareTitle;
                ArrayList intents = new ArrayList();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // One explicit intent is built for each activity that answers a plain-text
                // ACTION_SEND. Each carries the same subject and body.
                for (ResolveInfo resolveInfo : detailFragment.requireContext().getPackageManager().queryIntentActivities(intent, 0)) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    String activityName = resolveInfo.activityInfo.name;
                    Intent shareIntent = new Intent();
                    shareIntent.setComponent(new ComponentName(packageName, activityName));
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                    shareIntent.putExtra(Intent.EXTRA_EMAIL, "email");
                    shareIntent.putExtra(Intent.EXTRA_CC, "cc email");
                    shareIntent.putExtra(Intent.EXTRA_BCC, "bcc email");
                    intents.add(shareIntent);
                }
                // The first intent becomes the chooser's target and the rest are offered as
                // initial intents. If no app matched, there is nothing to offer.
                if (intents.isEmpty()) {
                    return;
                }
                // remove(0) takes the first intent out so it is not also listed among the initial
                // intents. With three matching apps, one becomes the target and two go into the
                // array.
                Intent createChooser = Intent.createChooser((Intent) intents.remove(0), title);
                createChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) intents.toArray(new Parcelable[0]));
                detailFragment.startActivity(createChooser);
                return;
            // The apply button is built with mode 3 and ends up here, as does any other mode
            // besides 0 to 2.
            default:
                detailFragment = this.fragment;
                // Header and footer are shown before the SyncTask starts with the fragment's
                // uiHandler.
                detailFragment.headerView.setVisibility(View.VISIBLE);
                detailFragment.footerView.setVisibility(View.VISIBLE);
                new SyncTask(detailFragment, detailFragment.uiHandler, 8).start();
                return;
        }
    }
}
