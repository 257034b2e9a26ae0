/*
 * Reads the app's display label and turns string resources, plain or formatted with arguments,
 * into Spanned text through getSpannedText.
 */
package velralin.com.baseproject.toolbox.extentions.vars

import android.content.Context
import android.text.Spanned
import androidx.annotation.StringRes

fun Context.getApplicationName(): String {
    // The label comes from the manifest's application entry, loaded through the package manager.
    return applicationInfo.loadLabel(packageManager).toString()
}
/**
 * Get [android.text.Spanned] from string resource
 */
fun Context.getStringSpanned(@StringRes stringResId: Int): Spanned? {
    return this.getString(stringResId).getSpannedText()
}

fun Context.getStringSpanned(@StringRes stringResId: Int, vararg arg: Any): Spanned? {
    // The args are spread into the resource's format placeholders before the conversion.
    return this.getString(stringResId, *arg).getSpannedText()
}
