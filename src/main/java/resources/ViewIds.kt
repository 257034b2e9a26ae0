package resources

object ViewIds {
    const val confirmButton = R.id.confirmButton
    const val descriptionText = R.id.descriptionText
    const val previewImage = R.id.previewImage
    const val retakeButton = R.id.retakeButton
    const val toolbar = R.id.toolbar
    const val toolbarTitle = R.id.toolbarTitle
}
