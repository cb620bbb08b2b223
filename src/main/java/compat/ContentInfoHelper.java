/*
 * Wraps the platform ContentInfo.Builder so its calls sit in one class. createBuilder hands the
 * builder back typed as Object, while the three setters take it as ContentInfo.Builder, so a
 * caller casts the returned value back before setting the link uri, flags or extras.
 */
package compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Calls on the platform ContentInfo.Builder (API 31 and later).
 */
public final class ContentInfoHelper {
    private ContentInfoHelper() {
    }

    /**
     * The Object return type keeps ContentInfo out of this method's signature.
     */
    public static Object createBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
