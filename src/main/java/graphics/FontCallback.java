package graphics;

import androidx.core.content.res.ResourcesCompat;

/**
 * androidx ResourcesCompat.FontCallback.
 */
public abstract class FontCallback extends ResourcesCompat.FontCallback {
}
