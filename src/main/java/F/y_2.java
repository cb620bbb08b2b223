package F;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import java.util.ArrayList;

/**
 * androidx TaskStackBuilder: c is the context, b the intents, a(component) adds the parent stack.
 */
public class y_2 {
    public final ArrayList<Intent> b = new ArrayList<>();
    public final Context c;

    public y_2(Context context) {
        c = context;
    }

    public y_2 a(ComponentName component) {
        TaskStackBuilder builder = TaskStackBuilder.create(c).addParentStack(component);
        for (int i = 0; i < builder.getIntentCount(); i++) {
            b.add(builder.editIntentAt(i));
        }
        return this;
    }
}
