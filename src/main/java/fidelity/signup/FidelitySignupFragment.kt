/*
 * Shows the fidelity signup screen: a back toolbar, a list of reward tiers fed from the view
 * model, and a button that opens terms and conditions and closes the screen. The view model's
 * loading, throwable and items LiveData drive the progress indicator, error handling and list.
 * handleList writes into adapterV2, which is only assigned in onFinishViewLoad, so the view must
 * be loaded before the items list is delivered to the observer.
 */
package fidelity.signup

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import app.fidelity.nav.openTermsAndConditions
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds

import adapters.RewardInfoAdapter

import rewards.RewardInfo

import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class FidelitySignupFragment : BaseFragmentViewModel<FidelitySignupViewModel>() {
    override fun setBaseContentView(): Int {
        return LayoutIds.fragmentFidelitySignup
    }

    /**
     * Late-initialised in onFinishViewLoad; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapterV2: RewardInfoAdapter

    private fun handleLoading(b: Boolean) {
        if (b) showProgress() else hideProgress()
    }

    /**
     * A null value means no error and is ignored; a non-null one shows a toast and finishes the
     * screen.
     */
    private fun handleError(e: Throwable?) {
        if (e != null) {
            requireActivity().toast(e)
            finish()
        }
    }

    private fun handleList(list: List<RewardInfo>) {
        adapterV2.addAllWithClear(list)
    }

    /**
     * The fragment is the lifecycle owner, so LiveData stops calling these handlers once it is
     * destroyed; loadItems runs after the observers are attached.
     */
    override fun onFinishLoadViewModel(viewModel: FidelitySignupViewModel) {
        viewModel.loading.observe(this, ::handleLoading)
        viewModel.throwable.observe(this, ::handleError)
        viewModel.items.observe(this, ::handleList)
        viewModel.loadItems()
    }

    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }

    override fun onFinishViewLoad(view: View?, bundle: Bundle?) {
        // Uses the fragment's own view rather than the view parameter; the !! throws if the view
        // or toolbar is missing.
        createBackToolbar(
            toolbarDefault = this.view?.findViewById<Toolbar>(SecondaryResourceIds.fidelitySignupToolbar)!!,
            title = "Rodaria Fidelidade"
        )
        this.view?.findViewById<View>(SecondaryResourceIds.fidelitySignupCard)
        val recycler = this.view?.findViewById<RecyclerView>(SecondaryResourceIds.fidelitySingupList)!!
        adapterV2 = RewardInfoAdapter(recycler)

        val btn = this.view?.findViewById<View>(SecondaryResourceIds.fidelitySingupBtn)!!
        // The terms screen is opened before this screen finishes.
        btn.setSafeOnClickListener {
            openTermsAndConditions()
            finish()
        }
    }
}
