package app.resources.primary

/** Layouts read by the sign-in and profile screens under their resource names. */
object LayoutRes2 {
    const val fragment_callcenter_list = R.layout.fragment_callcenter_list
}
