/*
 * Callback type with one no-argument method, ImageCaptured, for implementers to override.
 */
package com.draronor.crop.core;

public interface  ImageCapturedCallback{
  public void ImageCaptured ();
}
