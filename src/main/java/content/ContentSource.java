package content;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * The parts of a received content payload (ContentInfoCompat's view of a ContentInfo).
 */
public interface ContentSource {
    ClipData getClip();

    int getFlags();

    ContentInfo getContentInfo();

    int getSource();
}
