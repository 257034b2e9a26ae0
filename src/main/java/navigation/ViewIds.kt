/*
 * Copies every view and destination id the home and navigation screens look up into one object, so
 * they can refer to ids by constant. All values come from the single generated R class of the app
 * package. Any name that also appears in another id object therefore holds the very same id.
 */
package navigation


/**
 * View and navigation-destination ids read by the home and navigation screens, each equal to its R.id.
 */
object ViewIds {
    const val P = br.com.jalvonex.movida.R.id.P
    const val Q = br.com.jalvonex.movida.R.id.Q
    /**
     * Declaring a member named R hides the generated class inside this object. That is why every
     * initializer here spells out the class's full package instead of importing R.
     */
    const val R = br.com.jalvonex.movida.R.id.R
    const val S = br.com.jalvonex.movida.R.id.S
    const val T = br.com.jalvonex.movida.R.id.T
    const val U = br.com.jalvonex.movida.R.id.U
    const val bannerPromoDetails = br.com.jalvonex.movida.R.id.bannerPromoDetails
    const val bottomNavigation = br.com.jalvonex.movida.R.id.bottomNavigation
    /**
     * This is the same resource as res.ViewIds.btReload. Whichever object a screen reads from, it
     * finds the same view.
     */
    const val btReload = br.com.jalvonex.movida.R.id.btReload
    const val btnConditions = br.com.jalvonex.movida.R.id.btnConditions
    const val btnDiffs = br.com.jalvonex.movida.R.id.btnDiffs
    const val btnEmp = br.com.jalvonex.movida.R.id.btnEmp
    const val btnPromoDetails = br.com.jalvonex.movida.R.id.btnPromoDetails
    const val btnRadio = br.com.jalvonex.movida.R.id.btnRadio
    const val btnSelect = br.com.jalvonex.movida.R.id.btnSelect
    const val btn_play = br.com.jalvonex.movida.R.id.btn_play
    const val callcenter_list = br.com.jalvonex.movida.R.id.callcenter_list
    const val cardPlate = br.com.jalvonex.movida.R.id.cardPlate
    const val commentInput = br.com.jalvonex.movida.R.id.commentInput
    const val deezerBackgroundImage = br.com.jalvonex.movida.R.id.deezerBackgroundImage
    const val deezerIcon = br.com.jalvonex.movida.R.id.deezerIcon
    const val deezerName = br.com.jalvonex.movida.R.id.deezerName
    const val denunciasWebView = br.com.jalvonex.movida.R.id.denunciasWebView
    const val descriptionPromoDetails = br.com.jalvonex.movida.R.id.descriptionPromoDetails
    const val evaluationBtn = br.com.jalvonex.movida.R.id.evaluationBtn
    const val evaluationBtnCancel = br.com.jalvonex.movida.R.id.evaluationBtnCancel
    const val evaluationBtnOK = br.com.jalvonex.movida.R.id.evaluationBtnOK
    const val evaluationComment = br.com.jalvonex.movida.R.id.evaluationComment
    const val evaluationRatingBar = br.com.jalvonex.movida.R.id.evaluationRatingBar
    const val evaluationScreenshot = br.com.jalvonex.movida.R.id.evaluationScreenshot
    const val fileNameText = br.com.jalvonex.movida.R.id.fileNameText
    const val firstSection = br.com.jalvonex.movida.R.id.firstSection
    /**
     * Generic names such as icon, list, title and subtitle can be declared in several layouts. The
     * id alone does not say which layout a view came from, so a lookup must start from the right
     * inflated tree.
     */
    const val icon = br.com.jalvonex.movida.R.id.icon
    const val imgWebCheckCar = br.com.jalvonex.movida.R.id.imgWebCheckCar
    const val img_local = br.com.jalvonex.movida.R.id.img_local
    const val list = br.com.jalvonex.movida.R.id.list
    const val list_differences = br.com.jalvonex.movida.R.id.list_differences
    const val navHostFragment = br.com.jalvonex.movida.R.id.navHostFragment
    const val openTicket = br.com.jalvonex.movida.R.id.openTicket
    const val promotion = br.com.jalvonex.movida.R.id.promotion
    /**
     * ratingBar and rating_bar are two separate resource ids. A lookup with one finds nothing in a
     * layout that declares only the other.
     */
    const val ratingBar = br.com.jalvonex.movida.R.id.ratingBar
    const val rating_bar = br.com.jalvonex.movida.R.id.rating_bar
    const val recyclerViewDeezer = br.com.jalvonex.movida.R.id.recyclerViewDeezer
    const val refreshLayout = br.com.jalvonex.movida.R.id.refreshLayout
    const val screenshotPreview = br.com.jalvonex.movida.R.id.screenshotPreview
    const val secondSection = br.com.jalvonex.movida.R.id.secondSection
    const val services_list = br.com.jalvonex.movida.R.id.services_list
    const val srl = br.com.jalvonex.movida.R.id.srl
    const val subtitle = br.com.jalvonex.movida.R.id.subtitle
    const val tabLayout = br.com.jalvonex.movida.R.id.tabLayout
    const val thirdSection = br.com.jalvonex.movida.R.id.thirdSection
    /**
     * This is the same id as TicketViewIds.ticketToolbar. ticketToolbarMain is a different
     * resource.
     */
    const val ticketToolbar = br.com.jalvonex.movida.R.id.ticketToolbar
    const val ticketToolbarMain = br.com.jalvonex.movida.R.id.ticketToolbarMain
    const val title = br.com.jalvonex.movida.R.id.title
    const val titlePromoDetails = br.com.jalvonex.movida.R.id.titlePromoDetails
    const val toolbarBusiness = br.com.jalvonex.movida.R.id.toolbarBusiness
    const val toolbarConditions = br.com.jalvonex.movida.R.id.toolbarConditions
    const val toolbarDiffs = br.com.jalvonex.movida.R.id.toolbarDiffs
    const val toolbarOurServices = br.com.jalvonex.movida.R.id.toolbarOurServices
    const val toolbarTrip = br.com.jalvonex.movida.R.id.toolbarTrip
    const val txtArea = br.com.jalvonex.movida.R.id.txtArea
    const val txtBrand = br.com.jalvonex.movida.R.id.txtBrand
    const val txtDate = br.com.jalvonex.movida.R.id.txtDate
    const val txtKm = br.com.jalvonex.movida.R.id.txtKm
    const val txtLabel = br.com.jalvonex.movida.R.id.txtLabel
    const val txtProtocol = br.com.jalvonex.movida.R.id.txtProtocol
    const val txtStatus = br.com.jalvonex.movida.R.id.txtStatus
    const val txtValue = br.com.jalvonex.movida.R.id.txtValue
    const val txtWhat = br.com.jalvonex.movida.R.id.txtWhat
    const val txt_distance = br.com.jalvonex.movida.R.id.txt_distance
    const val txt_name = br.com.jalvonex.movida.R.id.txt_name
    const val txt_ranking = br.com.jalvonex.movida.R.id.txt_ranking
    const val txt_reviews = br.com.jalvonex.movida.R.id.txt_reviews
    const val txt_type = br.com.jalvonex.movida.R.id.txt_type
    const val verifyUpdateContainer = br.com.jalvonex.movida.R.id.verifyUpdateContainer
    const val vfList = br.com.jalvonex.movida.R.id.vfList
    const val viewFlipper = br.com.jalvonex.movida.R.id.viewFlipper
    /**
     * viewPager here and viewpager in res.ViewIds are distinct ids, because resource names are
     * case-sensitive.
     */
    const val viewPager = br.com.jalvonex.movida.R.id.viewPager
    const val viewPagerCallCenter = br.com.jalvonex.movida.R.id.viewPagerCallCenter
}
