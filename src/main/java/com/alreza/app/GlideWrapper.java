/*
 * Static pass-through to Glide covering cache directories, the singleton, test setup and teardown,
 * and request builders. Every with overload casts the manager Glide returns to GlideRequests, so a
 * manager of any other type throws ClassCastException at the call site.
 */
package com.alreza.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

public final class GlideWrapper {

  /**
   * The class only holds static helpers, so the private constructor prevents instances.
   */
  private GlideWrapper() {
  }

  @Nullable
  public static File getPhotoCacheDir(Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * sourceId names a subdirectory inside Glide's photo cache directory.
   */
  @Nullable
  public static File getCacheFile(Context context, String sourceId) {
    return Glide.getPhotoCacheDir(context, sourceId);
  }

  public static com.bumptech.glide.Glide get(Context context) {
    return Glide.get(context);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void initGlide(com.bumptech.glide.Glide glide) {
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDownGlide() {
    Glide.tearDown();
  }

  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }

  public static GlideRequests with(Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(android.support.v4.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.with(view);
  }
}
