/*
 * Set the link uri, flags and extras on the builder, then build() returns the ContentPayload.
 */
package content;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds a ContentPayload (ContentInfoCompat.BuilderCompat).
 */
public interface ContentBuilder {
    ContentPayload build();

    void setLinkUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);
}
