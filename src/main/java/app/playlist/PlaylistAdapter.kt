/*
 * Vertical list adapter for radio playlist items. The init block loads the given list, sets a
 * LinearLayoutManager and attaches this adapter, so constructing it is enough to show the list.
 * Each row shows a background image, an optional promo icon and the name, and tapping the row or
 * its play button passes the item to the playlist launcher.
 */
package app.playlist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.deezer.DeezerPlaylistLauncher
import navigation.LayoutIds
import navigation.ViewIds
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import radio.model.RadioDeezer

class PlaylistAdapter(
    private val mContext: Context,
    recyclerView: RecyclerView,
    list: List<RadioDeezer>
) : BaseRecyclerViewAdapter<RadioDeezer, PlaylistAdapter.PlaylistViewHolder>(mContext) {

    class PlaylistViewHolder(
        private val context: Context,
        itemView: View
    ) : BaseViewHolder<RadioDeezer>(itemView) {

        override fun onBind(item: RadioDeezer) {
            (itemView.findViewById(ViewIds.deezerBackgroundImage) as ImageView)
                .setImage(item.iconResId)

            // The promo icon is set only when promoIconResId is non-null, and its value goes
            // through toInt() first.
            item.promoIconResId?.toInt()?.let {
                (itemView.findViewById(ViewIds.deezerIcon) as ImageView).setImage(it)
            }

            (itemView.findViewById(ViewIds.deezerName) as TextView).text = item.name

            // The whole row and btn_play run the same launch with the same context and item.
            itemView.setSafeOnClickListener {
                DeezerPlaylistLauncher.launch(context, item)
            }
            (itemView.findViewById(ViewIds.btn_play) as ImageButton)
                .setSafeOnClickListener {
                    DeezerPlaylistLauncher.launch(context, item)
                }
        }
    }

    /**
     * viewType is ignored, so every row inflates playlistItem with the adapter's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder =
        PlaylistViewHolder(
            mContext,
            inflate(LayoutIds.playlistItem, parent)
        )

    /**
     * Items are added before the adapter is attached to the RecyclerView.
     */
    init {
        addAll(list)
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = this
    }
}
