/*
 * Shows a terms document passed in the launching intent: its description as text, a spinner of
 * index entries that scrolls the page to a section, and a list of the sections. All of the work
 * happens in onFinishViewLoad. onFinishLoadViewModel leaves the view model unused, and trackApp
 * returns createNullEvent. If the intent holds no terms, a toast is shown and the activity
 * finishes before any view is filled.
 */
package velralin.com.baseproject.coreUi.view.activitys.termsAndConditions

import android.os.Bundle
import android.widget.Spinner
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.terms.model.TermsModel
import velralin.com.baseproject.coreUi.view.activitys.termsAndConditions.adapter.TermsAdapter
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getSerializableExtra
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.extentions.view.createList
import velralin.com.baseproject.toolbox.extentions.view.toItemInRecyclerView
import velralin.com.baseproject.toolbox.libs.firebase.sendException

class TermsActivity : BaseActivityViewModel<TermsViewModel>() {

    /**
     * Set only after the null check passes, so it is never null once the views are filled.
     */
    private var terms: TermsModel? = null
    /**
     * The first spinner callback sets this to false, so only later selections scroll the page.
     */
    private var firstLoad = true

    override fun setBaseContentView(): Int {
        return R.layout.activity_terms
    }

    override fun onFinishLoadViewModel(viewModel: TermsViewModel) {
    }

    override fun trackApp(): TrackEvent {
        return createNullEvent()
    }

    override fun onFinishViewLoad(bundle: Bundle?) {
        // The caller must store a TermsModel under this exact key, or the screen closes straight
        // away.
        val terms = getSerializableExtra<TermsModel>("intent_data_key")

        if (terms == null) {
            toast("Problema com os dados")
            finish()
            return
        }
        createBackToolbar("Regulamento")
        this.terms = terms

        val text = findViewById<TextView>(R.id.description)
        text.text = terms.description

        // Sumario
        val spinner = findViewById<Spinner>(R.id.sumarySpinner)
        // Whatever value the spinner callback receives is passed unchanged to toItemInRecyclerView
        // as the target item in termsList.
        spinner.createList(terms.listIndice) {
            // The first selection is fired when the list is created, so it is skipped
            if (!firstLoad) {
                try {
                    val scroll = findViewById<NestedScrollView>(R.id.scrool)
                    val list = findViewById<RecyclerView>(R.id.termsList)
                    scroll.toItemInRecyclerView(list, it)
                } catch (e: Exception) {
                    // A failed view lookup or scroll is reported through sendException, so the
                    // screen stays open.
                    e.sendException()
                }
            } else {
                firstLoad = false
            }
        }

        // Recycle view
        val list = findViewById<RecyclerView>(R.id.termsList)
        // The adapter gets the RecyclerView when it is built and is not kept in a field. Every
        // section from listTerms is handed over in one call.
        TermsAdapter(list).addAllWithClear(terms.listTerms)
    }
}
