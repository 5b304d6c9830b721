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

static uint32_t clamp_int(long long v)
{
    if (v < 0) {
        return 0;
    }
    if (v > 255) {
        return 255;
    }
    return (uint32_t) v;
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

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_saturation(
        JNIEnv *env, jclass clazz, jintArray pixels, jint width, jint height, jfloat level)
{
    jsize n = pixel_count(env, pixels, width, height);
    jint *data;
    jsize i;

    (void) clazz;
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
        uint32_t nr = clamp_channel(grey + (r - grey) * level);
        uint32_t ng = clamp_channel(grey + (g - grey) * level);
        uint32_t nb = clamp_channel(grey + (b - grey) * level);
        data[i] = (jint) ((p & 0xff000000u) | (nr << 16) | (ng << 8) | nb);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, data, 0);
}

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_contrast(
        JNIEnv *env, jclass clazz, jintArray pixels, jint width, jint height, jfloat level)
{
    jsize n = pixel_count(env, pixels, width, height);
    jint *data;
    jsize i;

    (void) clazz;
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
        uint32_t nr = clamp_channel((r - 128.0f) * level + 128.0f);
        uint32_t ng = clamp_channel((g - 128.0f) * level + 128.0f);
        uint32_t nb = clamp_channel((b - 128.0f) * level + 128.0f);
        data[i] = (jint) ((p & 0xff000000u) | (nr << 16) | (ng << 8) | nb);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, data, 0);
}

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_brightness(
        JNIEnv *env, jclass clazz, jintArray pixels, jint width, jint height, jint level)
{
    jsize n = pixel_count(env, pixels, width, height);
    jint *data;
    jsize i;

    (void) clazz;
    if (n == 0) {
        return;
    }
    data = (*env)->GetIntArrayElements(env, pixels, NULL);
    if (data == NULL) {
        return;
    }
    for (i = 0; i < n; i++) {
        uint32_t p = (uint32_t) data[i];
        long long r = (long long) ((p >> 16) & 0xffu);
        long long g = (long long) ((p >> 8) & 0xffu);
        long long b = (long long) (p & 0xffu);
        uint32_t nr = clamp_int(r + level);
        uint32_t ng = clamp_int(g + level);
        uint32_t nb = clamp_int(b + level);
        data[i] = (jint) ((p & 0xff000000u) | (nr << 16) | (ng << 8) | nb);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, data, 0);
}
