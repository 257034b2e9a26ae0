/*
 * Extension functions that let any Context, or an Activity for the list dialog, open dialogs in
 * one call. Every overload ends in CoreDialogs, mostly createDialogAction, after each null icon,
 * title or button label is replaced by a fixed default. Two-button dialogs go through the private
 * dialogActionConstruct, while alert, error, success and warning dialogs fill only one label and
 * hand their after-callback to it. No state is kept between calls.
 */
package velralin.com.baseproject.coreUi.view.dialog

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import velralin.com.baseproject.R
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImageBase64
import velralin.com.baseproject.toolbox.extentions.view.inflate

/**
 * Dialogs Ext
 */

fun Context.dialogAction(title: String, msg: String, okBtnLabel: String, cancelBtnLabel: String, callbackClick: () -> Unit) =
    dialogActionConstruct(this, null, title, msg, okBtnLabel, cancelBtnLabel, callbackClick, null)

/**
 * Same as the overload above, except that callbackAfter reaches the slot after the cancel label
 * instead of null.
 */
fun Context.dialogAction(title: String, msg: String, okBtnLabel: String, cancelBtnLabel: String, callbackClick: () -> Unit, callbackAfter: () -> Unit) =
    dialogActionConstruct(this, null, title, msg, okBtnLabel, cancelBtnLabel, callbackClick, callbackAfter)

fun Context.dialogAction(@DrawableRes icon: Int?, title: String, msg: String, okBtnLabel: String, cancelBtnLabel: String, callbackClick: () -> Unit) =
    dialogActionConstruct(this, icon, title, msg, okBtnLabel, cancelBtnLabel, callbackClick, null)

fun Context.dialogAction(@DrawableRes icon: Int?, title: String, msg: String, okBtnLabel: String, cancelBtnLabel: String, callbackClick: () -> Unit, callbackAfter: () -> Unit) =
    dialogActionConstruct(this, icon, title, msg, okBtnLabel, cancelBtnLabel, callbackClick, callbackAfter)



/**
 * Single path for every dialogAction overload. A null icon becomes ic_success_dialog, and the
 * arguments are reordered so each button label is followed by its callback, the OK pair before the
 * cancel pair.
 */
private fun dialogActionConstruct(
    ctx: Context,
    @DrawableRes icon: Int?,
    title: String,
    msg: String,
    okBtnLabel: String,
    cancelBtnLabel: String,
    callbackClick: () -> Unit,
    callbackAfter: (() -> Unit)? = null
) = CoreDialogs.createDialogAction(ctx, icon ?: R.drawable.ic_success_dialog, title, msg, okBtnLabel, callbackClick, cancelBtnLabel, callbackAfter)

/**
 * A null title falls back to label_success and a null button label to "OK". callbackAfter fills
 * the callback slot after that one label, and both cancel slots get null.
 */
fun Context.dialogAlert(@DrawableRes icon: Int?, title: String?, msg: String, btnLabel: String? = null, callbackAfter: (() -> Unit)? = null) =
    CoreDialogs.createDialogAction(this, icon ?: R.drawable.ic_success_dialog, title ?: getString(R.string.label_success), msg, btnLabel ?: "OK", callbackAfter, null, null)

/**
 * Generic
 */

fun Context.dialogError(msg: String, callbackAfter: (() -> Unit)? = null) = dialogError(null, null, msg, null, callbackAfter)

/**
 * With only a message, icon, title and button label are all null, so the full overload below picks
 * ic_success_dialog, label_success and "OK".
 */
fun Context.dialogSuccess(msg: String, callbackAfter: (() -> Unit)? = null) = dialogSuccess(null, null, msg, null, callbackAfter)

fun Context.dialogError(title: String?, msg: String, callbackAfter: (() -> Unit)? = null) = dialogError(null, title, msg, null, callbackAfter)

fun Context.dialogSuccess(title: String?, msg: String, callbackAfter: (() -> Unit)? = null) = dialogSuccess(null, title, msg, null, callbackAfter)

fun Context.dialogError(@DrawableRes icon: Int?, msg: String, btnLabel: String?, callbackAfter: (() -> Unit)? = null) = dialogError(icon, null, msg, btnLabel, callbackAfter)

fun Context.dialogSuccess(@DrawableRes icon: Int?, title: String?, msg: String, callbackAfter: (() -> Unit)? = null) = dialogSuccess(icon, title, msg, null, callbackAfter)

/**
 * Defaults differ from the success variant only in ic_cancel and label_ops. For example,
 * dialogError("x") arrives here with all nulls and shows ic_cancel, label_ops, "x" and "OK".
 */
fun Context.dialogError(@DrawableRes icon: Int?, title: String?, msg: String, btnLabel: String? = null, callbackAfter: (() -> Unit)? = null) =
    CoreDialogs.createDialogAction(this, icon ?: R.drawable.ic_cancel, title ?: getString(R.string.label_ops), msg, btnLabel ?: "OK", callbackAfter, null, null)

fun Context.dialogSuccess(@DrawableRes icon: Int?, title: String?, msg: String, btnLabel: String? = null, callbackAfter: (() -> Unit)? = null) =
    CoreDialogs.createDialogAction(this, icon ?: R.drawable.ic_success_dialog, title ?: getString(R.string.label_success), msg, btnLabel ?: "OK", callbackAfter, null, null)

fun Context.dialogWarning(msg: String, callbackAfter: (() -> Unit)? = null) = dialogWarning(null, null, msg, null, callbackAfter)

fun Context.dialogWarning(title: String?, msg: String, callbackAfter: (() -> Unit)? = null) = dialogWarning(null, title, msg, null, callbackAfter)

/**
 * Warning defaults are ic_warning, label_warning and the "Entendi" button label.
 */
fun Context.dialogWarning(@DrawableRes icon: Int?, title: String?, msg: String, btnLabel: String? = null, callbackAfter: (() -> Unit)? = null) =
    CoreDialogs.createDialogAction(this, icon ?: R.drawable.ic_warning, title ?: getString(R.string.label_warning), msg, btnLabel ?: "Entendi", callbackAfter, null, null)

/**
 * Dialogs util
 */

fun Context?.dialogError(msg: Throwable, callbackAfter: (() -> Unit)? = null) {
    // A null receiver shows nothing. A Throwable without a message falls back to a fixed text
    // before the String overload applies the error defaults.
    this?.dialogError(msg.message ?: "Tivemos um problema", callbackAfter)
}

fun Context?.dialogImageBase64(base64: String?) {
    // Nothing is shown when either the context or the base64 string is null.
    if (this != null && base64 != null) {
        val view = inflate(R.layout.dialog_image)
        // createDialog is reached inside the CoreDialogs scope, and the image is set on the
        // inflated view before show.
        val dialog = with(CoreDialogs) { createDialog(view) }
        val img = view.findViewById<ImageView>(R.id.imgDialog)
        img.setImageBase64(base64)
        dialog.show()
    }
}

/**
 * Dialogs list action
 */

fun Activity.dialogListAction(
    title: String?,
    label: String?,
    secondaryLabel: String?,
    positiveLabel: String?,
    items: List<String>?,
    callback: (label: String?, secondaryLabel: String?, position: Int?) -> Unit,
    closeOnClick: Boolean = true
) {
    // A null item list shows no dialog, while an empty list is still passed on.
    if (items != null) CoreDialogs.createDialogListAction(
        this, title, label, secondaryLabel, positiveLabel, items,
        callback,
        closeOnClick
    )
}

/**
 * The yes label carries callbackClick, and the no label gets no callback.
 */
fun Context.dialogExclude(title: String, msg: String, callbackClick: () -> Unit) =
    CoreDialogs.createDialogAction(this, R.drawable.trash, title, msg, getString(R.string.label_yes), callbackClick, getString(R.string.label_no), null)
