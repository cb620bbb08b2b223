package U0;

import com.budiyev.android.codescanner.Decoder;

/**
 * Stand-in for the code-scanner library's DecoderWrapper (com.budiyev.android:code-scanner): holds
 * the scanner's decoder (field b).
 */
public final class m_2 {
    public final Decoder b;

    public m_2(Decoder decoder) {
        this.b = decoder;
    }
}
