/*
 * A text watcher for one edit text whose three callbacks do nothing, so attaching it leaves the
 * text as it is; the constructor does not keep the edit text.
 */
package textwatch;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Emoji2's EmojiTextWatcher for one EditText.
 */
public class EmojiTextWatcher implements TextWatcher {
    public EmojiTextWatcher(EditText editText) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
