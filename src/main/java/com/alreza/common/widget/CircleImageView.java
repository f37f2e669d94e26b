/*
 * Shows the image as a circle. Each setImage* override turns the new content into a Bitmap and
 * rebuilds a clamping BitmapShader from it. onDraw scales that shader to the view and fills a
 * circle centered in the view whose radius is half its shorter side. Nothing is drawn while no
 * bitmap is set or the bitmap is empty.
 */
package com.alreza.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CircleImageView extends AppCompatImageView {

    /**
     * 小图尺寸
     */
    private static final int SMALL_SIZE = 2;
    /**
     * ARGB_8888 keeps an alpha channel, so transparent parts of non-bitmap drawables survive the
     * conversion.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private BitmapShader shader;
    private Paint paint;
    /**
     * viewPort内的bitmap
     */
    private Bitmap bitmap;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The shader and paint exist only after a non-null bitmap has been set, so this check also
        // protects the paint use below.
        if (bitmap == null || shader == null) {
            return;
        }
        //防止崩溃
        if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
            return;
        }
        // The scale is recomputed on every draw, so a change in view size after layout is picked
        // up without extra hooks.
        updateShaderMatrix();
        paint.setShader(shader);
        //画圆
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth() / 2f, getHeight() / 2f), paint);
    }

    /**
     * Builds the shader and paint only for a non-null bitmap. Setting a null image keeps the old
     * shader, but onDraw stops drawing because bitmap is null.
     */
    private void initShader() {
        if (bitmap != null) {
            //创建渲染器
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            paint = new Paint();
            paint.setAntiAlias(true);//抗锯齿
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        initShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        initShader();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        initShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null URI clears the bitmap instead of converting whatever drawable the parent kept.
        bitmap = uri != null ? drawableToBitmap(getDrawable()) : null;
        initShader();
    }

    /**
     * drawable 转换为bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap without copying. A ColorDrawable is painted
        // into a 2 x 2 bitmap, which is enough once the shader scales it up.
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        try {
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(SMALL_SIZE, SMALL_SIZE, BITMAP_CONFIG);
            } else {
                // A drawable with no intrinsic size reports -1 here, createBitmap then throws, and
                // the catch below returns null so nothing is drawn.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void updateShaderMatrix() {
        if (bitmap == null) {
            return;
        }
        float scale = 0f;
        int size = Math.min(getWidth(), getHeight());
        if (size == 0) {
            return;
        }
        // The local matrix changes only when the bitmap and the view's square differ in size; an
        // exact match keeps the shader's existing matrix.
        if (size != bitmap.getWidth() || size != bitmap.getHeight()) {
            /*根据控件宽高缩放bitmap*/
            Matrix matrix = new Matrix();
            // Scales by the shorter side. A 100 px view with a 400 px bitmap gives 0.25.
            scale = size / (Math.min(bitmap.getWidth(), bitmap.getHeight()) * 1.0f);
            matrix.setScale(scale, scale);
            shader.setLocalMatrix(matrix);
        }
    }
}
