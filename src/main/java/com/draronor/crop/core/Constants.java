package com.draronor.crop.core;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    /**
     * The images picked in the gallery; the pickers fill it and ImageSlideActivity reads it.
     */
    public static final List<Uri> images = new ArrayList<>();
}
