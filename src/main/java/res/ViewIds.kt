/*
 * Holds compile-time copies of the view ids used by the plans, history, login and document-capture
 * tutorial screens, each equal to its R.id. All of them come from the same generated R class, so a
 * name that also appears in another id object is the same id.
 */
package res

import br.com.jalvonex.movida.R

object ViewIds {
    const val bsMyPlanParcelable = R.id.bsMyPlanParcelable
    /**
     * This is the same id as navigation.ViewIds.btReload.
     */
    const val btReload = R.id.btReload
    const val btnMorePlans = R.id.btnMorePlans
    const val btn_enter_account = R.id.btn_enter_account
    const val ckTerms = R.id.ckTerms
    const val creditsTotal = R.id.creditsTotal
    const val defaultPackageToolbarBtnUseMyPlan = R.id.defaultPackageToolbarBtnUseMyPlan
    const val flipperHistory = R.id.flipperHistory
    const val flipperHistoryList = R.id.flipperHistoryList
    const val flipperPlans = R.id.flipperPlans
    const val historyAmount = R.id.historyAmount
    const val historyDate = R.id.historyDate
    const val historyDescription = R.id.historyDescription
    const val historyDetailsButton = R.id.historyDetailsButton
    const val historyIcon = R.id.historyIcon
    const val itemCategory = R.id.itemCategory
    const val itemNumber = R.id.itemNumber
    /**
     * loadingFlipper and loginFlipper are separate ids, and so are flipperHistory and
     * flipperHistoryList. Each names its own flipper view.
     */
    const val loadingFlipper = R.id.loadingFlipper
    const val loginFlipper = R.id.loginFlipper
    const val manualCaptureFallbackButton = R.id.manualCaptureFallbackButton
    const val manualCaptureTutorialButton = R.id.manualCaptureTutorialButton
    const val planName = R.id.planName
    const val plansContainer = R.id.plansContainer
    const val plansGroupsButton = R.id.plansGroupsButton
    const val plansImage = R.id.plansImage
    const val plansList = R.id.plansList
    const val plansTitle = R.id.plansTitle
    /**
     * The constant must match the resource name letter for letter, because it only compiles
     * against an id that exists.
     */
    const val recyclerviewPlansFrgament = R.id.recyclerviewPlansFrgament
    const val rvFragmentHistory = R.id.rvFragmentHistory
    /**
     * This is the same id as resource.ViewIds.swipeRefresh.
     */
    const val swipeRefresh = R.id.swipeRefresh
    const val tabLayout = R.id.tabLayout
    const val toolbar = R.id.toolbar
    const val toolbarTitle = R.id.toolbarTitle
    const val tutorialContinueButton = R.id.tutorialContinueButton
    const val tutorialIndicator = R.id.tutorialIndicator
    const val tutorialViewPager = R.id.tutorialViewPager
    const val tvPlanDescription = R.id.tvPlanDescription
    const val tvPlanTitle = R.id.tvPlanTitle
    const val tvTermsOfUse = R.id.tvTermsOfUse
    const val viewpager = R.id.viewpager
}
