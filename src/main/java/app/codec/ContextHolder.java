package app.codec;

import android.content.Context;

/**
 * The same holder as holder.ContextHolder, under the name the Kotlin callers use.
 */
public class ContextHolder extends holder.ContextHolder {
    public ContextHolder(Context context) {
        super(context);
    }
}
