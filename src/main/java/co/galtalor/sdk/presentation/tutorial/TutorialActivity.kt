/*
 * Shows a document-specific tutorial before capture. onCreate reads a capture Intent and a
 * DocumentType from the launching intent; without the capture extra it finishes at once. The
 * DocumentType chooses the toolbar title and the pager's pages. The continue button launches the
 * capture Intent for a result, and an OK result closes this activity with RESULT_OK, so success
 * passes back to the caller.
 */
package co.galtalor.sdk.presentation.tutorial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import co.galtalor.circleindicator.CircleIndicator
import co.galtalor.sdk.core.base.GaltalorSdkActivity

import res.LayoutIds
import res.LogMessages
import res.ViewIds

import model.DocumentType

class TutorialActivity : GaltalorSdkActivity() {

    /**
     * Assigned only in onCreate. If the extra is missing, the activity finishes before the
     * continue listener is set, so continueToCapture never reads it uninitialized.
     */
    private lateinit var captureIntent: Intent

    private fun close() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The request code is the "requestCode" extra of this activity's own intent, defaulting to -1.
     * A negative code means no result is delivered, so onActivityResult and close() are never
     * reached.
     */
    private fun continueToCapture() =
        startActivityForResult(captureIntent, intent.getIntExtra("requestCode", -1))

    /**
     * Types with no case keep the title from the layout. Liveness sets only the text and gets no
     * content description.
     */
    private fun setToolbarTitleFromDocType(documentType: DocumentType) {
        val toolbarTitle: TextView = findViewById<AppCompatTextView>(ViewIds.toolbarTitle)
        when (documentType) {
            DocumentType.CNH -> {
                toolbarTitle.contentDescription = getString(LogMessages.cnhTitleDescription)
                toolbarTitle.text = getString(LogMessages.cnhTitle)
            }

            DocumentType.CRLV -> {
                toolbarTitle.contentDescription = getString(LogMessages.crlvTitleDescription)
                toolbarTitle.text = getString(LogMessages.crlvTitle)
            }

            DocumentType.RG_FRONT -> {
                toolbarTitle.contentDescription = getString(LogMessages.rgFrontTitleDescription)
                toolbarTitle.text = getString(LogMessages.rgFrontTitle)
            }

            DocumentType.RG_BACK -> {
                toolbarTitle.contentDescription = getString(LogMessages.rgBackTitleDescription)
                toolbarTitle.text = getString(LogMessages.rgBackTitle)
            }

            DocumentType.LIVENESS_FRAME_SERIOUS -> toolbarTitle.text =
                getString(LogMessages.livenessTitle)

            else -> {}
        }
    }

    private fun setViewPagerAdapterFromDocType(documentType: DocumentType) {
        val tutorialViewPager: ViewPager2 = findViewById(ViewIds.tutorialViewPager)
        // Each type maps to its ordered page layouts. RG_BACK has a single page, which onCreate
        // uses to hide the indicator. Unmatched types get a null adapter and an empty pager.
        val adapter = when (documentType) {
            DocumentType.CNH ->
                TutorialViewPagerAdapter(
                    listOf(
                        LayoutIds.cnhTutorialPage1,
                        LayoutIds.cnhTutorialPage2,
                        LayoutIds.cnhTutorialPage3
                    )
                )

            DocumentType.CRLV ->
                TutorialViewPagerAdapter(
                    listOf(
                        LayoutIds.crlvTutorialPage1,
                        LayoutIds.crlvTutorialPage2,
                        LayoutIds.crlvTutorialPage3
                    )
                )

            DocumentType.RG_FRONT ->
                TutorialViewPagerAdapter(
                    listOf(
                        LayoutIds.rgFrontTutorialPage1,
                        LayoutIds.rgFrontTutorialPage2,
                        LayoutIds.rgFrontTutorialPage3
                    )
                )

            DocumentType.RG_BACK ->
                TutorialViewPagerAdapter(listOf(LayoutIds.rgBackTutorialPage))

            DocumentType.LIVENESS_FRAME_SERIOUS ->
                TutorialViewPagerAdapter(
                    listOf(
                        LayoutIds.livenessTutorialPage1,
                        LayoutIds.livenessTutorialPage2,
                        LayoutIds.livenessTutorialPage3
                    )
                )

            else -> null
        }
        tutorialViewPager.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so an OK from any launched activity closes the
        // tutorial. Other results, such as a cancel, keep it open for another attempt.
        if (resultCode == Activity.RESULT_OK) {
            close()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.tutorialActivity)

        if (intent.extras != null && intent.hasExtra(EXTRA_CAPTURE_INTENT)) {
            // If the extra exists but holds null, an empty Intent is used instead.
            captureIntent = intent.getParcelableExtra<Intent>(EXTRA_CAPTURE_INTENT) ?: Intent()
        } else {
            Log.e(TutorialActivity::class.simpleName.toString(), "Capture intent not found.")
            finish()
            return
        }

        val toolbar: Toolbar = findViewById(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The unchecked cast throws, and onCreate fails, if "document_type" is absent or is not a
        // DocumentType.
        val documentType: DocumentType =
            intent.getSerializableExtra("document_type") as DocumentType

        setToolbarTitleFromDocType(documentType)

        val tutorialViewPager: ViewPager2 = findViewById(ViewIds.tutorialViewPager)
        // This must run before the itemCount check below, which reads the adapter set here. With a
        // null adapter itemCount is null, not 1, so the indicator stays visible.
        setViewPagerAdapterFromDocType(documentType)

        val tutorialIndicator: CircleIndicator = findViewById(ViewIds.tutorialIndicator)
        tutorialIndicator.setViewPager(tutorialViewPager)

        // A single page needs no indicator
        findViewById<CircleIndicator>(ViewIds.tutorialIndicator).visibility =
            if (tutorialViewPager.adapter?.itemCount == 1) View.GONE else View.VISIBLE

        val continueToCaptureButton: AppCompatButton =
            findViewById(ViewIds.tutorialContinueButton)
        continueToCaptureButton.setOnClickListener {
            continueToCapture()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            false
        }

    companion object {
        internal const val EXTRA_CAPTURE_INTENT = "capture_intent"
    }
}
