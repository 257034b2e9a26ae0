/*
 * Constant aliases for layout resource ids, each equal to the R.layout field it names, so layouts
 * are inflated through LayoutIds.x. Most names are camelCase forms of the resource name, while
 * activity_club_history, item_club_plan and the fragment_ names keep snake_case.
 */
package app.resources.secondary

import br.com.jalvonex.movida.R

/** Layouts read by the prepaid and club screens under their resource names. */
object LayoutIds {
    const val activityEllaTixSelectDate = R.layout.activity_ella_tix_select_date
    const val activityLayout = R.layout.activity_layout
    const val activityVoucherGenerated = R.layout.activity_voucher_generated
    const val activityVoucherSemiNovos = R.layout.activity_voucher_semi_novos
    const val activity_club_history = R.layout.activity_club_history
    const val bannerItem = R.layout.banner_item
    const val bottomSheetEllaTix = R.layout.bottom_sheet_ella_tix
    const val changeCardBottomSheet = R.layout.change_card_bottom_sheet
    const val clubAccess = R.layout.club_access
    const val clubHistoryDetails = R.layout.club_history_details
    /**
     * exclusiveItem and faqItem hold the same Ints as the same-named constants of
     * app.resources.LayoutIds, so either object reaches the same layout.
     */
    const val exclusiveItem = R.layout.exclusive_item
    const val faqItem = R.layout.faq_item
    const val fragmentClubTerms = R.layout.fragment_club_terms
    const val fragmentFidelitySignup = R.layout.fragment_fidelity_signup
    const val fragmentFidelityTerms = R.layout.fragment_fidelity_terms
    const val fragment_club_movida = R.layout.fragment_club_movida
    const val fragment_fidelity_details = R.layout.fragment_fidelity_details
    const val fragment_fidelity_hello = R.layout.fragment_fidelity_hello
    const val fragment_fidelity_history = R.layout.fragment_fidelity_history
    const val historyItem = R.layout.history_item
    const val itemClubResumeBonus = R.layout.item_club_resume_bonus
    const val itemClubResumeDay = R.layout.item_club_resume_day
    const val itemPartner = R.layout.item_partner
    const val itemRewardInfo = R.layout.item_reward_info
    const val item_club_plan = R.layout.item_club_plan
    const val partnerItem = R.layout.partner_item
    const val partners = R.layout.partners
    /**
     * planItem and planItemLayout name different resources, as do partnerItem, itemPartner and
     * partners, so swapping them inflates a different layout.
     */
    const val planItem = R.layout.plan_item
    const val planItemLayout = R.layout.plan_item_layout
    const val regularizeBottomSheet = R.layout.regularize_bottom_sheet
    const val statusItem = R.layout.status_item
    const val verticalItem = R.layout.vertical_item
}
