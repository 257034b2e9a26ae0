/*
 * Base for fragments that build their screen in code as titled sections of clickable rows.
 * addSection appends a bold title and a flat CardView holding a vertical LinearLayout to the
 * sectionsContainer view, then runs the given block on that inner layout, where addRow inflates
 * rows and puts a one-pixel divider between them. addRow returns the row so callers can toggle its
 * label with showLabel and hideLabel. addSection must run after the fragment's view exists, since
 * it reaches the container through view and !!.
 */
package app.sections

import android.graphics.Typeface
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.resources.primary.LayoutRes2
import app.resources.primary.PrimaryResourceIds
import app.resources.primary.PrimaryStyles
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.vars.toDp
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

abstract class SectionFragment<ViewModel : BaseViewModel> : BaseFragmentViewModel<ViewModel>() {

    override fun setBaseContentView(): Int {
        return LayoutRes2.sectionFragment
    }

    /**
     * Appends one inflated sectionRow with its title, icon and click listener, and returns it.
     * Example: the first call puts the row at index 0, the second adds a divider at 1 and the row
     * at 2, the third a divider at 3 and the row at 4.
     */
    protected fun LinearLayout.addRow(
        title: String,
        @DrawableRes icon: Int,
        clickAction: View.OnClickListener,
    ): ConstraintLayout {
        // Separator line before every row except the first
        if (childCount > 0) {
            val line = LinearLayout(
                ContextThemeWrapper(
                    context,
                    PrimaryStyles.divider
                )
            )
            // Full width and a height of 1 raw pixel, not converted to dp.
            val lineLP =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            lineLP.setMargins(0.toDp, 0, 0.toDp, 0)
            line.layoutParams = lineLP
            this.addView(line, childCount)
        }

        // attachToRoot is false so the row is not added to the fragment's root; it is added to
        // this layout on the next line.
        val item = layoutInflater.inflate(LayoutRes2.sectionRow, view as ViewGroup?, false)
        // The cast throws if the sectionRow layout's root is not a ConstraintLayout.
        val content = item as ConstraintLayout
        this.addView(item, childCount)

        content.findViewById<TextView>(
            PrimaryResourceIds.title
        ).text = title
        content.findViewById<ImageView>(
            PrimaryResourceIds.ic
        ).setImage(icon)
        // The listener is on the whole row, not only on the title or icon.
        content.setOnClickListener(clickAction)
        return content
    }

    protected fun Fragment.addSection(
        title: String,
        func: LinearLayout.() -> Unit
    ) {
        // Text size and bold are set in code after the sectionTitle style is applied, so they take
        // precedence over it.
        val sectionTitle = TextView(
            ContextThemeWrapper(
                requireContext(),
                PrimaryStyles.sectionTitle
            )
        )
        sectionTitle.text = title
        sectionTitle.textSize = 16f
        sectionTitle.setTypeface(null, Typeface.BOLD)
        val lp1 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp1.setMargins(32.toDp, 16.toDp, 0, 16.toDp)
        sectionTitle.layoutParams = lp1

        val cardView = CardView(
            ContextThemeWrapper(
                requireContext(),
                PrimaryStyles.sectionCard
            )
        )
        val lp2cr = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        cardView.layoutParams = lp2cr
        // Elevation and corner radius are forced to zero whatever the sectionCard style sets, so
        // the card draws flat.
        cardView.cardElevation = 0f
        cardView.radius = 0f

        // Built with the plain fragment context, not a themed wrapper; rows from addRow go into
        // this layout.
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val lp2 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.layoutParams = lp2
        cardView.addView(layout, 0)

        // Title and card are appended at the end of the container, so sections appear in call
        // order; each lookup throws through !! if the view or container is missing.
        view?.findViewById<LinearLayout>(
            PrimaryResourceIds.sectionsContainer
        )!!.addView(sectionTitle)
        view?.findViewById<LinearLayout>(
            PrimaryResourceIds.sectionsContainer
        )!!.addView(cardView)

        // The block runs after the card is attached, so rows it adds land in this section's inner
        // layout.
        func(layout)
    }

    /**
     * INVISIBLE keeps the label's space, so the row's layout does not shift; the ?. skips rows
     * that have no label view.
     */
    protected fun ConstraintLayout.hideLabel() {
        this.findViewById<TextView>(
            PrimaryResourceIds.label
        )?.visibility = View.INVISIBLE
    }

    protected fun ConstraintLayout.showLabel() {
        this.findViewById<TextView>(
            PrimaryResourceIds.label
        )?.visibility = View.VISIBLE
    }
}
