/*
 * Renders FAQ entries as collapsible rows, each a question header plus an answer panel that opens
 * and closes in place. When constructed, the adapter attaches itself to the RecyclerView with a
 * vertical layout. Each view holder keeps its own expanded flag. onBind fills in the text, wires
 * both the header and the toggle to the same clickAnimation, and resets the row to closed.
 * openAnswer and closeAnswer change the panel visibility, the question colour and the arrow
 * rotation together.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionItem
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.vars.getSpannedText
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds

class FaqAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<FaqQuestionItem, FaqAdapter.FaqViewHolder>(recyclerView.context) {

    init {
        // Base RecyclerView Config
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
        recyclerView.isNestedScrollingEnabled = true
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FaqViewHolder {
        val view = inflate(LayoutIds.faqItem, parent, false)
        return FaqViewHolder(view)
    }

    inner class FaqViewHolder(itemView: View) :
        BaseViewHolder<FaqQuestionItem>(itemView) {

        /**
         * Open state of the row this holder currently shows. It lives on the holder, not on the
         * item, so every bind resets it.
         */
        private var expanded: Boolean = false

        override fun onBind(item: FaqQuestionItem) {
            with(itemView) {
                findViewById<TextView>(SecondaryResourceIds.faqQuestion).text = item.question
                // The answer goes through getSpannedText and is then trimmed; if getSpannedText
                // returns null, the TextView is given null and shows no text.
                findViewById<TextView>(SecondaryResourceIds.faqAnswer).text =
                    item.answer.getSpannedText()
                        ?.let { text -> text.trim() }
                findViewById<LinearLayout>(SecondaryResourceIds.faqQuestionLayout).setOnClickListener {
                    onHeaderClick(it)
                }
                findViewById<FrameLayout>(SecondaryResourceIds.faqToggle).setOnClickListener {
                    onToggleClick(it)
                }
                // Holders are reused for other positions, so a row left open must be closed and
                // its flag cleared; otherwise a new item could appear expanded with an orange
                // header and a turned arrow.
                closeAnswer()
                expanded = false
            }
        }

        private fun onToggleClick(view: View) {
            clickAnimation()
        }

        private fun onHeaderClick(view: View) {
            clickAnimation()
        }

        /**
         * Flips the row. A first click on a closed row opens it, turning the arrow to 180 and the
         * question orange, and sets expanded to true. A second click closes it again.
         */
        private fun clickAnimation() {
            if (expanded) {
                closeAnswer()
            } else {
                openAnswer()
            }
            expanded = !expanded
        }

        private fun closeAnswer() {
            with(itemView) {
                findViewById<LinearLayout>(SecondaryResourceIds.faqAnswerLayout).visibility =
                    View.GONE
                findViewById<TextView>(SecondaryResourceIds.faqQuestion).setTextColor(
                    context.getColor(
                        R.color.gray_55
                    )
                )
                findViewById<ImageView>(SecondaryResourceIds.faqArrow).rotation = 0f
            }
        }

        private fun openAnswer() {
            with(itemView) {
                findViewById<LinearLayout>(SecondaryResourceIds.faqAnswerLayout).visibility =
                    View.VISIBLE
                findViewById<TextView>(SecondaryResourceIds.faqQuestion).setTextColor(
                    context.getColor(
                        R.color.orangeMovida
                    )
                )
                findViewById<ImageView>(SecondaryResourceIds.faqArrow).rotation = 180f
            }
        }
    }
}
