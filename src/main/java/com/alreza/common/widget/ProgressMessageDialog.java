/*
 * Shows a frameless dialog with a progress bar, an optional message and an optional "( pos/max )"
 * counter. Setters called before onCreate only store their values in fields. onCreate inflates the
 * layout and replays the stored progress, max, drawables and message onto the new views. The
 * counter is drawn by a Handler built in onCreate, so updateProgressText posts a message and the
 * text is formatted later on that handler's thread from the current progress and max. The static
 * helpers differ only in which options they set before show.
 */
package com.alreza.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alreza.R;

public class ProgressMessageDialog extends Dialog {

    /**
     * Read once in onCreate, so a change made after the views exist does not reach the bar.
     */
    private int progressVisibility = View.VISIBLE;

    private int maxProgress;

    private int progress;

    /**
     * True between onStart and onStop; gates the counter refresh in setMaxProgress.
     */
    private boolean started;

    private boolean hasProgressText;

    /**
     * Reset to "( %d/%d )" in onCreate, so a format set before onCreate is replaced and only later
     * calls to setProgressFormat take effect.
     */
    private String progressFormat;

    private ProgressBar progressBar;

    /**
     * Drawables are held here only while progressBar is null; onCreate applies them once the bar
     * exists.
     */
    private Drawable progressDrawable;

    private Drawable indeterminateDrawable;

    private CharSequence message;

    private TextView messageView;

    private TextView progressTextView;

    /**
     * Null unless progress text was enabled before onCreate ran.
     */
    private Handler refreshHandler;

    public ProgressMessageDialog(Context context) {
        this(context, R.style.libui_Theme_Dialog_Noframe);
    }

    public ProgressMessageDialog(Context context, int theme) {
        super(context, theme);
    }


    public static ProgressMessageDialog show(Context context, CharSequence title, CharSequence message) {
        return showWithOptions(context, title, message, false, null, false);
    }

    public static ProgressMessageDialog showCancelable(Context context, CharSequence title, CharSequence message, boolean cancelable) {
        return showWithOptions(context, title, message, cancelable, null, false);
    }

    /**
     * Any exception during setup or show is printed and swallowed, and the dialog is returned
     * anyway, possibly not on screen. useProgressForText has to be set here, before show, because
     * the counter handler is only built in onCreate.
     */
    public static ProgressMessageDialog showWithOptions(Context context, CharSequence title, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener listener, boolean useProgressForText) {

        ProgressMessageDialog dialog = new ProgressMessageDialog(context);

        try {
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(listener);
            dialog.setHasProgressText(useProgressForText);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    public static ProgressMessageDialog showMessage(Context context, CharSequence message) {
        ProgressMessageDialog dialog = new ProgressMessageDialog(context);

        try {
            dialog.setTitle(null);
            dialog.setMessage(message);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(null);
            dialog.setHasProgressText(false);
            // Set before show so onCreate hides the bar; setting it after the views exist would
            // have no effect.
            dialog.setProgressVisibility(View.GONE);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }


    /**
     * Builds the dialog without showing it; the caller must call show, and the counter stays off.
     */
    public static Dialog createDialog(Context context, boolean cancelable) {
        ProgressMessageDialog dialog = new ProgressMessageDialog(context);

        dialog.setCancelable(cancelable);
        dialog.setHasProgressText(false);
        return dialog;
    }

    public static Dialog createDefault(Context context) {
        return createDialog(context, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The refresh handler exists only if progress text was enabled before onCreate.
        // updateProgressText skips the refresh while the handler is absent.
        if (hasProgressText) {
            // The no-argument Handler binds to the looper of the thread running onCreate, so
            // refreshes requested from other threads are drawn on that thread.
            refreshHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    int max, pos;
                    // Values are read when the message is handled, not when it was sent, so
                    // several quick updates all show the latest pair. With progress 3, max 10 and
                    // the default format the text becomes "( 3/10 )".
                    max = getMaxProgress();
                    pos = getProgress();

                    final String format = progressFormat;
                    progressTextView.setText(String.format(format, pos, max));
                    progressTextView.setVisibility(View.VISIBLE);
                }
            };
        }

        View view = inflater.inflate(R.layout.custom_progress_dialog, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressBar.setVisibility(progressVisibility);
        progressTextView = (TextView) view.findViewById(R.id.txt_progress_message);
        progressFormat = "( %d/%d )";
        messageView = (TextView) view.findViewById(R.id.txt_message);

        setContentView(view);

        // Apply the values that were set before the views existed.
        if (progress > 0) {
            setProgress(progress);
        }

        if (maxProgress > 0) {
            setMaxProgress(maxProgress);
        }

        if (progressDrawable != null) {
            setProgressDrawable(progressDrawable);
        }

        if (indeterminateDrawable != null) {
            setIndeterminateDrawable(indeterminateDrawable);
        }

        if (message != null) {
            setMessage(message);
        }

        // Draws the counter even when progress and max are zero and no replay above ran; the
        // replayed setMaxProgress never refreshes here because started is still false.
        updateProgressText();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }


    public void setProgressVisibility(int v) {
        progressVisibility = v;
    }

    /**
     * Before onStart only the field changes, and the value shows on a later refresh such as the
     * one at the end of onCreate.
     */
    public void setMaxProgress(int m) {
        maxProgress = m;
        if (started) {
            updateProgressText();
        }
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Once the views exist a counter refresh is requested; before that the value waits for
     * onCreate to replay it.
     */
    public void setProgress(int p) {
        progress = p;

        if (progressBar != null) {
            updateProgressText();
        }
    }

    /**
     * Once the bar exists the drawable goes straight to it and the stored field is left unchanged.
     */
    public void setProgressDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(d);
        } else {
            progressDrawable = d;
        }
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        } else {
            indeterminateDrawable = d;
        }
    }


    /**
     * The value is kept even before the view exists so onCreate can replay it; null hides the text
     * view rather than showing empty text.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            if (message == null) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setProgressFormat(String format) {
        progressFormat = format;
    }

    /**
     * Posts an empty message with what 0; does nothing while the counter is off or before onCreate
     * has built the handler.
     */
    private void updateProgressText() {
        if (hasProgressText && refreshHandler != null) {
            refreshHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Only matters before onCreate, which decides whether the refresh handler is created.
     */
    public void setHasProgressText(boolean b) {
        hasProgressText = b;
    }

}
