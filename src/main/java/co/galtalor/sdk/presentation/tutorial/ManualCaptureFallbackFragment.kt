/*
 * Shows a fallback screen whose single button opens the manual-capture tutorial on top of the
 * activity's content. The layout is passed to the Fragment constructor, so no onCreateView
 * override is needed. The tutorial is added as a back-stack transaction, which lets a back press
 * or the tutorial's own button remove it again.
 */
package co.galtalor.sdk.presentation.tutorial

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

import res.LayoutIds
import res.ViewIds

internal class ManualCaptureFallbackFragment : Fragment(LayoutIds.manualCaptureFallbackFragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<AppCompatButton>(ViewIds.manualCaptureFallbackButton)
            .setOnClickListener {
                val fragment = ManualCaptureTutorialFragment.newInstance()
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                // The tutorial is added over android.R.id.content rather than replacing it, so
                // this fallback stays underneath and reappears once the tutorial is popped.
                transaction.add(android.R.id.content, fragment)
                // The tutorial's FRAGMENT_ID names the back-stack entry, which the tutorial later
                // clears when it pops the stack.
                transaction.addToBackStack(ManualCaptureTutorialFragment.FRAGMENT_ID)
                transaction.commit()
            }
    }

    companion object {
        const val FRAGMENT_ID: String = "ManualCaptureFallbackFragment"

        fun newInstance(): ManualCaptureFallbackFragment = ManualCaptureFallbackFragment()
    }
}
