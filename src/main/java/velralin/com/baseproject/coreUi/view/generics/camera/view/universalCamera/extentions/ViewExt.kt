/*
 * Plays the floating action button's hide animation, then shows it again once hidden, giving a
 * disappear-and-reappear effect.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera.extentions

import com.google.android.material.floatingactionbutton.FloatingActionButton

fun FloatingActionButton.transform() {
    /**
     * Callback para quando o botão é ocultado
     */
    this.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
        override fun onHidden(fab: FloatingActionButton?) {
            super.onHidden(fab)
            // fab is nullable in the listener signature, so show is skipped when it is null.
            fab?.show()
        }
    })
}
