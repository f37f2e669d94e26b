/*
 * Copies and reads plain text through the system clipboard service, trimming whitespace in both
 * directions.
 */
package com.core.lib.helper;

import android.content.ClipboardManager;
import android.content.Context;

import com.core.lib.util.ObjectUtils;

public class ClipboardHelper {

    @SuppressWarnings("deprecation")
    public static void copy(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text.trim());
    }

    @SuppressWarnings("deprecation")
    public static String paste(Context context) {
        String result = "";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns "" when the service or its current text is empty; otherwise the clip text is
        // trimmed, so "  ab " becomes "ab".
        if (ObjectUtils.isNotEmpty(clipboard) && ObjectUtils.isNotEmpty(clipboard.getText())) {
            if (ObjectUtils.isNotEmpty(clipboard.getText().toString())) {
                result = clipboard.getText().toString().trim();
            }
        }
        return result;
    }
}
