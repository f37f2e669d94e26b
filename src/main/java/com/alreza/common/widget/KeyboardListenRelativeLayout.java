/*
 * Infers soft-keyboard visibility from this layout's height. It remembers the largest bottom edge
 * seen in `onLayout`, treats a smaller bottom as the keyboard being shown, and treats a return to
 * the maximum as hidden. This only works when showing the keyboard actually shrinks this layout.
 */
package com.alreza.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 能监听键盘是否显示收起状态的 RelativeLayout
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    private static final String TAG = KeyboardListenRelativeLayout.class.getSimpleName();

    /**
     * The three values passed to `onKeyboardStateChanged`.
     */
    public static final byte STATE_KEYBOARD_SHOW = -3;
    public static final byte STATE_KEYBOARD_HIDE = -2;
    public static final byte STATE_INIT          = -1;

    private KeyboardStateListener stateListener;

    private boolean initialized = false;
    private boolean keyboardShown = false;

    /**
     * The largest bottom coordinate seen so far; it only ever grows.
     */
    private int maxHeight;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 键盘状态变化监听器
     */
    public interface KeyboardStateListener {

        void onKeyboardStateChanged(int state);

    }

    public void setOnKeyboardStateChangedListener(KeyboardStateListener listener) {
        stateListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The first layout records the baseline and reports INIT. A listener set after that first
        // layout never receives INIT.
        if (!initialized) {
            initialized = true;
            maxHeight = b;

            if (null != stateListener) {
                stateListener.onKeyboardStateChanged(STATE_INIT);
            }
        } else {
            // A taller layout, for example after a rotation, raises the baseline.
            maxHeight = maxHeight < b ? b : maxHeight;
        }

        // For example, with `maxHeight` 1800, a keyboard that shrinks `b` to 1100 reports SHOW.
        // This repeats on every layout pass while `b` stays below 1800.
        if (initialized && maxHeight > b) {
            keyboardShown = true;

            if (null != stateListener) {
                stateListener.onKeyboardStateChanged(STATE_KEYBOARD_SHOW);
            }
        }

        // When `b` returns to 1800, HIDE is reported once and `keyboardShown` is cleared, so a
        // later layout at full height stays silent.
        if (initialized && keyboardShown && maxHeight == b) {
            keyboardShown = false;

            if (null != stateListener) {
                stateListener.onKeyboardStateChanged(STATE_KEYBOARD_HIDE);
            }
        }
    }

}
