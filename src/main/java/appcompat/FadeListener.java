package appcompat;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import app.labour.data.LabourDataStore;

/**
 * The fade-out listener of an ending action mode: hides the mode view and drops the animation.
 */
public class FadeListener extends ViewPropertyAnimatorListenerAdapter {
    public final LabourDataStore owner;

    public FadeListener(LabourDataStore owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(View view) {
        AppCompatHost host = (AppCompatHost) owner.secondary;
        host.actionModeView.setVisibility(View.GONE);
        if (host.actionModePopup != null) {
            host.actionModePopup.dismiss();
        }
        host.fadeAnimation.setListener(null);
        host.fadeAnimation = null;
    }
}
