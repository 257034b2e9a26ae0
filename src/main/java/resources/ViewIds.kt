package resources

object ViewIds {
    const val absLayout = R.id.absLayout
    const val acLayout = R.id.acLayout
    const val airBagLayout = R.id.airBagLayout
    const val bagsText = R.id.bagsText
    const val bsMyPlanBtnVerify = R.id.bsMyPlanBtnVerify
    const val carouselPager = R.id.carouselPager
    const val categoryText = R.id.categoryText
    const val closeImage = R.id.closeImage
    const val confirmButton = R.id.confirmButton
    const val dateText = R.id.dateText
    const val descriptionText = R.id.descriptionText
    const val flipper = R.id.flipper
    const val flipperNearbyStores = R.id.flipperNearbyStores
    const val itemsRecyclerView = R.id.itemsRecyclerView
    const val modelText = R.id.modelText
    const val nextArrow = R.id.nextArrow
    const val orangeButton = R.id.orangeButton
    const val periodText = R.id.periodText
    const val planDailyCount = R.id.planDailyCount
    const val planDailyValue = R.id.planDailyValue
    const val planTotalValue = R.id.planTotalValue
    const val previewImage = R.id.previewImage
    const val previousArrow = R.id.previousArrow
    const val recyclerMyPlans = R.id.recyclerMyPlans
    const val retakeButton = R.id.retakeButton
    const val seatsText = R.id.seatsText
    const val statusText = R.id.statusText
    const val storeNearbyRentList = R.id.storeNearbyRentList
    const val swipeRefreshGroups = R.id.swipeRefreshGroups
    const val titleText = R.id.titleText
    const val toolbar = R.id.toolbar
    const val toolbarNearbyStores = R.id.toolbarNearbyStores
    const val toolbarPrePagoGroups = R.id.toolbarPrePagoGroups
    const val toolbarTitle = R.id.toolbarTitle
    const val transmissionText = R.id.transmissionText
    const val valueText = R.id.valueText
}
