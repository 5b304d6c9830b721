/*
 * Stand-in for pdfbox-android's older com.tom_roush.pdfbox.util.PDFBoxResourceLoader, whose
 * versions no registry serves here. It hands on to the served pdfbox-android's loader.
 */
package com.tom_roush.pdfbox.util;

import android.content.Context;

public final class PDFBoxResourceLoader {

    private PDFBoxResourceLoader() {
    }

    public static void init(Context context) {
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(context);
    }
}
