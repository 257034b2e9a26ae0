/*
 * Helpers for fragment transactions: one replaces a container's fragment by tag, and the other
 * gives a fresh transaction to a lambda and commits what the lambda returns.
 */
package velralin.com.baseproject.toolbox.extentions.system

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

inline fun FragmentManager.commit(
    containerId: Int,
    fragment: Fragment,
    fragmentTitle: String
) {
    // commitAllowingStateLoss does not throw after the state is saved, but this replacement can be
    // lost if the state is later restored.
    beginTransaction()
        .replace(containerId, fragment, fragmentTitle)
        .commitAllowingStateLoss()
}

@SuppressLint("CommitTransaction")
inline fun FragmentManager.transaction(func: (FragmentTransaction) -> FragmentTransaction) {
    // Plain commit() throws IllegalStateException when called after onSaveInstanceState.
    func.invoke(beginTransaction()).commit()
}
