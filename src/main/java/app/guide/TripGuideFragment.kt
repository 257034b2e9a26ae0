/*
 * Shows a three-tab trip guide of hotels, restaurants and things to do, with a pull-to-refresh
 * that reloads categories. Once the CategoryViewModel is loaded, it asks for location permission
 * through the helpers in LocationPermission. On grant it observes the model's last location and
 * reloads categories whenever a non-null location arrives. On refusal it shows a GPS permission
 * dialog whose callback closes the screen.
 */
package app.guide

import android.location.Location
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.categories.CategoryViewModel
import app.services.ServicesListFragment
import com.google.android.material.tabs.TabLayout
import navigation.ColorIds
import navigation.ContactStrings
import navigation.LayoutIds
import navigation.ViewIds
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getColor
import velralin.com.baseproject.toolbox.system.permissions.DialogPermissions
import ui.tabs.TabsAdapter

class TripGuideFragment : BaseFragmentViewModel<CategoryViewModel>(false) {

    override fun setBaseContentView(): Int = LayoutIds.fragmentTripGuide

    override fun trackApp(): TrackEvent {
        return TrackEvent("Guia_Viagens")
    }

    /**
     * Each view lookup here goes through requireView(), so this must run while the fragment's view
     * exists.
     */
    override fun onFinishViewLoad(v: View?, vb: Bundle?) {
        val toolbarTrip = requireView().findViewById<Toolbar>(ViewIds.toolbarTrip)
        createBackToolbar(toolbarTrip, "")
        val refresh = requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout)

        refresh.setOnRefreshListener { refreshCategories(refresh) }
        refresh.setColorSchemeColors(requireActivity().getColor(ColorIds.refreshColor))

        // Swiping between pages must not trigger a pull-to-refresh
        requireView().findViewById<ViewPager>(ViewIds.viewPager).setOnTouchListener { _, swipe ->
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout).isEnabled = false
            // Refresh stays disabled for the whole gesture and comes back only when the finger
            // lifts.
            if (swipe.action == MotionEvent.ACTION_UP) {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout).isEnabled = true
            }
            // Returning false leaves the touch unconsumed, so the ViewPager still performs the
            // swipe.
            false
        }
        // Tab order fixes the page index: 0 is hotels (type 1), 1 is restaurants (type 2), and 2
        // is what to do (type 3).
        val adapter = TabsAdapter(childFragmentManager)
        adapter.addFragment(createTabFragment(1), getString(ContactStrings.hotels))
        adapter.addFragment(createTabFragment(2), getString(ContactStrings.restaurants))
        adapter.addFragment(createTabFragment(3), getString(ContactStrings.what_todo_question))
        // A limit of 3 with only three pages keeps every tab's fragment alive while switching.
        view?.findViewById<ViewPager>(ViewIds.viewPager)?.offscreenPageLimit = 3
        view?.findViewById<ViewPager>(ViewIds.viewPager)?.adapter = adapter
        view?.findViewById<ViewPager>(ViewIds.viewPager)?.currentItem = 0
        requireView().findViewById<TabLayout>(ViewIds.tabLayout).setTabTextColors(
            getColor(this, ColorIds.tabTextColor),
            getColor(this, ColorIds.tabSelectedColor)
        )
        requireView().findViewById<TabLayout>(ViewIds.tabLayout)
            .setSelectedTabIndicatorColor(getColor(this, ColorIds.tabSelectedColor))

        requireView().findViewById<TabLayout>(ViewIds.tabLayout)
            .setupWithViewPager(requireView().findViewById<ViewPager>(ViewIds.viewPager))
        // Selecting a tab moves the pager to the same index; reselect and unselect need no action.
        requireView().findViewById<TabLayout>(ViewIds.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                view?.findViewById<ViewPager>(ViewIds.viewPager)
                    ?.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * The super call comes first, then the result goes to the location helper, which acts only on
     * request code 1.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onLocationPermissionResult(this, requestCode, grantResults)
    }

    /**
     * The permission flow starts only after the view model exists, because the callbacks it
     * triggers use viewModel.
     */
    override fun onFinishLoadViewModel(viewModel: CategoryViewModel) {
        requestLocationPermission(this)
    }

    /**
     * Each tab is a ServicesListFragment told its category through the "TYPE" int argument.
     */
    private fun createTabFragment(type: Int): ServicesListFragment {
        val result = ServicesListFragment()
        val bundle = Bundle()
        bundle.putInt("TYPE", type)
        result.arguments = bundle
        return result
    }

    private fun refreshCategories(refresh: SwipeRefreshLayout) {
        viewModel.loadAllCategories()
        // The spinner is cleared as soon as loadAllCategories returns, without waiting on any
        // result callback.
        refresh.isRefreshing = false
    }

    /**
     * Location Callbacks
     */
    fun onPermissionGranted() {
        observeLocation()
    }

    fun showPermissionRationale() {
        callDialogPermission()
    }

    /**
     * The lambda passed to the dialog calls finish().
     */
    private fun callDialogPermission() {
        DialogPermissions.permissionGPS(currentActivity()) {
            finish()
        }
    }

    /**
     * The observer is registered before refreshLocation, so the refreshed value reaches
     * onLocationUpdate.
     */
    private fun observeLocation() {
        // Begin listening for location updates
        viewModel.lastLocation.observe(this) { lastLocation ->
            onLocationUpdate(
                lastLocation
            )
        }

        // When the model refreshes the Location, let it know to load the list of Categories.
        viewModel.refreshLocation()
    }

    /**
     * A null location is skipped, so categories reload only for a real fix.
     */
    private fun onLocationUpdate(location: Location?) {
        location?.let {
            viewModel.loadAllCategories()
        }
    }
}
