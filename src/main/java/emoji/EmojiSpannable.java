package emoji;

import android.text.Spannable;

/**
 * Emoji2's UnprecomputeTextOnModificationSpannable: spans are set on the wrapped text.
 */
public class EmojiSpannable {
    public final Spannable spannable;

    public EmojiSpannable(Spannable spannable) {
        this.spannable = spannable;
    }

    public void setSpan(Object span, int start, int end, int flags) {
        spannable.setSpan(span, start, end, flags);
    }
}
