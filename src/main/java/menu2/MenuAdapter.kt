/*
 * Shows menu entries in a horizontal RecyclerView, with each item's width derived from the screen
 * so that a fixed number of items fits across it. The constructor applies the layout and attaches
 * the adapter. Each new holder gets its width once, at creation. Binding then loads the icon
 * image, sets the title and forwards icon taps to the supplied callback.
 */
package menu2

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.jalvonex.movida.R
import menu.MenuItem2
import menuviews.ViewIds
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.setHorizontalLayout
import kotlin.math.roundToInt

class MenuAdapter(
    private val recyclerView: RecyclerView,
    private val onClickItem: (item: MenuItem2) -> Unit,
) : BaseRecyclerViewAdapter<MenuItem2, MenuAdapter.MenuViewHolder>(recyclerView.context) {

    init {
        recyclerView.setHorizontalLayout()
        recyclerView.adapter = this
    }

    // Number of items that fit across the screen width
    private val columnRatio = 4.5
    private fun getScreenWidth(): Int {
        // The RecyclerView's context must be an Activity, because any other context makes this
        // cast throw.
        val windowManager = (recyclerView.context as Activity).getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view = inflate(R.layout.header_menu_item, parent, false)
        // The Int width is divided by the Double ratio and then rounded, so a 1000-pixel screen
        // gives 222.2 and each item is 222 pixels wide.
        view.layoutParams.width = (getScreenWidth() / columnRatio).roundToInt()
        return MenuViewHolder(view)
    }

    inner class MenuViewHolder(itemView: View) : BaseViewHolder<MenuItem2>(itemView) {
        override fun onBind(item: MenuItem2) {
            itemView.findViewById<ImageView>(ViewIds.buttonIcon).setImage(item.imageSource)
            with(itemView.findViewById(ViewIds.buttonIcon) as ImageView) {
                // Only the icon is clickable, so taps on the title or the rest of the row never
                // reach the callback.
                setOnClickListener {
                    onClickItem(item)
                }
            }
            itemView.findViewById<TextView>(ViewIds.buttonTitle).text = item.description
        }

    }
}
