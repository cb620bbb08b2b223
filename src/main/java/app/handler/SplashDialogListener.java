package app.handler;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selritor.ies.Splash;

/**
 * Buttons of Splash's blocking dialogs: kind 3 (Play services missing) and kind 5 (declining the
 * required update) leave the app; kind 4 opens the app's store page to update.
 */
public final class SplashDialogListener implements DialogInterface.OnClickListener {
    public final Splash splash;
    public final int kind;

    public SplashDialogListener(Splash splash, int kind) {
        this.splash = splash;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 4:
                String appName = this.splash.getPackageName();
                try {
                    this.splash.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appName)));
                } catch (ActivityNotFoundException e) {
                    this.splash.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                }
                break;
            default:
                dialog.dismiss();
                this.splash.finishAffinity();
                break;
        }
    }
}
