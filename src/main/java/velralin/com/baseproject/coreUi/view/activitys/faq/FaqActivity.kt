/*
 * Shows the FAQ screen driven by FaqViewModel: the view model's list fills both the group list and
 * the question list, showFilterList decides which of the two is visible, and loading drives the
 * activity's loading state. Group taps and search text go back to the view model, which answers
 * through the same observed values. The intent decides the first load: a passed group goes to
 * setGroup, otherwise loadList fetches every group.
 */
package velralin.com.baseproject.coreUi.view.activitys.faq

import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionGroup
import velralin.com.baseproject.coreUi.view.activitys.faq.adapter.FaqQuestionsGroupAdapter
import velralin.com.baseproject.coreUi.view.activitys.faq.adapter.FaqQuestionsSelectGroupAdapter
import velralin.com.baseproject.coreUi.view.activitys.faq.extentions.faqDataKey
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getSerializableExtra
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.showView
import velralin.com.baseproject.toolbox.extentions.view.textWatcher

/**
 * The FAQ: the groups from the backend; a group, or a search, shows its questions. Opened with a
 * group under faqDataKey, it shows only that group.
 */
class FaqActivity : BaseActivityViewModel<FaqViewModel>() {

    override fun setBaseContentView(): Int = R.layout.activity_faq

    override fun trackApp(): TrackEvent = createEvent("faq_pv")

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar(getString(R.string.faq_title))
    }

    override fun onFinishLoadViewModel(model: FaqViewModel) {
        val groupList = findViewById<RecyclerView>(R.id.faqGroupList)
        val questionList = findViewById<RecyclerView>(R.id.faqQuestionList)
        // A tapped group goes to setGroup; the change reaches the screen through the observers
        // below.
        val groups = FaqQuestionsSelectGroupAdapter(groupList) { model.setGroup(it) }
        val questions = FaqQuestionsGroupAdapter(questionList)

        // Both adapters receive the same emitted list.
        model.list.observe(this, Observer {
            groups.addAllWithClear(it)
            questions.addAllWithClear(it)
        })
        // A null value counts as false, so the group list shows until the view model reports an
        // active filter.
        model.showFilterList.observe(this, Observer { filtered ->
            if (filtered == true) {
                groupList.hideView()
                questionList.showView()
            } else {
                questionList.hideView()
                groupList.showView()
            }
        })
        model.loading.observe(this, Observer { loading(it == true) })
        findViewById<EditText>(R.id.faqSearch).textWatcher { model.getFilter(it) }

        // When the extra is absent, let doesn't run and the elvis falls through to loadList.
        getSerializableExtra<FaqQuestionGroup>(faqDataKey)?.let { model.setGroup(it) } ?: model.loadList()
    }
}
