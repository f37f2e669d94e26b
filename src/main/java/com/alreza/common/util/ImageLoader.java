package com.alreza.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alreza.app.GlideApp;
import com.alreza.common.transform.GlideCircleTransform;
import com.alreza.common.transform.GlideRoundTransform;

/**
 * Glide图片处理
 */

public class ImageLoader {
    private static int picPlaceholder = 0;
    private static int picError = 0;
    private static int circlePlaceholder = 0;
    private static int circleError = 0;
    private static int squarePlaceholder = 0;
    private static int squareError = 0;
    private static int longPicPlaceholder = 0;
    private static int longPicError = 0;


    /**
     * 圆形
     */
    public static void loadResImage(Context context, int resId, ImageView ivAvatar) {
        GlideApp.with(context).load(resId).centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(circlePlaceholder)
                .error(circleError)
                .into(ivAvatar);
    }

    /**
     * 圆形
     */
    public static void loadImage(Context context, String url, ImageView ivAvatar) {
        GlideApp.with(context).load(url).centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(circlePlaceholder)
                .error(circleError)
                .into(ivAvatar);
    }

    /**
     * 图
     */
    public static void loadSmallImage(Context context, String id, ImageView ivPic) {
        GlideApp.with(context).load(id).centerCrop()
                .placeholder(picPlaceholder)
                .error(picError)
                .into(ivPic);
    }

    /**
     * 无裁剪 长图
     */
    public static void loadImageWithTransform(Context context, String id, ImageView ivPic, int round) {
        GlideApp.with(context).load(id)
                .transform(new GlideRoundTransform(round))
                .into(ivPic);
    }

    /**
     * 无裁剪 长图
     */
    public static void loadFull(Context context, String id, ImageView ivPic) {
        GlideApp.with(context).load(id)
                .placeholder(longPicPlaceholder)
                .error(longPicError)
                .into(ivPic);
    }

    /**
     * 长图
     */
    public static void loadImageCrossFade(Context context, String id, ImageView ivPic) {
        GlideApp.with(context).load(id).centerCrop()
                .placeholder(longPicPlaceholder)
                .error(longPicError)
                .into(ivPic);

    }

    /**
     * 正方形
     */
    public static void loadResImageFade(Context context, int id, ImageView ivPic) {
        GlideApp.with(context).load(id).centerCrop()
                .placeholder(squarePlaceholder)
                .error(squareError)
                .into(ivPic);
    }

    /**
     * 正方形
     */
    public static void loadImageFade(Context context, String id, ImageView ivPic) {
        GlideApp.with(context).load(id).centerCrop()
                .placeholder(squarePlaceholder)
                .error(squareError)
                .into(ivPic);
    }

    /**
     * 无占位图
     */
    public static void loadResImageCrossFade(Context context, int id, ImageView ivPic) {
        GlideApp.with(context).load(id).centerCrop()
                .into(ivPic);
    }

    /**
     * 图 无裁剪
     */
    public static void load(Context context, String url, ImageView ivPic) {
        GlideApp.with(context).load(url)
                .placeholder(picPlaceholder)
                .error(picError)
                .into(ivPic);
    }

    /**
     * 无占位图
     */
    public static void loadImageDirect(Context context, String id, ImageView ivPic) {
        GlideApp.with(context).load(id)
                .into(ivPic);
    }

    /**
     * 无占位图
     */
    public static void loadImageFast(Context context, String id, ImageView ivPic) {
        GlideApp.with(context).load(id).centerCrop()
                .into(ivPic);
    }

    /**
     * 无占位图 无裁剪
     */
    public static void loadImageSimple(Context context, String id, ImageView ivPic) {
        GlideApp.with(context).load(id)
                .into(ivPic);
    }

    public static void showPreloadPic(Context context, String id, int width, int height) {
        GlideApp.with(context).load(id).preload(width, height);
    }

    /**
     * 自定义圆角
     */

    public static void loadImageTransformCross(Context context, String id, ImageView ivPic, int round) {
        GlideApp.with(context).load(id).centerCrop()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new GlideRoundTransform(round)))
                .into(ivPic);
    }

    public static void loadImageRounded(Context context, String id, ImageView ivPic) {
        GlideApp.with(context).load(id).centerCrop()
                .transform(new GlideCircleTransform(context, 1, -1))
                .placeholder(circlePlaceholder)
                .error(circleError)
                .into(ivPic);
    }


    public static void loadResImageTransform(Context context, int id, ImageView ivPic, int round) {
        GlideApp.with(context).load(id).centerCrop()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new GlideRoundTransform(round)))
                .placeholder(picPlaceholder)
                .error(picError)
                .into(ivPic);
    }


    public static void loadImageTransformSmall(Context context, String id, ImageView ivPic, int round) {
        GlideApp.with(context).load(id).centerCrop()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new GlideRoundTransform(round)))
                .placeholder(picPlaceholder)
                .error(picError)
                .into(ivPic);
    }

    public static void loadImageTransformFade(Context context, String id, ImageView ivPic, int round) {
        GlideApp.with(context).load(id).centerCrop()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new GlideRoundTransform(round)))
                .into(ivPic);
    }


    public static void loadImageTarget(Context mContext, String url, final SimpleTarget simpleTarget) {

        GlideApp.with(mContext).asBitmap().load(url).into(simpleTarget);

    }

    public static void getBitmap(Context mContext, int id, final SimpleTarget simpleTarget, int round) {

        GlideApp.with(mContext).asBitmap()
                .transform(new GlideRoundTransform(round))
                .load(id)
                .into(simpleTarget);

    }


    public static void setPlaceholderConfig(int picPlaceholder, int picError, int longPicPlaceholder, int longPicError, int circlePlaceholder, int circleError, int squarePlaceholder, int squareError) {

        ImageLoader.picPlaceholder = picPlaceholder;
        ImageLoader.picError = picError;
        ImageLoader.longPicPlaceholder = longPicPlaceholder;
        ImageLoader.longPicError = longPicError;
        ImageLoader.circlePlaceholder = circlePlaceholder;
        ImageLoader.circleError = circleError;
        ImageLoader.squarePlaceholder = squarePlaceholder;
        ImageLoader.squareError = squareError;

    }


}
