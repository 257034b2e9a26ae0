/*
 * Builds a debug screen listing developer shortcuts in named sections, where each entry opens
 * another screen, dialog or camera flow. onFinishViewLoad assembles DebugItem sections, each
 * holding DebugAction entries made of a label and a click lambda. It then passes the whole list to
 * a DebugAdapter bound to the recycler view in the layout given by setBaseContentView. Every
 * lambda forwards the clicked View to a private handler, and each handler makes exactly one call
 * to an imported function. No state is kept between clicks, and the list is rebuilt each time the
 * view loads.
 */
package br.com.jalvonex.movida.view.debug

import android.os.Bundle
import android.view.View
import app.profile2.openBankSlip
import app.profile2.openCreditCard
import app.profile2.openCreditCardList
import br.com.jalvonex.movida.R
import app.debug.DebugAdapter
import app.debug.DebugItem
import app.rental.dialogs.showMessageDialog
import app.rental.dialogs.showRawTextDialog
import app.rent.dialogs.openEvraFenWithSample
import app.rent.dialogs.openInsertExtraDriversDefault
import app.rent.dialogs.openCybeNoWithSample
import app.fidelity.nav.openFidelityV3
import ids.ViewIds
import navigation.startCallCenter
import payment.openPaymentTest
import velralin.com.baseproject.coreUi.view.activitys.camera.startCaptureCnh
import velralin.com.baseproject.coreUi.view.activitys.camera.startCaptureDocument
import velralin.com.baseproject.coreUi.view.activitys.camera.startCaptureSelfieV2
import velralin.com.baseproject.coreUi.view.activitys.faq.extentions.goFaqMovida
import velralin.com.baseproject.coreUi.view.custom.recyclerView.VerticalRecyclerView
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivity
import velralin.com.baseproject.coreUi.view.goNotificationHistory
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import app.rent.nav.startMensalFlexActivity
import app.rent.nav.startRentInverted
import rent.startRentQRCode
import app.brideto.openSeminovos

class DebugActivity : BaseActivity() {
    /**
     * Sections go into a local list in the order they are later handed to the adapter, and the
     * list is complete before that single addAll call at the end.
     */
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar("DEBUG VIEW")
        val listData = mutableListOf<DebugItem>()
        listData.add(
            DebugItem(
                "Fidelity",
                mutableListOf(
                    DebugItem.DebugAction(
                        "V3"
                    ) { openFidelityV3(it) },
                )
            )
        )
        listData.add(
            DebugItem(
                "Notification",
                mutableListOf(
                    DebugItem.DebugAction(
                        "History"
                    ) { openNotificationHistory(it) },
                )
            )
        )
        listData.add(
            DebugItem(
                "Rent",
                mutableListOf(
                    DebugItem.DebugAction(
                        "Rent By Group"
                    ) { openRentByGroup(it) },
                    DebugItem.DebugAction(
                        "MensalFlex"
                    ) { openMensalFlex(it) },
                )
            )
        )
        listData.add(
            DebugItem(
                "Pagamento",
                mutableListOf(
                    DebugItem.DebugAction(
                        "Insert CreditCard V2"
                    ) { openInsertCreditCard(it) },
                    DebugItem.DebugAction(
                        "CreditCard List V2"
                    ) { openCreditCardList(it) },
                )
            )
        )
        listData.add(
            DebugItem(
                "Condultor Adicional",
                mutableListOf(
                    DebugItem.DebugAction(
                        "Adicionar Dados Consultor Adcional"
                    ) { openAdditionalDriverData(it) },
                    DebugItem.DebugAction(
                        "Condultor Adcional"
                    ) { openAdditionalDriver(it) },
                )
            )
        )
        listData.add(
            DebugItem(
                "Chamados",
                mutableListOf(
                    DebugItem.DebugAction(
                        "CallCenter"
                    ) { openCallCenter(it) },
                )
            )
        )
        // Extra Driver Details here and the first entry of the Condultor Adicional section both
        // end in openInsertExtraDriversDefault, so they open the same flow.
        listData.add(
            DebugItem(
                "DEBUG TEST",
                mutableListOf(
                    DebugItem.DebugAction(
                        "QR"
                    ) { openQr(it) },
                    DebugItem.DebugAction(
                        "Teste PAgamento"
                    ) { openPaymentTest(it) },
                    DebugItem.DebugAction(
                        "Faq"
                    ) { openFaq(it) },
                    DebugItem.DebugAction(
                        "Extra Driver Details"
                    ) { openEvraFenDetails(it) },
                    DebugItem.DebugAction(
                        "SemiNovos"
                    ) { openSemiNovos(it) },
                    DebugItem.DebugAction(
                        "Meus débitos"
                    ) { openDebts(it) },
                    DebugItem.DebugAction(
                        "Web Check-In V2"
                    ) { openCybeNo(it) },
                )
            )
        )
        listData.add(
            DebugItem(
                "Camera",
                mutableListOf(
                    DebugItem.DebugAction(
                        "Selfie V2"
                    ) { startSelfieCapture(it) },
                    DebugItem.DebugAction(
                        "Document"
                    ) { startDocumentCapture(it) },
                    DebugItem.DebugAction(
                        "CNH"
                    ) { startCnhCapture(it) },
                )
            )
        )
        // Unlike the other sections, these two labels are read from string resources, so their
        // text follows the device locale.
        listData.add(
            DebugItem(
                "Ajuda e Suporte",
                mutableListOf(
                    DebugItem.DebugAction(
                        getString(R.string.rent_step6_policy_label)
                    ) { showPaymentDialog(it) },
                    DebugItem.DebugAction(
                        getString(R.string.rent_step6_terms_label)
                    ) { openTerms(it) },
                )
            )
        )
        // The adapter lives only in this local variable and receives the sections once, so
        // changing the menu means editing listData above.
        val rv = findViewById<VerticalRecyclerView>(ViewIds.debugList)
        val adapter = DebugAdapter(rv)
        adapter.addAll(listData)
    }

    override fun trackApp(): TrackEvent {
        return createEvent()
    }

    /**
     * This layout must contain the view with id ViewIds.debugList, because onFinishViewLoad looks
     * it up with findViewById.
     */
    override fun setBaseContentView(): Int {
        return R.layout.activity_debug
    }

    /**
     * Each handler receives the clicked View from its DebugAction lambda, but it acts through this
     * activity instead.
     */
    private fun openQr(it: View) {
        startRentQRCode(this)
    }

    private fun openPaymentTest(it: View) {
        // The private openPaymentTest only accepts a View, so passing the activity resolves to the
        // imported payment.openPaymentTest instead of recursing into this method.
        openPaymentTest(this)
    }

    private fun openFaq(it: View) {
        goFaqMovida()
    }

    private fun openEvraFenDetails(it: View) {
        openInsertExtraDriversDefault()
    }

    private fun openSemiNovos(it: View) {
        openSeminovos()
    }

    private fun openDebts(it: View) {
        openBankSlip()
    }

    private fun openCybeNo(it: View) {
        openCybeNoWithSample()
    }

    private fun startSelfieCapture(it: View) {
        startCaptureSelfieV2()
    }

    private fun startDocumentCapture(it: View) {
        startCaptureDocument()
    }

    private fun startCnhCapture(it: View) {
        startCaptureCnh()
    }

    private fun showPaymentDialog(it: View) {
        // Passes fixed sample arguments, an integer and a formatted currency string, to the
        // imported dialog.
        showMessageDialog(5, "R$ 200,00")
    }

    private fun openTerms(it: View) {
        this.showRawTextDialog()
    }

    private fun openNotificationHistory(it: View) {
        this.goNotificationHistory()
    }

    private fun openRentByGroup(it: View) {
        startRentInverted()
    }

    private fun openMensalFlex(it: View) {
        startMensalFlexActivity()
    }

    private fun openInsertCreditCard(it: View) {
        openCreditCard()
    }

    /**
     * As with openPaymentTest, the call without a View selects the imported function (an extension
     * on this activity).
     */
    private fun openCreditCardList(it: View) {
        openCreditCardList()
    }

    /**
     * As with openPaymentTest, the call without a View selects the imported function (an extension
     * on this activity).
     */
    private fun openFidelityV3(it: View) {
        openFidelityV3()
    }

    private fun openAdditionalDriverData(it: View) {
        openInsertExtraDriversDefault()
    }

    /**
     * Calls openEvraFenWithSample, whereas openAdditionalDriverData and openEvraFenDetails both
     * call openInsertExtraDriversDefault.
     */
    private fun openAdditionalDriver(it: View) {
        openEvraFenWithSample()
    }

    /**
     * Passes the activity explicitly, as openQr does with startRentQRCode.
     */
    private fun openCallCenter(it: View) {
        startCallCenter(this)
    }

}
