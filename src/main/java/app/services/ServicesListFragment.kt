/*
 * Shows one of three category result lists in a RecyclerView inside a ViewFlipper, chosen by the
 * integer TYPE argument. The type is read when the view loads. Once the CategoryViewModel is
 * ready, the fragment observes the matching results, loading and error LiveData and flips between
 * the empty (0), list (1), loading (2) and error (3) children. Tapping an item opens it in a
 * browser, and the reload button asks the view model to load all categories again.
 */
package app.services

import android.os.Bundle
import android.view.View
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import app.categories.CategoryViewModel
import app.review.ReviewAdapter
import navigation.LayoutIds
import navigation.ViewIds
import org.jetbrains.anko.browse
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class ServicesListFragment : BaseFragmentViewModel<CategoryViewModel>() {

    /**
     * Stays -1 unless arguments exist, and only the values 1, 2 and 3 lead to observers being
     * registered below.
     */
    private var serviceType = -1

    override fun trackApp() = TrackEvent()

    override fun setBaseContentView(): Int = LayoutIds.fragment_services_list

    override fun onFinishViewLoad(view: View?, bundle: Bundle?) {
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so an argument bundle without TYPE sets 0
            // rather than keeping -1.
            serviceType = it.getInt("TYPE") ?: serviceType
        }
    }

    override fun onFinishLoadViewModel(viewModel: CategoryViewModel) {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.services_list)
        // The adapter receives serviceType and a click callback whose value goes to Anko's browse,
        // which opens it as a URL through a view intent.
        val mAdapter = ReviewAdapter(recyclerView, serviceType) {
            activity?.browse(it)
        }

        // Reloads every category, not only the shown type, and the observers below react to
        // whichever stream the view model updates.
        requireView().findViewById<View>(ViewIds.btReload).setSafeOnClickListener {
            viewModel.loadAllCategories()
        }

        when (serviceType) {
            1 -> {
                // A null list shows the empty child, while a non-null one, even an empty list,
                // replaces the adapter contents and shows the list child.
                viewModel.firstResults.observe(this, { list ->
                    if (list != null) {
                        mAdapter.addAllWithClear(list)
                        requireView().findViewById<ViewFlipper>(ViewIds.viewFlipper)
                            .setDisplayedChild(1)
                    } else requireView().findViewById<ViewFlipper>(ViewIds.viewFlipper)
                        .setDisplayedChild(0)
                })
                // Only true switches to loading, and false leaves the current child shown until a
                // result or error arrives.
                viewModel.firstLoading.observe(this, { loading ->
                    if (loading) requireView().findViewById<ViewFlipper>(ViewIds.viewFlipper)
                        .setDisplayedChild(2)
                })
                // The same rule applies to errors, so false is ignored.
                viewModel.firstError.observe(this, { error ->
                    if (error) requireView().findViewById<ViewFlipper>(ViewIds.viewFlipper)
                        .setDisplayedChild(3)
                })
            }
            // Mirrors type 1 using the second streams.
            2 -> {
                viewModel.secondResults.observe(this, { list ->
                    if (list != null) {
                        mAdapter.addAllWithClear(list)
                        requireView().findViewById<ViewFlipper>(ViewIds.viewFlipper)
                            .setDisplayedChild(1)
                    } else requireView().findViewById<ViewFlipper>(ViewIds.viewFlipper)
                        .setDisplayedChild(0)
                })
                viewModel.secondLoading.observe(this, { loading ->
                    if (loading) requireView().findViewById<ViewFlipper>(ViewIds.viewFlipper)
                        .setDisplayedChild(2)
                })
                viewModel.secondError.observe(this, { error ->
                    if (error) requireView().findViewById<ViewFlipper>(ViewIds.viewFlipper)
                        .setDisplayedChild(3)
                })
            }
            // Mirrors type 1 using the third streams.
            3 -> {
                viewModel.thirdResults.observe(this, { list ->
                    if (list != null) {
                        mAdapter.addAllWithClear(list)
                        requireView().findViewById<ViewFlipper>(ViewIds.viewFlipper)
                            .setDisplayedChild(1)
                    } else requireView().findViewById<ViewFlipper>(ViewIds.viewFlipper)
                        .setDisplayedChild(0)
                })
                viewModel.thirdLoading.observe(this, { loading ->
                    if (loading) requireView().findViewById<ViewFlipper>(ViewIds.viewFlipper)
                        .setDisplayedChild(2)
                })
                viewModel.thirdError.observe(this, { error ->
                    if (error) requireView().findViewById<ViewFlipper>(ViewIds.viewFlipper)
                        .setDisplayedChild(3)
                })
            }
        }
    }

}
