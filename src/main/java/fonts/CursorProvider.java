package fonts;

import android.database.Cursor;
import android.net.Uri;

/**
 * Queries a font provider (FontProvider's content query wrapper).
 */
public interface CursorProvider {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
