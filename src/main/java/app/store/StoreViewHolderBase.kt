/*
 * Gives store view holders a shared way to colour a row indicator according to whether the store
 * is selected.
 */
package app.store

import android.content.Context
import android.view.View
import android.widget.ImageView

import app.store.model.StoreSimpleItem

import storeresources.StoreColorIds

import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder

abstract class StoreViewHolderBase(private val context: Context, view: View) :
    BaseViewHolder<StoreSimpleItem?>(view) {

    /**
     * Only selected == true picks the selected colour; a false value or a null item both get the
     * unselected colour.
     */
    protected fun tintIndicator(item: StoreSimpleItem?, imageView: ImageView) {
        imageView.setBackgroundColor(
            context.getColor(
                if (item?.selected == true) StoreColorIds.selectedColor
                else StoreColorIds.unselectedColor
            )
        )
    }
}
