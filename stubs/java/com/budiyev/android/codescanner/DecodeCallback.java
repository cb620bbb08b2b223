package com.budiyev.android.codescanner;

import com.google.zxing.Result;

/**
 * Stand-in for the code-scanner library's DecodeCallback (com.budiyev.android:code-scanner, not
 * served by any registry here): told of each code the scanner decodes.
 */
public interface DecodeCallback {
    void onDecoded(Result result);
}
