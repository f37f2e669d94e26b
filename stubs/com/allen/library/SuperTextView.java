// Stand-in for SuperTextView (com.allen.library), not served by the registry: the members this app calls.
package com.allen.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with a left text and a right text, set in layouts with app:sLeftTextString and
 * app:sRightTextString.
 */
public class SuperTextView extends LinearLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        TextView left = newText(context, Color.DKGRAY);
        TextView right = newText(context, Color.GRAY);
        right.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        if (attrs != null) {
            left.setText(readText(context, attrs, "sLeftTextString"));
            right.setText(readText(context, attrs, "sRightTextString"));
        }
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private static TextView newText(Context context, int color) {
        TextView view = new TextView(context);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return view;
    }

    private static CharSequence readText(Context context, AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (resId != 0) {
            return context.getText(resId);
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        return value == null ? "" : value;
    }
}
