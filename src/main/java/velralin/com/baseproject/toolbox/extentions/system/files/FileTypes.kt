/*
 * Holds the file extension strings used when files are named and written.
 */
package velralin.com.baseproject.toolbox.extentions.system.files

object FileTypes {
    const val PNG = "png"
}
