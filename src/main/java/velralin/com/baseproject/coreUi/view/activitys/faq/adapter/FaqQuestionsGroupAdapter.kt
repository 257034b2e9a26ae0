/*
 * Lists FAQ groups vertically, each row showing an optional title above a nested list of that
 * group's questions. Binding a row creates a FaqQuestionsAdapter for the row's inner RecyclerView,
 * which attaches itself there and is filled with the group's questions.
 */
package velralin.com.baseproject.coreUi.view.activitys.faq.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_faq_group_question.view.*
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionGroup
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.showView

class FaqQuestionsGroupAdapter(
    recyclerView: RecyclerView
) : BaseRecyclerViewAdapter<FaqQuestionGroup, FaqQuestionsGroupAdapter.HolderPlan>(recyclerView.context) {

    init {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            adapter = this@FaqQuestionsGroupAdapter
            setHasFixedSize(true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): HolderPlan {
        return HolderPlan(inflate(R.layout.item_faq_group_question, parent, false))
    }

    inner class HolderPlan(itemView: View) : BaseViewHolder<FaqQuestionGroup>(itemView) {

        override fun onBind(item: FaqQuestionGroup) {
            with(itemView) {
                // An empty title hides the header view. Because holders are reused, the else
                // branch must call showView to undo a hide left by an earlier bind.
                if (item.title.isEmpty()) {
                    questionGroupTitle.hideView()
                } else {
                    questionGroupTitle.apply {
                        text = item.title
                        showView()
                    }
                }
                // A new inner adapter is built on every bind and replaces the previous one on
                // listQuestions. addAllWithClear drops whatever questions the row showed before.
                FaqQuestionsAdapter(listQuestions).addAllWithClear(item.listQuestions)
            }
        }
    }
}
