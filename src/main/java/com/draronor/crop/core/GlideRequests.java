/*
 * Extends Glide's RequestManager so that every request it hands out is a GlideRequest. The base
 * class routes asBitmap, asGif, asDrawable, asFile, the load overloads and downloadOnly through
 * as(). Overriding that one method therefore changes their runtime type, which is what lets the
 * casts in the other overrides hold. Default options passed in are stored as GlideOptions, and
 * requests created afterwards start from those defaults.
 */
package com.draronor.crop.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * An extension of {@link com.bumptech.glide.RequestManager} that
 * returns {@link GlideRequest} objects and wraps default options
 * in {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {
  /**
   * Glide supplies the lifecycle, so requests pause, resume and clear along with the owning
   * screen; the tree node links this manager to those of child fragments.
   */
  public GlideRequests(
    @NonNull Glide glide,
    @NonNull Lifecycle lifecycle,
    @NonNull RequestManagerTreeNode treeNode,
    @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @NonNull
  @CheckResult
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(
    @NonNull Class<ResourceType> resourceClass) {
    // Every typed entry point below ends up here, so a new resource class needs no further
    // override.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @NonNull
  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(
      @NonNull RequestOptions requestOptions) {
    // applyDefaultRequestOptions merges into the current defaults, while setDefaultRequestOptions
    // replaces them. Both affect only requests created afterwards, and both lock on this manager
    // because the defaults are shared.
    return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
  }

  @NonNull
  @Override
  public synchronized GlideRequests setDefaultRequestOptions(
      @NonNull RequestOptions requestOptions) {
    return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
  }

  @NonNull
  @Override
  public GlideRequests addDefaultRequestListener(
      RequestListener<Object> requestListener) {
    // The listener is added to every request this manager creates from then on.
    return (GlideRequests) super.addDefaultRequestListener(requestListener);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    // Each load(...) is asDrawable().load(model), so the result type is Drawable whatever the
    // model is; a null model leads to the fallback or error drawable.
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(
      @RawRes @DrawableRes @Nullable Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  /**
   * @deprecated Consider using {@link #load(String)} or {@link #load(Uri)} instead.
   */
  @Deprecated
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable byte[] model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> downloadOnly() {
    // downloadOnly and download give back the source's cached File instead of a decoded image;
    // download(model) is downloadOnly().load(model).
    return (GlideRequest<File>) super.downloadOnly();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> download(@Nullable Object model) {
    return (GlideRequest<File>) super.download(model);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    // A value that is not already a GlideOptions is copied onto a new one, so the stored defaults
    // keep that type. For example, plain RequestOptions with centerCrop become a GlideOptions with
    // the same centerCrop.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
