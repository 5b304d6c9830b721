package com.draronor.crop.core;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The barcode/QR capture screen; the manifest leaves its orientation to the sensor so it turns
 * with the device.
 */
public class AnyOrientationCaptureActivity extends CaptureActivity {
}
