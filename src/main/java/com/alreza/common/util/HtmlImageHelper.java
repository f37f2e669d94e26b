package com.alreza.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alreza.app.GlideApp;
import com.alreza.common.decoration.StickerSpan;

public class HtmlImageHelper {

    public static Spanned fromHtmlScaled(final Context context, String text, final float numerator, final float denominator) {
        Spanned htmlSpan = Html.fromHtml(text, new Html.ImageGetter() {
            @SuppressWarnings("deprecation")
            @Override
            public Drawable getDrawable(String source) {

                int id = Integer.parseInt(source);
                Drawable drawable = context.getResources().getDrawable(id);
                drawable.setBounds(0, 0,
                        (int) (drawable.getIntrinsicWidth() * (numerator / denominator)),
                        (int) (drawable.getIntrinsicHeight() * (numerator / denominator)));

                return drawable;
            }
        }, null);


        if (htmlSpan instanceof SpannableStringBuilder) {
            ImageSpan[] imageSpans = htmlSpan.getSpans(0, htmlSpan.length(), ImageSpan.class);
            for (ImageSpan span : imageSpans) {
                StickerSpan stickerSpan = new StickerSpan(span.getDrawable());
                ( (SpannableStringBuilder) htmlSpan).setSpan(stickerSpan, htmlSpan.getSpanStart(span), htmlSpan.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ( (SpannableStringBuilder) htmlSpan).removeSpan(span);
            }
        }
        return htmlSpan;
    }


    public static Spanned dealText(final Context context, String text, final TextView textView) {
        Spanned htmlSpan = Html.fromHtml(text, new Html.ImageGetter() {
            @SuppressWarnings("deprecation")
            @Override
            public Drawable getDrawable(String source) {

                final LevelListDrawable drawable = new LevelListDrawable();

                GlideApp.with(context)
                        .asBitmap()
                        .load(source)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                drawable.addLevel(1, 1, new BitmapDrawable(resource));
                                drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                                drawable.setLevel(1);

                                textView.invalidate();
                                textView.setText(textView.getText());
                            }
                        });

                return drawable;
            }
        }, null);


        if (htmlSpan instanceof SpannableStringBuilder) {
            ImageSpan[] imageSpans = htmlSpan.getSpans(0, htmlSpan.length(), ImageSpan.class);
            for (ImageSpan span : imageSpans) {
                StickerSpan stickerSpan = new StickerSpan(span.getDrawable());
                ( (SpannableStringBuilder) htmlSpan).setSpan(stickerSpan, htmlSpan.getSpanStart(span), htmlSpan.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ( (SpannableStringBuilder) htmlSpan).removeSpan(span);
            }
        }
        return htmlSpan;
    }


}
