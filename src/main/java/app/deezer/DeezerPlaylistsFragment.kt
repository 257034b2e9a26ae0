/*
 * Shows a fixed list of four RadioDeezer playlists in a RecyclerView whose layout comes from
 * setBaseContentView. onFinishViewLoad builds the list and hands it, with the RecyclerView, to
 * PlaylistAdapter. trackApp supplies the screen's tracking event with the user id.
 */
package app.deezer

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.playlist.PlaylistAdapter
import navigation.ContactStrings
import navigation.DrawableIds
import navigation.LayoutIds
import navigation.ViewIds
import velralin.com.baseproject.coreUi.repository.userID
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragment
import velralin.com.baseproject.marketing.track.models.TrackEvent
import radio.model.RadioDeezer

class DeezerPlaylistsFragment : BaseFragment() {

    override fun setBaseContentView(): Int {
        return LayoutIds.deezerPlaylists
    }

    override fun trackApp(): TrackEvent {
        return TrackEvent(
            "ACTIVITY_DEEZER", Bundle().apply {
                // With no context attached the value is null, so the bundle then stores null under
                // "userID".
                putString("userID", context?.let { userID(it) })
            })
    }

    override fun onFinishViewLoad(view: View?, bundle: Bundle?) {
        // Nothing is built while the fragment has no context; once it has one, the !! on the
        // lookup throws if the view or recyclerViewDeezer is missing.
        context?.let { ctx ->
            val listView: RecyclerView =
                this.view?.findViewById<RecyclerView>(ViewIds.recyclerViewDeezer)!!

            val listRadioDeezer = buildPlaylists()

            // The adapter is not kept in a field, so anything it does with listView happens inside
            // its constructor call.
            PlaylistAdapter(ctx, listView, listRadioDeezer)
        }
    }

    /**
     * Entries appear in the list in the order they are added here. Titles come from string
     * resources through getString, which needs the fragment attached; the numbers and drawables
     * are fixed in code.
     */
    private fun buildPlaylists(): ArrayList<RadioDeezer> {
        val listRadioDeezer = arrayListOf<RadioDeezer>()
        val rockInRio = getString(ContactStrings.rockInRio)
        // Only this entry passes promoIconResId; the other three leave it at the constructor's
        // default.
        listRadioDeezer.add(
            RadioDeezer(
                45002L,
                5241805142L,
                rockInRio,
                DrawableIds.rockInRioIcon,
                promoCode = "",
                promoIconResId = DrawableIds.rockInRioPromo
            )
        )
        val brasileiras = getString(ContactStrings.brasileiras)
        listRadioDeezer.add(
            RadioDeezer(
                44982L,
                5724717802L,
                brasileiras,
                DrawableIds.brasileirasIcon,
                promoCode = ""
            )
        )
        val sertanejo = getString(ContactStrings.sertanejo)
        listRadioDeezer.add(
            RadioDeezer(
                45022L,
                5724648602L,
                sertanejo,
                DrawableIds.sertanejoIcon,
                promoCode = ""
            )
        )
        val top100 = getString(ContactStrings.top100)
        listRadioDeezer.add(
            RadioDeezer(
                45042L,
                5724724282L,
                top100,
                DrawableIds.top100Icon,
                promoCode = ""
            )
        )
        return listRadioDeezer
    }
}
