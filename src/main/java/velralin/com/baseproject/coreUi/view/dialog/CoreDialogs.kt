/*
 * Builds app dialogs by putting a caller's view, or a fixed info or list layout, into one of three
 * wrapper layouts: default, clean or fullscreen. The default and clean paths clear the window
 * background, make the window full width with wrap-content height, and show the dialog at once
 * through safeShow. The fullscreen paths use the DialogFullscreen style and return the dialog
 * unshown, so the caller must call show. createDialogAction and createDialogListAction both build
 * on createDialog, then fill in or hide parts of the inflated layout; the list dialog keeps the
 * current choice in local variables that its row binder and OK handler share.
 */
package velralin.com.baseproject.coreUi.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.custom.ButtonTransparent
import velralin.com.baseproject.coreUi.view.generics.views.listView.BaseListView
import velralin.com.baseproject.toolbox.extentions.setCheckedListener
import velralin.com.baseproject.toolbox.extentions.system.safeShow
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.inflate
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.showView
import velralin.com.baseproject.toolbox.extentions.view.textWatcher

object CoreDialogs {
    /**
     * HOW USE:
     * ▬▬▬▬▬▬▬▬▬▬▬▬ CUSTOM LAYOUT ▬▬▬▬▬▬▬▬▬▬▬▬
     * val dialog = createCustomDialog(this,layoutId)
     * dialog.yourWidget.yourFunction{}
     */
    fun createCustomDialog(context: Context?, @LayoutRes layoutRes: Int): Dialog? {
        // With a null context nothing is inflated and null is returned; otherwise the dialog is
        // already showing when it is returned.
        context?.let {
            return context.createDialog(inflate(context, layoutRes))
        }
        return null
    }

    /**
     * HOW USE:
     * ▬▬▬▬▬▬▬▬▬▬▬▬ CUSTOM LAYOUT FULL SCREEN ▬▬▬▬▬▬▬▬▬▬▬▬
     * val dialog = context.createCustomDialogFullScreen(R.layout.custom_layout)
     * dialog.yourWidget.yourFunction{}
     * dialog?.show()
     */
    fun Context?.createCustomDialogFullScreen(
        @LayoutRes layoutRes: Int,
        cancelable: Boolean = true
    ): Dialog? {
        // The three-argument call below resolves to the private Context overload, and the dialog
        // comes back unshown, so the caller must call show.
        this?.let { context ->
            return createDialogFullScreenWithoutShow(
                context,
                inflate(context, layoutRes), cancelable
            )
        }
        return null
    }

    /**
     * HOW USE:
     * ▬▬▬▬▬▬▬▬▬▬▬▬ CUSTOM LAYOUT WITHOUT MARGIN ▬▬▬▬▬▬▬▬▬▬▬▬
     * val dialog = createCustomDialogWithoutMargin(this,R.layout.custom_layout)
     * dialog.yourWidget.yourFunction{}
     */
    fun createCustomDialogWithoutMargin(context: Context?, @LayoutRes layoutRes: Int): Dialog? {
        // Same as createCustomDialog except that it uses the dialog_default_layout_clean wrapper.
        context?.let {
            return createDialogClean(context, inflate(context, layoutRes))
        }
        return null
    }

    /**
     * HOW USE:
     * ▬▬▬▬▬▬▬▬▬▬▬▬  ONLY CUSTOM VIEW ▬▬▬▬▬▬▬▬▬▬▬▬
     * View layoutView = View.inflate(context, R.layout.dialog_body, null);
     * Dialog Dialog = createDialog(context,layoutView);
     * dialog.yourWidget.yourFunction{}
     *
     *
     * ▬▬▬▬▬▬▬▬▬▬▬▬  CUSTOM VIEW WITH INFO AND ACTION  ▬▬▬▬▬▬▬▬▬▬▬▬
     * View layoutView = View.inflate(context, R.layout.dialog_body, null);
     * Dialog Dialog = createDialog(context,layoutView);
     * dialog.yourWidget.yourFunction{}
     */
    fun Context.createDialog(layoutForDialog: View): Dialog {

        val dialog = Dialog(this)
        // The content view must be set first, because dialogDefaultContainer exists only inside
        // this wrapper layout.
        dialog.setContentView(R.layout.dialog_default_layout)
        // addView throws IllegalStateException if the view already has a parent, so each call
        // needs a freshly inflated view.
        dialog.findViewById<FrameLayout>(R.id.dialogDefaultContainer).addView(layoutForDialog)
        // A transparent window background means only the wrapper layout's own drawing is seen
        // around the content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // Set after setContentView, this forces full width while the height follows the content.
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // The dialog is already visible when it is returned, so any setup the caller does happens
        // on a showing dialog.
        dialog.safeShow()
        return dialog
    }

    /**
     * HOW USE:
     * ▬▬▬▬▬▬▬▬▬▬▬▬  ONLY CUSTOM VIEW  ▬▬▬▬▬▬▬▬▬▬▬▬
     * View layoutView = View.inflate(context, R.layout.dialog_body, null);
     * Dialog Dialog = createDialogClean(context,layoutView);
     * dialog.yourWidget.yourFunction{}
     */
    private fun createDialogClean(context: Context, view: View): Dialog {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_default_layout_clean)
        dialog.findViewById<FrameLayout>(R.id.dialogDefaultContainer).addView(view)
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.safeShow()
        return dialog
    }

    /**
     * HOW USE:
     * ▬▬▬▬▬▬▬▬▬▬▬▬  CUSTOM VIEW WITH INFO AND ACTION  ▬▬▬▬▬▬▬▬▬▬▬▬
     * createDialogAction(
     * context = context,
     * iconRes = R.drawable.love_mix_icon,
     * title = "Amor e confiança",
     * subtitle = "Lorem ipsum",
     * okText = "OK",
     * onOkClick = { doSomething() },
     * cancelText = "Cancelar",
     * onCancelClick = { doSomethingElse() },
     * showClose = true
     * )
     */
    fun createDialogAction(
        context: Context,
        iconRes: Int?,
        title: String?,
        subtitle: String?,
        okText: String?,
        onOkClick: (() -> Unit)? = null,
        cancelText: String?,
        onCancelClick: (() -> Unit)? = null,
        showClose: Boolean = false,
    ) {

        val layoutView = inflate(context, R.layout.dialog_default_info_action)
        // createDialog shows the dialog immediately, so the fields below are filled in while it is
        // already visible.
        val dialog = context.createDialog(layoutView)
        // Back press and outside taps no longer dismiss it, so only the buttons or the close icon
        // can close it.
        dialog.setCancelable(false)

        // When showClose is false the icon is neither wired nor shown and keeps the layout's own
        // visibility.
        layoutView.findViewById<ImageView>(R.id.dialogDefaultClose)?.run {
            if (showClose) {
                setSafeOnClickListener {
                    dialog.dismiss()
                }
                showView()
            }
        }

        iconRes?.let { icon ->
            layoutView.findViewById<ImageView>(R.id.dialogDefaultIcon).apply {
                // The old drawable is cleared before the new one is loaded from the context
                // resources; a null iconRes hides the icon instead.
                setImageDrawable(null)
                setImageDrawable(
                    ResourcesCompat.getDrawable(this.resources, icon, null)
                )
            }
        } ?: layoutView.findViewById<ImageView>(R.id.dialogDefaultIcon).hideView()

        // A null title or subtitle hides its TextView rather than leaving it empty.
        title?.let { t ->
            layoutView.findViewById<TextView>(R.id.dialogDefaultTitle).apply {
                text = t
            }
        } ?: layoutView.findViewById<TextView>(R.id.dialogDefaultTitle).hideView()

        subtitle?.let { s ->
            layoutView.findViewById<TextView>(R.id.dialogDefaultSubtitle).apply {
                text = s
            }
        } ?: layoutView.findViewById<TextView>(R.id.dialogDefaultSubtitle).hideView()

        // apply returns the non-null button, so the run branch runs only when okText is null; that
        // branch hides both the button and the vSp spacer.
        layoutView.findViewById<ButtonOrange>(R.id.dialogDefaultBtnOK).takeIf { okText != null }
            ?.apply {
                text = okText
                setSafeOnClickListener {
                    // The caller's action runs before dismiss, so it still sees the dialog open.
                    onOkClick?.invoke()
                    dialog.dismiss()
                }
            } ?: run {
            layoutView.findViewById<ButtonOrange>(R.id.dialogDefaultBtnOK).hideView()
            layoutView.findViewById<View>(R.id.vSp).hideView()
        }

        // A missing label on either button hides the shared spacer. For example, okText "OK" with
        // cancelText null hides the cancel button and vSp.
        layoutView.findViewById<ButtonTransparent>(R.id.dialogDefaultBtnCancel)
            .takeIf { cancelText != null }
            ?.apply {
                text = cancelText
                setSafeOnClickListener {
                    onCancelClick?.invoke()
                    dialog.dismiss()
                }
            } ?: run {
            layoutView.findViewById<ButtonTransparent>(R.id.dialogDefaultBtnCancel).hideView()
            layoutView.findViewById<View>(R.id.vSp).hideView()
        }
    }

    /**
     * HOW USE:
     * ▬▬▬▬▬▬▬▬▬▬▬▬ CUSTOM LAYOUT FULL SCREEN ▬▬▬▬▬▬▬▬▬▬▬▬
     * val dialog = activity.createDialogFullScreenWithoutShow(layoutView)
     * val wid = dialog.findViewById<TextView>(R.id.wid)
     * dialog.show()
     */
    fun Activity.createDialogFullScreenWithoutShow(
        layoutForDialog: View,
        cancelable: Boolean = true
    ): Dialog {
        // The Activity variant matches the private Context overload: fullscreen style, transparent
        // background, the given cancelable flag, and no show.
        val dialog = Dialog(this, R.style.DialogFullscreen)
        dialog.setContentView(R.layout.dialog_default_layout_fullscreen)
        dialog.findViewById<FrameLayout>(R.id.dialogDefaultContainer).addView(layoutForDialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.setCancelable(cancelable)
        return dialog
    }

    /**
     * HOW USE:
     * ▬▬▬▬▬▬▬▬▬▬▬▬  CUSTOM VIEW WITH INFO AND LIST RADIO BUTTON AND ACTION  ▬▬▬▬▬▬▬▬▬▬▬▬
     * createDialogListAction(
     * context = this,
     * title = "Your title",
     * subtitle = "Your Subtitle",
     * okText = "Confirm",
     * cancelText = "Cancel",
     * list = listOf,
     * callback = { item, comment, index ->
     *    doSomething(item)
     * }
     * showClose = true,
     * Where listOf is a list of String
     * showClose display an x that close dialog
     */
    fun createDialogListAction(
        context: Context,
        title: String?,
        subtitle: String?,
        okText: String?,
        cancelText: String?,
        list: List<String>?,
        callback: (String, String, Int) -> Unit,
        showClose: Boolean = true
    ) {
        // With a null list no dialog is built and the callback never fires.
        list?.let {
            // These captured values are what the callback receives if OK fires before any row is
            // chosen: empty item, empty comment and index -1.
            var selectedListItem: String = ""
            var selectedListEditText: String = ""
            var selectedListItemIndex: Int = -1

            val dialog = context.createDialog(inflate(context, R.layout.dialog_cancel_with_list))
            // A null title sets dialogTitle to GONE; otherwise the text is placed directly.
            if (title == null)
                dialog.findViewById<TextView>(R.id.dialogTitle).visibility = View.GONE
            else
                dialog.findViewById<TextView>(R.id.dialogTitle).text = title

            // A null subtitle hides both subtitle lines and the icEmogiCancel image.
            if (subtitle == null) {
                dialog.findViewById<TextView>(R.id.dialogSubTitle1).hideView()
                dialog.findViewById<TextView>(R.id.dialogSubTitle2).hideView()
                dialog.findViewById<ImageView>(R.id.icEmogiCancel).hideView()
            } else {
                // The text is split on '#'. "Sorry#Pick one" fills the lines with "Sorry" and
                // "Pick one"; text without '#' fills only the first and blanks the second;
                // anything after a second '#' is dropped.
                val strs = subtitle.split("#")
                dialog.findViewById<TextView>(R.id.dialogSubTitle1).text = strs[0]
                dialog.findViewById<TextView>(R.id.dialogSubTitle2).text = strs.getOrElse(1) { "" }
            }

            //Assign radio list
            BaseListView(
                R.layout.item_dialog_cancel_list,
                dialog.findViewById<ListView>(R.id.listCancel),
                list.toTypedArray(),
                { v, data, p ->
                    v.findViewById<RadioButton>(R.id.check1).isChecked =
                        dialog.findViewById<ListView>(R.id.listCancel).isItemChecked(p)

                    // The row's checked state was just read from the ListView's checked position.
                    // This listener acts only on checking, never unchecking: it records the item,
                    // enables OK, marks position p in the ListView and notifies the adapter so
                    // visible rows rebind against the new state.
                    v.findViewById<RadioButton>(R.id.check1).setCheckedListener { b ->
                        if (b) {
                            // The binder lambda shares these locals with the OK handler, so the
                            // last row picked is the one reported.
                            selectedListItem = data
                            selectedListItemIndex = p

                            dialog.findViewById<ButtonOrange>(R.id.btnOKList).isEnabled = true
                            dialog.findViewById<ListView>(R.id.listCancel).setItemChecked(p, true)
                            (dialog.findViewById<ListView>(R.id.listCancel).adapter as BaseAdapter).notifyDataSetChanged()
                        }
                    }

                    // Tapping the label has the same effect as checking the radio button: it
                    // records the item and index, enables OK and rebinds the list.
                    v.findViewById<TextView>(R.id.checkText).apply {
                        text = data
                        setSafeOnClickListener {
                            selectedListItem = data
                            selectedListItemIndex = p

                            dialog.findViewById<ButtonOrange>(R.id.btnOKList).isEnabled = true
                            dialog.findViewById<ListView>(R.id.listCancel).setItemChecked(p, true)
                            (dialog.findViewById<ListView>(R.id.listCancel).adapter as BaseAdapter).notifyDataSetChanged()
                        }
                    }
                }
            )

            // Cancel only dismisses; the callback is not invoked on this path.
            dialog.findViewById<ButtonTransparent>(R.id.btnCancelList)?.let {
                if (cancelText != null)
                    it.text = cancelText

                it.setSafeOnClickListener {
                    dialog?.dismiss()
                }
            }

            dialog.findViewById<ButtonOrange>(R.id.btnOKList)?.let {
                // A null label keeps the layout's own text, but the handler is always attached.
                if (okText != null)
                    it.text = okText

                it.setSafeOnClickListener {
                    // The callback receives the item, the comment and the index as they are at the
                    // moment of the tap.
                    callback.invoke(selectedListItem, selectedListEditText, selectedListItemIndex)
                    dialog?.dismiss()
                }
            }

            // Each text change overwrites the captured comment, so the latest text reaches the
            // callback.
            dialog.findViewById<EditText>(R.id.edtComentCacelRent).textWatcher {
                selectedListEditText = it
            }

            // showClose defaults to true here, unlike in createDialogAction.
            if (showClose) {
                dialog.findViewById<ImageView>(R.id.imageView2)
                    ?.run {
                        setSafeOnClickListener {
                            dialog.dismiss()
                        }
                        showView()
                    }
            }

            // Unlike createDialogAction, this dialog is shown only after every widget has been
            // wired.
            dialog.safeShow()
        }
    }

    /**
     * Used by createCustomDialogFullScreen; it builds the same dialog as the Activity extension
     * but accepts any Context.
     */
    private fun createDialogFullScreenWithoutShow(
        context: Context,
        view: View,
        cancelable: Boolean = true
    ): Dialog {
        val dialog = Dialog(context, R.style.DialogFullscreen)
        dialog.setContentView(R.layout.dialog_default_layout_fullscreen)
        dialog.findViewById<FrameLayout>(R.id.dialogDefaultContainer).addView(view)
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.setCancelable(cancelable)
        return dialog
    }

}
