/*
 * Lists FAQ groups as selectable rows with an icon, name and description, and reports a tapped
 * group to the caller. The adapter attaches itself to the RecyclerView with a vertical
 * LinearLayoutManager when it is created. clickView receives the same group object that was bound
 * to the tapped row.
 */
package velralin.com.baseproject.coreUi.view.activitys.faq.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_faq_group_question_select.view.*
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionGroup
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class FaqQuestionsSelectGroupAdapter(
    recyclerView: RecyclerView,
    private val clickView: (FaqQuestionGroup) -> Unit
) : BaseRecyclerViewAdapter<FaqQuestionGroup, FaqQuestionsSelectGroupAdapter.HolderPlan>(recyclerView.context) {

    init {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            adapter = this@FaqQuestionsSelectGroupAdapter
            setHasFixedSize(true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): HolderPlan {
        return HolderPlan(inflate(R.layout.item_faq_group_question_select, parent, false))
    }

    inner class HolderPlan(itemView: View) : BaseViewHolder<FaqQuestionGroup>(itemView) {

        override fun onBind(item: FaqQuestionGroup) {
            with(itemView) {
                // item.icon is handed to setImage, the project's Glide extension, which does the
                // loading.
                iconGroup.setImage(item.icon)
                nameGroup.text = item.title
                descGroup.text = item.description
                // The listener is set again on each bind so that a recycled row reports its
                // current group rather than the one it showed first.
                itemView.setSafeOnClickListener {
                    clickView(item)
                }
            }
        }
    }
}
