package com.example.butterflys.butterflys.utils;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows every character of a field as '*' (the text itself is kept as typed).
 */
public class MaskTransformationMethod implements TransformationMethod {

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        return new CharSequence() {
            @Override
            public int length() {
                // The length follows the live source, so the mask grows and shrinks as text is
                // typed.
                return source.length();
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Substrings are cut from the masked string, so start and end range over the
                // source's length.
                return toString().substring(start, end);
            }

            @Override
            public String toString() {
                // A new char array holds only '\0'; replacing those gives length() asterisks, e.g.
                // 4 for four typed characters.
                return new String(new char[length()]).replace('\0', '*');
            }
        };
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
