package com.budiyev.android.codescanner;

/**
 * Stand-in for the code-scanner library's DecoderWrapper (com.budiyev.android:code-scanner): holds
 * the scanner's decoder.
 */
public final class DecoderWrapper {
    public final Decoder decoder;

    public DecoderWrapper(Decoder decoder) {
        this.decoder = decoder;
    }
}
