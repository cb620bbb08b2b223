package app.handler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.selritor.ies.R;
import com.selritor.ies.Splash;

import app.update.AppUpdateInfo;
import dialog.AlertBuilder;

/**
 * Handles the token task result and the check result on the splash screen.
 */
public final class TokenTaskListener implements OnCompleteListener, OnSuccessListener
{
    public final Splash splash;

    public TokenTaskListener(Splash splash)
    {
        this.splash = splash;


    }

    /**
     * Token task completion callback.
     *
     * @param task the task
     */
    @Override
    public void onComplete(Task task)
    {
        // Only a failure whose cause message contains MISSING_INSTANCEID_SERVICE shows a dialog.
        // Other failures return with the stored token unchanged.
        if (!task.isSuccessful())
        {
            final Exception ex = task.getException();
            final Throwable cause = ex != null ? ex.getCause() : null;
            String message = cause != null ? cause.getMessage() : null;
            if (message != null && message.contains("MISSING_INSTANCEID_SERVICE"))
            {
                final AlertBuilder builder = new AlertBuilder(splash);
                builder.params.message = splash.getString(R.string.gms_missing);
                builder.setPositiveButton(R.string.positive, new SplashDialogListener(splash, 3));
                app.dialog.ControllerAlertDialog alert = builder.create();
                alert.show();
            }

            return;
        }

        splash.extraValue = (String) task.getResult();
        // The same value goes to extraValue, the "ldtoken" preference and the session; apply
        // writes the preference asynchronously.
        splash.prefs.edit().putString("ldtoken", splash.extraValue).apply();
        splash.userSession.backupCriteria = splash.extraValue;
    }

    /**
     * Shows a prompt when the result's status is 2, otherwise starts the
     * loading thread when its state is not 0.
     *
     * @param data the data
     */
    @Override
    public void onSuccess(Object data)
    {
        AppUpdateInfo results = (AppUpdateInfo) data;
        Splash a = this.splash;

        // Returns after the prompt, so the load thread is not started on this path.
        if (results.updateAvailability == 2)
        {
            final AlertBuilder builder = new AlertBuilder(a);
            builder.setTitle(R.string.dialog_title_yesno);
            builder.setMessage(R.string.prompt_min_version_not_met);
            builder.setPositiveButton(R.string.act_yes, new SplashDialogListener(a, 4));
            builder.setNegativeButton(R.string.act_no, new SplashDialogListener(a, 5));
            app.dialog.ControllerAlertDialog alert = builder.create();
            alert.show();

            return;
        }

        SyncTask t2 = a.updateThread;
        // A state of 0 leaves the thread unstarted.
        if (t2.state != 0)
        {
            t2.start();
        }
    }
}
