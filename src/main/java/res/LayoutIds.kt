/*
 * Holds compile-time copies of layout ids for the prepaid payment sheet, the plans and history
 * lists, the document-capture tutorials and the store-and-date picker. Each equals its R.layout
 * value.
 */
package res

import br.com.jalvonex.movida.R

object LayoutIds {
    const val bottomSheetPrePagoPayment = R.layout.bottom_sheet_pre_pago_payment
    /**
     * Each document's tutorial comes as a numbered set of three pages, except the RG back, which
     * has a single page.
     */
    const val cnhTutorialPage1 = R.layout.cnh_tutorial_page1
    const val cnhTutorialPage2 = R.layout.cnh_tutorial_page2
    const val cnhTutorialPage3 = R.layout.cnh_tutorial_page3
    const val crlvTutorialPage1 = R.layout.crlv_tutorial_page1
    const val crlvTutorialPage2 = R.layout.crlv_tutorial_page2
    const val crlvTutorialPage3 = R.layout.crlv_tutorial_page3
    const val fragmentPlans = R.layout.fragment_plans
    const val historyFragment = R.layout.history_fragment
    const val itemHistory = R.layout.item_history
    const val itemPlan = R.layout.item_plan
    const val livenessTutorialPage1 = R.layout.liveness_tutorial_page1
    const val livenessTutorialPage2 = R.layout.liveness_tutorial_page2
    const val livenessTutorialPage3 = R.layout.liveness_tutorial_page3
    const val manualCaptureFallbackFragment = R.layout.manual_capture_fallback_fragment
    const val manualCaptureTutorialFragment = R.layout.manual_capture_tutorial_fragment
    /**
     * plansFragment and fragmentPlans are distinct layouts whose names differ only in word order.
     */
    const val plansFragment = R.layout.plans_fragment
    const val rentStoreAndDateView = R.layout.rent_store_and_date_view
    const val rgBackTutorialPage = R.layout.rg_back_tutorial_page
    const val rgFrontTutorialPage1 = R.layout.rg_front_tutorial_page1
    const val rgFrontTutorialPage2 = R.layout.rg_front_tutorial_page2
    const val rgFrontTutorialPage3 = R.layout.rg_front_tutorial_page3
    const val tutorialActivity = R.layout.tutorial_activity
}
