/*
 * Shows the user's driver licence record and lets them submit a new licence image. The screen
 * reacts to three LiveData streams on CnhViewModel: loadingStatus picks the ViewFlipper page,
 * verificationState picks the under-analysis, valid or invalid layout, and errorEvent shows a
 * toast and closes the screen. The "add" menu item is hidden or shown as state changes. Choosing
 * it opens nested dialogs that lead to an image capture, whose base64 result is sent to
 * startVerification in onActivityResult. A local broadcast, registered in onResume and removed in
 * onDestroy, triggers loadUser again so the screen can be refreshed from elsewhere.
 */
package com.pridera.user.view.profile.user.cnh

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.cardview.widget.CardView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cnh.showCnhAlertDialog
import cnh.showCnhChoiceDialog
import cnh.showCnhConfirmDialog
import cnh.startDigitalCnh
import app.level.LevelResolver
import cnh.model.CnhRecord
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh.galtaLorCnh
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh.onActivityResultGaltaLor
import velralin.com.baseproject.coreUi.view.dialog.dialogImageBase64
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImageBase64
import velralin.com.baseproject.toolbox.extentions.system.errorToast
import velralin.com.baseproject.toolbox.extentions.system.toast
import resources.R
import app.cnh.CnhViewModel

class CnhActivity : BaseActivityViewModel<CnhViewModel>() {

    /**
     * Stored in onCreateOptionsMenu. Until that runs, hideMenuItem and showMenuItem do nothing
     * because of the null check.
     */
    private var menu: Menu? = null
    /**
     * Base64 image of the last record bound by bindCnhData, shown full size by showImageDialog. It
     * stays null until a valid record is bound.
     */
    private var imageBase64: String? = null
    /**
     * Set in onFinishViewLoad, so registration in onResume and removal in onDestroy both go
     * through this instance.
     */
    private var broadcastManager: LocalBroadcastManager? = null

    // ─── Flipper state helpers ─────────────────────────────────────────────────

    private fun showLoading() {
        // ViewFlipper pages are indexed 0 for loading, 1 for content and 2 for empty. The nullable
        // lookup leaves the page unchanged if the flipper is absent.
        val flipper = findViewById<ViewFlipper?>(R.id.cnhFlipper2)
        flipper?.displayedChild = 0
        hideMenuItem()
    }

    private fun showContent() {
        val flipper = findViewById<ViewFlipper?>(R.id.cnhFlipper2)
        flipper?.displayedChild = 1
        showMenuItem()
    }

    private fun showEmptyState() {
        val flipper = findViewById<ViewFlipper?>(R.id.cnhFlipper2)
        // Unlike loading and content, the empty state leaves the menu item's visibility as it was.
        flipper?.displayedChild = 2
    }

    private fun showLoadError() {
        errorToast("Erro ao buscar dados da cnh")
        // Any load or verification error closes the screen rather than showing a retry state.
        finish()
    }

    // ─── Menu visibility helpers ───────────────────────────────────────────────

    private fun hideMenuItem() {
        menu?.let { it.findItem(R.id.add_cnh).isVisible = false }
    }

    private fun showMenuItem() {
        menu?.let { it.findItem(R.id.add_cnh).isVisible = true }
    }

    // ─── Verification handlers ─────────────────────────────────────────────────

    private fun showUnderAnalysis() {
        // Hides both data cards and shows the message layout in the analysis colour. Hiding the
        // menu item removes the only path to showImageOptions while the record is pending.
        findViewById<CardView?>(R.id.cnhInfoLayout)?.visibility = View.INVISIBLE
        findViewById<CardView?>(R.id.cnhImageLayout)?.visibility = View.INVISIBLE
        findViewById<LinearLayout?>(R.id.cnhAlreadyLayout)?.visibility = View.VISIBLE
        findViewById<CardView?>(R.id.cardImageLayout)
            ?.setCardBackgroundColor(resources.getColor(R.color.cnh_status_analysis, null))
        findViewById<TextView?>(R.id.cnhAlreadyTextView)?.text =
            "Sua carteira de habilitação está sob análise e será validada em breve."
        hideMenuItem()
    }

    /**
     * Uses the same message layout as showUnderAnalysis but with the invalid colour. The menu item
     * stays visible so a new image can be sent.
     */
    private fun showInvalid() {
        findViewById<CardView?>(R.id.cnhInfoLayout)?.visibility = View.INVISIBLE
        findViewById<CardView?>(R.id.cnhImageLayout)?.visibility = View.INVISIBLE
        findViewById<LinearLayout?>(R.id.cnhAlreadyLayout)?.visibility = View.VISIBLE
        findViewById<CardView?>(R.id.cardImageLayout)
            ?.setCardBackgroundColor(resources.getColor(R.color.cnh_status_invalid, null))
        findViewById<TextView?>(R.id.cnhAlreadyTextView)?.text =
            "A carteira de habilitação é inválida. Reenvie um documento válido."
        showMenuItem()
    }

    /**
     * Reverses the message layout set by the two handlers above and fills in the licence fields
     * from the OCR document.
     */
    private fun bindCnhData(data: CnhRecord.OcrDocument) {
        findViewById<CardView?>(R.id.cnhInfoLayout)?.visibility = View.VISIBLE
        findViewById<CardView?>(R.id.cnhImageLayout)?.visibility = View.VISIBLE
        findViewById<LinearLayout?>(R.id.cnhAlreadyLayout)?.visibility = View.GONE
        findViewById<CardView?>(R.id.cardImageLayout)
            ?.setCardBackgroundColor(resources.getColor(R.color.cnh_status_valid, null))

        findViewById<TextView?>(R.id.cnhAlreadyTextView)?.text = ""

        val level = data.category
        // Two cases end in "-" with no arrow icon: a null or blank category, or a category that
        // LevelResolver maps to the name "-". Only a resolved name other than "-" shows its icon.
        if (level.isNullOrBlank()) {
            findViewById<ImageView>(R.id.cnhArrowImageView).visibility = View.GONE
            findViewById<TextView>(R.id.cnhLevelTextView1).text = "-"
        } else {
            val (levelName, levelIcon) = LevelResolver.resolveLevel(data.category)
            if (levelName == "-") {
                findViewById<ImageView>(R.id.cnhArrowImageView).visibility = View.GONE
                findViewById<TextView>(R.id.cnhLevelTextView1).text = "-"
            } else {
                findViewById<ImageView>(R.id.cnhArrowImageView).apply {
                    visibility = View.VISIBLE
                    setImage(levelIcon)
                }
                findViewById<TextView>(R.id.cnhLevelTextView1).text = levelName
            }
        }

        // A null or blank expiry date is shown as "-".
        findViewById<TextView?>(R.id.cnhValidityTextView)?.text =
            if (data.expiryDate.isNullOrBlank()) "-" else data.expiryDate

        // Kept in the field so a later tap on the image opens the same picture in the dialog.
        imageBase64 = data.fileBase64
        val imageView = findViewById<ImageView>(R.id.img_cnh_cell)
        imageView.setImageBase64(imageBase64)

        showMenuItem()
    }

    // ─── ViewModel wiring ──────────────────────────────────────────────────────

    override fun onFinishLoadViewModel(viewModel: CnhViewModel) {
        // States are matched by equality against values exposed by the ViewModel. Any unmatched
        // value falls back to the loading page.
        viewModel.loadingStatus.observe(this) { state ->
            when (state) {
                viewModel.loadingState -> showLoading()
                viewModel.contentState -> showContent()
                viewModel.emptyState -> showEmptyState()
                else -> showLoading()
            }
        }
        // Null states are ignored. The verified branch dereferences cnhData.value with !!, so
        // cnhData must hold a record before verifiedState is emitted. Unknown states close the
        // screen through showLoadError.
        viewModel.verificationState.observe(this) { state ->
            if (state != null) {
                when (state) {
                    viewModel.pendingState -> showUnderAnalysis()
                    viewModel.verifiedState -> bindCnhData(viewModel.cnhData.value!!)
                    viewModel.processingState -> showInvalid()
                    else -> showLoadError()
                }
            }
        }
        viewModel.errorEvent.observe(this) { hasError ->
            if (hasError) showLoadError()
        }
        // Called after all three observers are attached, so the first emissions reach them.
        viewModel.loadUser()
    }

    // ─── Activity overrides ────────────────────────────────────────────────────

    override fun trackApp(): TrackEvent = TrackEvent()

    override fun setBaseContentView(): Int = R.layout.activity_cnh

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar("Carteira de habilitação")

        broadcastManager = LocalBroadcastManager.getInstance(this)

        // Tapping the licence image opens it full size using the stored imageBase64.
        findViewById<ImageView?>(R.id.img_cnh_cell)?.setOnClickListener { showImageDialog() }
    }

    override fun onResume() {
        super.onResume()
        // Listens for the same action string that sendReloadBroadcast sends.
        broadcastManager?.registerReceiver(
            reloadReceiver,
            IntentFilter().apply { addAction("key_event_action_cnh_reload") }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        broadcastManager?.unregisterReceiver(reloadReceiver)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        menuInflater.inflate(R.menu.menu_cnh, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The menu selection is still passed to super, and its result is returned even when the
        // add item was handled here.
        if (item.itemId == R.id.add_cnh) showImageOptions()
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A null capture result shows a toast instead of starting verification.
        onActivityResultGaltaLor(requestCode, resultCode, data)?.let { imageBase64 ->
            viewModel?.startVerification(imageBase64)
        } ?: toast("Imagem invalida")
    }

    // ─── Private helpers ───────────────────────────────────────────────────────

    private val reloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extra defaults to false, so only intents that set it to true trigger a reload.
            if (intent.getBooleanExtra("key_event_extra", false)) {
                viewModel?.loadUser()
            }
        }
    }

    private fun showImageDialog() {
        dialogImageBase64(imageBase64)
    }

    private fun showImageOptions() {
        // The first choice needs a confirmation before the camera capture starts. The second shows
        // an alert before startDigitalCnh runs.
        showCnhChoiceDialog(
            {
                showCnhConfirmDialog {
                    galtaLorCnh(this)
                }
            },
            {
                showCnhAlertDialog {
                    startDigitalCnh()
                }
            }
        )
    }

    companion object {
        /**
         * Sends through LocalBroadcastManager, so only receivers in this app process see it. An
         * open CnhActivity responds by calling loadUser.
         */
        fun sendReloadBroadcast(activity: Context) {
            val intent = Intent("key_event_action_cnh_reload")
            intent.putExtra("key_event_extra", true)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }
    }
}
