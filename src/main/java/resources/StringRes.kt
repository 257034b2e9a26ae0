package resources

/** Strings read by the user API under their resource names. */
object StringRes {
    const val changePasswordError = R.string.changePasswordError
}
