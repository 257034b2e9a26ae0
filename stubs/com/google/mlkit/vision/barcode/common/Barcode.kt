// Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning is not served): a code read in
// a frame, its text and where it is.
package com.google.mlkit.vision.barcode.common

import android.graphics.Rect

class Barcode(val rawValue: String?, val boundingBox: Rect?)
