/*
 * Supplies ViewPager2 with static tutorial pages, one per layout id, in list order.
 */
package co.galtalor.sdk.presentation.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

internal class TutorialViewPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private val layoutIds: List<Int>

    constructor(layoutIds: List<Int>) : super() {
        this.layoutIds = layoutIds
    }

    override fun getItemCount(): Int = layoutIds.size

    /**
     * viewType is the position (see getItemViewType), so layoutIds[viewType] is the page's layout.
     * For example, position 2 inflates layoutIds[2].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PageViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutIds[viewType], parent, false)
        )
    }

    /**
     * Giving each position its own view type keeps a holder inflated for one layout from being
     * reused at a position that needs another.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * Pages are fixed layouts, so nothing is bound after inflation.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // nothing to do
    }

    private class PageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)


}
