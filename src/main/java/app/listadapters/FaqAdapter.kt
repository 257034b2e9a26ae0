/*
 * Shows FAQ entries as collapsible rows. Each row starts with its answer hidden and opens or
 * closes it when the question or the arrow is tapped. Opening shows the answer, colours the
 * question orange and turns the arrow 180 degrees; closing reverses all three. The open state
 * lives in the view holder, so it belongs to the row view rather than to the FAQ item.
 */
package app.listadapters

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA


import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionItem
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.vars.getSpannedText
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

class FaqAdapter(
    recyclerView: RecyclerView,

    ) : BaseRecyclerViewAdapter<FaqQuestionItem, FaqAdapter.FaqViewHolder>(recyclerView.context) {
    /**
     * A vertical layout is set before attaching, so the list already has a layout manager when it
     * receives this adapter.
     */
    init {
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
        recyclerView.isNestedScrollingEnabled = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder =
        FaqViewHolder(inflate(LayoutIds.faqItem, parent, false))

    inner class FaqViewHolder(itemView: View) : BaseViewHolder<FaqQuestionItem>(itemView) {

        override fun onBind(item: FaqQuestionItem) {
            itemView.findViewById<TextView>(ResourceIdsBlockA.faqQuestion).text = item.question
            // The answer is parsed into styled text and trimmed of surrounding whitespace. If
            // parsing yields null, the answer view is left empty.
            itemView.findViewById<TextView>(ResourceIdsBlockA.faqAnswer).text =
                item.answer.getSpannedText()?.let { it.trim() }
            // The question and the arrow both run the same toggle, so tapping either one opens or
            // closes the answer.
            itemView.findViewById<LinearLayout>(ResourceIdsBlockA.faqQuestionLayout).setOnClickListener {
                this.onQuestionClicked(it)
            }
            itemView.findViewById<FrameLayout>(ResourceIdsBlockA.faqArrowLayout).setOnClickListener {
                this.onAnswerClicked(it)
            }
            // Binding always resets the row to closed, because a recycled holder may still be open
            // from its previous item. The expanded flag must be cleared together with the views,
            // or the next tap would try to close a row that is already closed.
            closeAnswer()
            expanded = false
        }

        private fun onQuestionClicked(view: View) {
            clickAnimation()
        }

        private fun onAnswerClicked(view: View) {
            clickAnimation()
        }

        // Tracks whether this row's answer is showing. Only clickAnimation flips it, and only
        // onBind resets it.
        private var expanded = false
        // With expanded false, a tap opens the answer and sets expanded to true; the next tap
        // closes it and sets expanded back to false.
        private fun clickAnimation() {
            if (expanded) closeAnswer()
            else openAnswer()
            expanded = !expanded
        }

        private fun closeAnswer() {
            itemView.findViewById<LinearLayout>(ResourceIdsBlockA.faqAnswerLayout).visibility = View.GONE
            itemView.findViewById<TextView>(ResourceIdsBlockA.faqQuestion).setTextColor(itemView.context.getColor(R.color.gray_55))
            itemView.findViewById<ImageView>(ResourceIdsBlockA.faqArrow).rotation =  0f
        }

        private fun openAnswer() {
            itemView.findViewById<LinearLayout>(ResourceIdsBlockA.faqAnswerLayout).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ResourceIdsBlockA.faqQuestion).setTextColor(itemView.context.getColor(R.color.orangeMovida))
            itemView.findViewById<ImageView>(ResourceIdsBlockA.faqArrow).rotation =  180f
        }
    }
}
