/*
 * Translates simple activity class names into the screen names reported in screen-view events; the
 * table is built once, when the object is first used, and is only read after that.
 */
package co.galtalor.sdk.metrics.events

internal object ActivityClassToNameMap {
    private val map: MutableMap<String, String>

    init {
        map = mutableMapOf(
            "FlowManagerActivity" to "Steps",
            "DocumentSelectorActivity" to "ChooseDocument",
            "DocumentSideSelectorActivity" to "DocumentFrontBack",
            "DocumentCaptureActivity" to "DocumentCapture",
            "ManualDocumentCaptureActivity" to "ManualDocumentCapture",
            "LivenessActivity" to "LivenessCapture",
            "DocumentPreviewActivity" to "PreviewDocument",
            "LivenessPreviewActivity" to "PreviewLiveness",
            "SendDataActivity" to "Send",
            "TutorialActivity" to "Tutorial"
        )
    }

    fun getActivityName(activityClassName: String): String {
        // Lookup uses the exact, case-sensitive key, so a fully qualified class name or an
        // unlisted activity gets the fixed fallback name.
        return map[activityClassName] ?: "ActivityNameNotFound"
    }
}
