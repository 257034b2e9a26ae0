/*
 * Shows a vertical list of FAQ questions in which each row expands to reveal its answer. The
 * adapter attaches itself to the given RecyclerView when it is created. Each holder tracks its own
 * open state and resets it on every bind, so recycled rows start collapsed.
 */
package velralin.com.baseproject.coreUi.view.activitys.faq.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_faq_question.view.*
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionItem
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.vars.getSpannedText
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

class FaqQuestionsAdapter(
    recyclerView: RecyclerView
) : BaseRecyclerViewAdapter<FaqQuestionItem, FaqQuestionsAdapter.HolderPlansValues>(recyclerView.context) {

    init {
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
        recyclerView.setHasFixedSize(true)
        // Nested scrolling stays on because this list is placed inside the rows of
        // FaqQuestionsGroupAdapter.
        recyclerView.isNestedScrollingEnabled = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): HolderPlansValues {
        return HolderPlansValues(inflate(R.layout.item_faq_question, parent, false))
    }

    class HolderPlansValues(itemView: View) : BaseViewHolder<FaqQuestionItem>(itemView) {

        /**
         * True while the answer is shown; it must stay in step with the views that openAnswer and
         * closeAnswer set.
         */
        private var answerBox = false

        private fun clickAnimation() {
            if (answerBox) {
                closeAnswer()
            } else {
                openAnswer()
            }
            // Flipped after the views change, so the test above reads the state from before the
            // click.
            answerBox = !answerBox
        }

        private fun closeAnswer() {
            with(itemView) {
                answerBlock.visibility = View.GONE
                clubQuestion.setTextColor(context.getColor(R.color.gray_55))
                imgArrowFaq.rotation = 0f
            }
        }

        private fun openAnswer() {
            with(itemView) {
                answerBlock.visibility = View.VISIBLE
                clubQuestion.setTextColor(context.getColor(R.color.orangeMovida))
                imgArrowFaq.rotation = 180f
            }
        }

        override fun onBind(item: FaqQuestionItem) {
            // Reset together with closeAnswer below because holders are reused. Without both, a
            // row bound to a new question could keep the expanded look or need two taps to open.
            answerBox = false
            with(itemView) {
                clubQuestion.text = item.question
                // The answer text passes through getSpannedText and is trimmed of surrounding
                // whitespace; a null answer sets null text.
                clubAnswer.text = item.answer?.getSpannedText()?.trim()
                // Either of the two buttons toggles the same answerBox state.
                btnLb.setOnClickListener { clickAnimation() }
                btnShowAnswer.setOnClickListener { clickAnimation() }
            }
            closeAnswer()
        }
    }
}
