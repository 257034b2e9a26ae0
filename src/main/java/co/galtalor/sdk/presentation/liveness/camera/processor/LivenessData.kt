/*
 * Holds one camera bitmap and sensor reading, both nullable, for processing.
 */
package co.galtalor.sdk.presentation.liveness.camera.processor

import android.graphics.Bitmap

class LivenessData (var bitmap: Bitmap?, var sensorData: Array<Float>?)
