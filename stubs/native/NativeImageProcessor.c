/*
 * Stand-in for the native pixel library of the photofilters library (libNativeImageProcessor).
 * JNI entry points for com.zomato.photofilters.imageprocessors.NativeImageProcessor. Each works
 * in place on an int[] of ARGB pixels (width * height of them, as from Bitmap.getPixels) and
 * leaves alpha unchanged. Plain C, no dependencies beyond jni.h.
 */
#include <jni.h>
#include <stdint.h>

/* Rounds a channel value to the nearest integer and clamps it to 0..255. */
static uint32_t clamp_channel(float v)
{
    if (!(v > 0.0f)) {          /* also catches NaN */
        return 0;
    }
    if (v >= 255.0f) {
        return 255;
    }
    return (uint32_t) (v + 0.5f);
}

/* Pixel count to touch: width * height, but never past the end of the array. */
static jsize pixel_count(JNIEnv *env, jintArray pixels, jint width, jint height)
{
    jsize length;
    long long wanted;

    if (pixels == NULL || width <= 0 || height <= 0) {
        return 0;
    }
    length = (*env)->GetArrayLength(env, pixels);
    wanted = (long long) width * (long long) height;
    return wanted < (long long) length ? (jsize) wanted : length;
}

enum operation { SATURATION, CONTRAST, BRIGHTNESS };

/* One channel after the operation, from the channel and the pixel's grey (luma) value. */
static uint32_t channel(enum operation op, float v, float grey, float level)
{
    switch (op) {
    case SATURATION:
        return clamp_channel(grey + (v - grey) * level);
    case CONTRAST:
        return clamp_channel((v - 128.0f) * level + 128.0f);
    default:
        return clamp_channel(v + level);
    }
}

static void apply(JNIEnv *env, jintArray pixels, jint width, jint height, enum operation op, float level)
{
    jsize n = pixel_count(env, pixels, width, height);
    jint *data;
    jsize i;

    if (n == 0) {
        return;
    }
    data = (*env)->GetIntArrayElements(env, pixels, NULL);
    if (data == NULL) {
        return;
    }
    for (i = 0; i < n; i++) {
        uint32_t p = (uint32_t) data[i];
        float r = (float) ((p >> 16) & 0xffu);
        float g = (float) ((p >> 8) & 0xffu);
        float b = (float) (p & 0xffu);
        float grey = 0.299f * r + 0.587f * g + 0.114f * b;
        data[i] = (jint) ((p & 0xff000000u) | (channel(op, r, grey, level) << 16)
                | (channel(op, g, grey, level) << 8) | channel(op, b, grey, level));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, data, 0);
}

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_saturation(
        JNIEnv *env, jclass clazz, jintArray pixels, jint width, jint height, jfloat level)
{
    (void) clazz;
    apply(env, pixels, width, height, SATURATION, level);
}

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_contrast(
        JNIEnv *env, jclass clazz, jintArray pixels, jint width, jint height, jfloat level)
{
    (void) clazz;
    apply(env, pixels, width, height, CONTRAST, level);
}

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_brightness(
        JNIEnv *env, jclass clazz, jintArray pixels, jint width, jint height, jint level)
{
    (void) clazz;
    apply(env, pixels, width, height, BRIGHTNESS, (float) level);
}
