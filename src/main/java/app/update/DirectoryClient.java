package app.update;

import android.content.Context;

/**
 * The app-update client of one context, with the helper that sizes its directories.
 */
public class DirectoryClient {
    public DirectoryClient(Context context, DirectoryHelper helper) {
    }
}
