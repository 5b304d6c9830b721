/*
 * Draws one bitmap fitted and centred in the padded view area, shades everything outside a crop
 * rectangle, and lets drags reshape or move that rectangle. The rectangle is kept in bitmap
 * pixels. imageMatrix maps it to the screen for drawing and hit-testing, and inverseMatrix maps
 * touch points back, so cropping needs no conversion. updateMatrix has to run whenever the bitmap
 * or the view size changes, and setImageBitmap, rotateImage and onSizeChanged each call it. Drags
 * keep the rectangle inside the bitmap and at least MIN_CROP_SIZE pixels across.
 */
package com.draronor.crop.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap with a crop window over it. The window starts over the whole image; the user
 * drags its corners and edges to resize it, or its inside to move it. getCroppedImage returns the
 * part under the window in the image's own pixels.
 */
public class CropImageView extends View {

    public enum ScaleType {
        FIT_CENTER
    }

    /**
     * Slack around an edge, in dp; the constructor turns it into view pixels.
     */
    private static final float TOUCH_RADIUS_DP = 24;
    /**
     * Smallest width and height, in bitmap pixels, that a resize drag can leave.
     */
    private static final float MIN_CROP_SIZE = 10;

    private Bitmap bitmap;
    /**
     * The crop window in bitmap pixels.
     */
    private final RectF cropRect = new RectF();
    /**
     * Bitmap pixels to view pixels, fitted and centred.
     */
    private final Matrix imageMatrix = new Matrix();
    /**
     * View pixels back to bitmap pixels; it is recomputed together with imageMatrix.
     */
    private final Matrix inverseMatrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final float touchRadius;

    /**
     * The parts the current gesture moves, chosen on ACTION_DOWN; dragMove is set only when no
     * edge was hit.
     */
    private boolean dragLeft, dragTop, dragRight, dragBottom, dragMove;
    /**
     * Previous touch point in bitmap pixels, used to work out move deltas.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchRadius = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        // Translucent black for the area outside the window.
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // A new bitmap resets the window to cover all of it; with null the old rectangle
            // stays, but nothing is drawn or touchable.
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        updateMatrix();
        invalidate();
    }

    /**
     * FIT_CENTER is the only type, and the image is always fitted and centred.
     */
    public void setScaleType(ScaleType scaleType) {
    }

    /**
     * Turns the image by the given degrees (a multiple of 90); the crop window turns with it.
     */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        // Turning about the origin can push the image into negative coordinates. A 400x300 image
        // turned 90 degrees has bounds x -300..0 and y 0..400, so a translate of +300 brings it
        // back to 0..300 by 0..400, and the same matrix carries the crop window along.
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        rotation.mapRect(bounds);
        rotation.postTranslate(-bounds.left, -bounds.top);
        rotation.mapRect(cropRect);
        // createBitmap places the turned image with its corner at the new origin, which matches
        // the translated window.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        // Trims any rounding spill so the window stays inside the new bitmap.
        cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        updateMatrix();
        invalidate();
    }

    /**
     * The part of the image under the crop window, or null when no image is set.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // Edges are rounded to whole pixels, right and bottom are clipped to the bitmap, and width
        // and height never drop below 1. A window of 10.4..209.6 on a 200-wide bitmap gives left
        // 10, right min(210, 200) = 200 and width 190.
        int left = Math.round(cropRect.left);
        int top = Math.round(cropRect.top);
        int width = Math.max(1, Math.min(Math.round(cropRect.right), bitmap.getWidth()) - left);
        int height = Math.max(1, Math.min(Math.round(cropRect.bottom), bitmap.getHeight()) - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        imageMatrix.reset();
        // Padding is left out so the image fits the content area only.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the view size is 0 and the matrix stays identity; onSizeChanged recomputes
        // it later.
        if (bitmap != null && viewWidth > 0 && viewHeight > 0) {
            imageMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + viewWidth, getPaddingTop() + viewHeight),
                    Matrix.ScaleToFit.CENTER);
        }
        imageMatrix.invert(inverseMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, null);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF window = new RectF(cropRect);
        imageMatrix.mapRect(image);
        imageMatrix.mapRect(window);
        Path shade = new Path();
        // With an even-odd fill, the image rectangle plus the window rectangle paints only the
        // ring between them, leaving the window clear.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(image, Path.Direction.CW);
        shade.addRect(window, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(window, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF window = new RectF(cropRect);
                imageMatrix.mapRect(window);
                float x = event.getX();
                float y = event.getY();
                // Edges are hit-tested in view pixels with touchRadius of slack. Left wins over
                // right and top over bottom when both are in reach, as on a narrow window. A
                // corner sets one horizontal and one vertical edge. A touch inside the window but
                // near no edge moves it, and any other touch returns false so the gesture passes
                // on.
                boolean withinY = y > window.top - touchRadius && y < window.bottom + touchRadius;
                boolean withinX = x > window.left - touchRadius && x < window.right + touchRadius;
                dragLeft = withinY && Math.abs(x - window.left) < touchRadius;
                dragRight = withinY && !dragLeft && Math.abs(x - window.right) < touchRadius;
                dragTop = withinX && Math.abs(y - window.top) < touchRadius;
                dragBottom = withinX && !dragTop && Math.abs(y - window.bottom) < touchRadius;
                dragMove = !(dragLeft || dragRight || dragTop || dragBottom) && window.contains(x, y);
                if (!(dragLeft || dragRight || dragTop || dragBottom || dragMove)) {
                    return false;
                }
                float[] start = toBitmap(event);
                lastX = start[0];
                lastY = start[1];
                if (getParent() != null) {
                    // Keeps a parent, such as a pager, from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float[] point = toBitmap(event);
                if (dragMove) {
                    // The delta is clamped so the window stops at the bitmap borders: with left at
                    // 5, a drag of -20 moves it only -5.
                    float dx = Math.max(-cropRect.left, Math.min(point[0] - lastX, bitmap.getWidth() - cropRect.right));
                    float dy = Math.max(-cropRect.top, Math.min(point[1] - lastY, bitmap.getHeight() - cropRect.bottom));
                    cropRect.offset(dx, dy);
                } else {
                    if (dragLeft) {
                        // Each dragged edge is held between the bitmap border and MIN_CROP_SIZE
                        // away from the opposite edge.
                        cropRect.left = Math.max(0, Math.min(point[0], cropRect.right - MIN_CROP_SIZE));
                    }
                    if (dragRight) {
                        cropRect.right = Math.min(bitmap.getWidth(), Math.max(point[0], cropRect.left + MIN_CROP_SIZE));
                    }
                    if (dragTop) {
                        cropRect.top = Math.max(0, Math.min(point[1], cropRect.bottom - MIN_CROP_SIZE));
                    }
                    if (dragBottom) {
                        cropRect.bottom = Math.min(bitmap.getHeight(), Math.max(point[1], cropRect.top + MIN_CROP_SIZE));
                    }
                }
                lastX = point[0];
                lastY = point[1];
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture ends, so the next ACTION_DOWN has to pick the edges again.
                dragLeft = dragTop = dragRight = dragBottom = dragMove = false;
                return true;
        }
        return false;
    }

    private float[] toBitmap(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(point);
        return point;
    }
}
