package h;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertControllerRef;
import androidx.appcompat.app.AlertDialog;

/**
 * AppCompat's AlertDialog: h(View) sets its content view, g is its controller (g.f the list).
 */
public class g_2 extends AlertDialog {
    public final AlertControllerRef g;

    public g_2(Context context, int theme) {
        super(context, theme);
        this.g = new AlertControllerRef(this);
    }

    public final void h(View view) {
        setView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.g.refresh();
    }
}
