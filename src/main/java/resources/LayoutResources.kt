/*
 * Names the fragment_login_v2 layout under its own resource name.
 */
package resources

/** Layouts read by the sign-in screens under their resource names. */
object LayoutResources {
    const val fragment_login_v2 = R.layout.fragment_login_v2
}
