/*
 * Plain holder for one image row's id, display name, file path and added time.
 */
package velralin.com.baseproject.coreUi.view.activitys.watermark.extentions

class Data {
    var id: Long = 0
    var fileName: String = ""
    var path: String = ""
    var dateAdded: Long = 0
}
