/*
 * Inflates the manual-capture tutorial layout and closes it from its button. Closing pops the
 * whole back stack of the fragment manager it was added to, not only its own entry.
 */
package co.galtalor.sdk.presentation.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import res.LayoutIds
import res.ViewIds

internal class ManualCaptureTutorialFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(LayoutIds.manualCaptureTutorialFragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<AppCompatButton>(ViewIds.manualCaptureTutorialButton)
            .setOnClickListener {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on this manager's
                // back stack. Anything stacked through earlier addToBackStack calls is removed
                // along with this tutorial.
                requireFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
    }

    companion object {
        const val FRAGMENT_ID: String = "ManualCaptureTutorialFragment"

        fun newInstance(): ManualCaptureTutorialFragment = ManualCaptureTutorialFragment()
    }
}
