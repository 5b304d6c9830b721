// Stand-in for com.google.android.gms.vision.text.TextBlock (Google Mobile Vision).
package com.google.android.gms.vision.text;

/** One paragraph of recognized text. */
public class TextBlock {

    private final String value;

    TextBlock(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
