/*
 * Shows the user's plan credits. On view load it wires the login button, a two-page pager and
 * pull-to-refresh; once the view model is ready it observes its summary, loading, error and login
 * values and starts the first load. Each summary update rewrites the credit total, the use-plan
 * button and the plans area, and picks an empty, single-plan or list layout by credit count.
 * Loading toggles one flipper, and login state toggles another through LoginObserver. Most
 * handlers find views through requireView, so they rely on the fragment's view existing when
 * observers fire.
 */
package plans2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.rent.group.CreditSummary
import app.ui.fragments.HistoryFragment
import app.ui.fragments.PlansFragment as PlanListFragment
import app.prepago.ui.openReservation
import app.prepago.ui.showResultsDialog
import velralin.com.baseproject.application.callLogin
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.coreUi.view.generics.views.viewPager.ViewPagerModel
import velralin.com.baseproject.coreUi.view.generics.views.viewPager.childCreateViewPager
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getColor
import velralin.com.baseproject.toolbox.extentions.vars.second
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import res.ColorIds
import res.LayoutIds
import res.StringIds
import res.ViewIds

class PlansFragment : BaseFragmentViewModel<PlansViewModel>() {

    override fun setBaseContentView(): Int {
        return LayoutIds.fragmentPlans
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        // Opens login through the host activity; if the fragment has no activity, the click does
        // nothing.
        requireView().findViewById<View>(ViewIds.btn_enter_account).setSafeOnClickListener {
            activity?.let {
                it.callLogin()
            }
        }
        // The order of this list is the page order: the plan list comes first and history second,
        // each with the literal title passed to childCreateViewPager.
        val pageItems = ArrayList<ViewPagerModel>()
        pageItems.add(ViewPagerModel("Planos", PlanListFragment.create()))
        pageItems.add(ViewPagerModel("Extrato", HistoryFragment.create()))
        requireView().findViewById<ViewPager>(ViewIds.viewpager).run {
            // The same refresh layout goes to the pager helper and also gets its own refresh
            // listener below.
            val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh)
            this@PlansFragment.childCreateViewPager(
                this, pageItems,
                refreshLayout,
                requireView().findViewById(ViewIds.tabLayout)
            )
        }
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh)
        // Pull-to-refresh reloads everything and clears the spinner at once, so request progress
        // shows only on the loading flipper.
        swipeRefreshLayout.setOnRefreshListener {
            onRefresh(this, swipeRefreshLayout)
        }
        swipeRefreshLayout.setColorSchemeColors(
            getColor(this, ColorIds.refreshColor)
        )
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshSession()
    }

    override fun onFinishLoadViewModel(viewModel: PlansViewModel) {
        // The error flag only switches to the error layout; a false value leaves the screen as it
        // is.
        viewModel.summaryError.observe(this) { onPlansErrorChanged(this, it) }
        viewModel.summaryLoading.observe(this) { onLoadingChanged(this, it) }
        // LoginObserver calls loadAll again each time login becomes true, in addition to the call
        // below.
        viewModel.login.observe(this, LoginObserver(viewModel, this))
        // Null summaries are skipped, so only a loaded or empty CreditSummary redraws the screen.
        viewModel.summary.observe(this, {
            it?.let { d ->
                updateSummary(this, d)
            }
        })
        // Runs after the observers are attached, so the first loading and result values reach
        // them.
        viewModel.loadAll()
    }

    private fun onRefresh(
        plansFragment: PlansFragment,
        refreshLayout: SwipeRefreshLayout
    ) {
        plansFragment.viewModel.loadAll()
        refreshLayout.isRefreshing = false
    }

    private fun updateSummary(
        fragment: PlansFragment,
        d: CreditSummary
    ) {
        fragment.showSummary(d)
    }

    /**
     * The click listener captures m, so the reservation opens with the total of the summary it was
     * bound to.
     */
    private fun showSummary(m: CreditSummary) {
        view?.findViewById<TextView>(ViewIds.creditsTotal)?.text =
            m.total.toString()
        view?.findViewById<ButtonOrange>(ViewIds.defaultPackageToolbarBtnUseMyPlan)?.isEnabled = m.loaded
        requireView().findViewById<View>(ViewIds.defaultPackageToolbarBtnUseMyPlan).setSafeOnClickListener {
            activity?.let { fragmentActivity ->
                fragmentActivity.openReservation(false, m.total)
            }
        }
        when {
            m.credits.isEmpty() -> {
                showNoPlans()
            }
            m.credits.size == 1 -> {
                showSinglePlan(m.credits)
            }
            m.credits.size == 0 -> {
                showNoPlans()
            }
            else -> {
                showPlans(m.credits)
            }
        }
    }

    /**
     * Sets a zero total, disables the use-plan button and hides the plans area and the more-plans
     * button, overwriting what showSummary has just written.
     */
    private fun showNoPlans() {
        view?.findViewById<TextView>(ViewIds.creditsTotal)?.text =
            "0"
        view?.findViewById<ButtonOrange>(ViewIds.defaultPackageToolbarBtnUseMyPlan)?.isEnabled =
            false
        view?.findViewById<LinearLayout>(ViewIds.plansContainer)?.visibility =
            View.GONE
        view?.findViewById<ButtonOrange>(ViewIds.btnMorePlans)?.visibility =
            View.GONE
        view?.findViewById<TextView>(ViewIds.plansTitle)?.text =
            activity!!.resources.getString(StringIds.plansHeader)
    }

    /**
     * Uses the same layout as the empty state but with a dash total and an error title, so a
     * failed load looks different from having no plans.
     */
    private fun showPlansError() {
        view?.findViewById<TextView>(ViewIds.creditsTotal)?.text = "-"
        view?.findViewById<ButtonOrange>(ViewIds.defaultPackageToolbarBtnUseMyPlan)?.isEnabled =
            false
        view?.findViewById<LinearLayout>(ViewIds.plansContainer)?.visibility =
            View.GONE
        view?.findViewById<ButtonOrange>(ViewIds.btnMorePlans)?.visibility =
            View.GONE
        view?.findViewById<TextView>(ViewIds.plansTitle)?.text =
            "Erro ao carregar planos"
    }

    @SuppressLint("SetTextI18n")
    private fun showSinglePlan(list: ArrayList<CreditSummary.Credit>) {
        requireView().findViewById<TextView>(ViewIds.plansTitle).text =
            "${getString(StringIds.plansHeader)} | ${list[0].plan}"
        requireView().findViewById<LinearLayout>(ViewIds.plansContainer).visibility =
            View.GONE
    }

    private fun showPlans(list: ArrayList<CreditSummary.Credit>) {
        // Only the first two credits become rows, so the list must hold at least two; the caller
        // uses this method only for two or more.
        val one = list.first()
        val two = list.second()
        val aList = ArrayList<HashMap<String, String>>()
        var hm = HashMap<String, String>()
        hm["number"] = one.credit.toString()
        hm["category"] = one.plan
        aList.add(hm)

        hm = HashMap()
        hm["number"] = two.credit.toString()
        hm["category"] = two.plan
        aList.add(hm)

        // The number and category keys of each map bind, in that order, to the item layout's
        // number and category views.
        val from = arrayOf("number", "category")
        val to = intArrayOf(ViewIds.itemNumber, ViewIds.itemCategory)
        val simpleAdapter = SimpleAdapter(
            activity, aList, LayoutIds.itemPlan, from, to
        )
        requireView().findViewById<ListView>(ViewIds.plansList).adapter = simpleAdapter
        requireView().findViewById<TextView>(ViewIds.plansTitle).text =
            activity!!.resources.getString(StringIds.plansHeader)
        requireView().findViewById<LinearLayout>(ViewIds.plansContainer).visibility =
            View.VISIBLE

        // When there are more than two credits, the rest are reached through the more-plans
        // button, which passes the full list to the results dialog.
        if (list.size > 2) {
            val button = requireView().findViewById<ButtonOrange>(ViewIds.btnMorePlans)
            button.setOnClickListener {
                onPlansClick(this, list, it)
            }
            button.visibility =
                View.VISIBLE
        }
    }

    private fun onPlansErrorChanged(fragment: PlansFragment, b: Boolean) {
        if (b) {
            fragment.showPlansError()
        }
    }

    private fun onPlansClick(
        fragment: PlansFragment,
        dataResponse: ArrayList<CreditSummary.Credit>,
        it: View?
    ) {
        fragment.activity?.let {
            it.showResultsDialog(dataResponse)
        }
    }

    /**
     * Child 1 of the loading flipper shows while loading and child 0 otherwise; these indices must
     * match the order of the flipper's children in the layout.
     */
    private fun onLoadingChanged(fragment: PlansFragment, b: Boolean) {
        when (b) {
            true -> fragment.requireView().findViewById<ViewFlipper>(ViewIds.loadingFlipper).displayedChild =
                1
            else -> fragment.requireView().findViewById<ViewFlipper>(ViewIds.loadingFlipper).displayedChild =
                0
        }
    }

    /**
     * Returns a default TrackEvent for this screen.
     */
    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }
}
