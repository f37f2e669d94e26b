/*
 * Draws an image span centered vertically on the text's glyph box instead of sitting on the
 * baseline.
 */
package com.alreza.common.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class StickerSpan extends ImageSpan {

    public StickerSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // center the drawable vertically on the text line
        int transY = (y + y + paint.getFontMetricsInt().descent + paint
                .getFontMetricsInt().ascent) / 2 - drawable.getBounds().bottom / 2;
        // Saving and restoring keeps the translate from shifting later text drawing on this
        // canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
