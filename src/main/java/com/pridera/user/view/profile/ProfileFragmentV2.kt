/*
 * Builds the profile screen from two sections of rows, each opening another screen through the
 * host activity, plus a home button that asks to confirm logout and a header with the user's name,
 * CPF, photo and verification status. onFinishViewLoad adds the rows and keeps the driver licence
 * and credit card rows in two fields. onFinishLoadViewModel registers LiveData observers on
 * ProfileViewModel, resets the header to a "checking" placeholder state and then calls
 * verifyUserData. Observers for the per-document status are registered only inside the verified
 * observer, once it emits true. If the rows have not been added yet, the safe calls on the two
 * fields skip the label changes.
 */
package com.pridera.user.view.profile

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import navigation.startContact
import navigation.startEvaluation
import app.profile2.openAddress
import app.profile2.openChangePassword
import app.profile2.openCnh
import app.profile2.openCreditCardList
import app.profile2.openUserData
import app.profile2.openUserSocialData
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.getSimpleName
import velralin.com.baseproject.coreUi.view.activitys.faq.extentions.goFaqMovida
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.goHome
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImageBase64
import velralin.com.baseproject.toolbox.extentions.vars.getSpannedText
import velralin.com.baseproject.toolbox.extentions.view.toCpf
import app.resources.primary.CnhColors
import app.resources.primary.PrimaryResourceIds
import app.resources.primary.StringRes2
import app.resources.primary.Tier
import app.sections.SectionFragment
import app.userflow.confirmLogout
import app.userflow.showAppVersion
import profile.viewmodel.ProfileViewModel

class ProfileFragmentV2 : SectionFragment<ProfileViewModel>() {

    /**
     * Filled by onFinishViewLoad from addRow's return value, so the CNH status observer can show
     * or hide this row's label; stays null until then.
     */
    private var driverLicenseLayout: ConstraintLayout? = null
    private var creditCardLayout: ConstraintLayout? = null

    override fun trackApp() = TrackEvent()

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        // ---- Minha Conta ----
        addSection("Minha Conta") {
            addRow(
                "Dados pessoais",
                Tier.ic_personal_data
            ) { hostActivity()?.openUserData() }

            addRow(
                "Endereço",
                Tier.ic_address
            ) { hostActivity()?.openAddress() }

            addRow(
                "Alterar senha",
                Tier.ic_change_password
            ) { hostActivity()?.openChangePassword() }

            // Kept in a field, unlike the rows above, because its label depends on cnhStatus.
            driverLicenseLayout =
                addRow(
                    "Carteira de habilitação",
                    Tier.ic_driver_license
                ) { hostActivity()?.openCnh() }

            // Kept so that creditCardStatus can toggle this row's label.
            creditCardLayout =
                addRow(
                    "Cartão de crédito",
                    Tier.ic_credit_card
                ) { hostActivity()?.openCreditCardList() }

            // This title comes from a string resource, while the other titles are literals.
            addRow(
                context.getString(StringRes2.menu_social_data),
                Tier.ic_social_data
            ) { hostActivity()?.openUserSocialData() }
        }

        // ---- Ajuda e Suporte ----
        addSection("Ajuda e Suporte") {
            addRow(
                "Fale Conosco",
                Tier.ic_contact
            ) { hostActivity()?.startContact() }

            addRow(
                "Perguntas frequentes",
                Tier.ic_faq
            ) { hostActivity()?.goFaqMovida() }

            // Here the host activity is passed as an argument instead of being the receiver of a
            // safe call, so a null host still reaches startEvaluation.
            addRow(
                "Avalie nosso App",
                Tier.ic_rate_app
            ) { startEvaluation(hostActivity()) }
        }

        // The home button goes through navigateHome, which asks for logout confirmation before
        // leaving.
        requireView().findViewById<ButtonOrange>(PrimaryResourceIds.btHome).setOnClickListener { navigateHome() }

        requireView().findViewById<TextView>(PrimaryResourceIds.tvVersionPerfil).showAppVersion()
    }

    override fun onFinishLoadViewModel(viewModel: ProfileViewModel) {
        // Null users are ignored, which leaves the "-" placeholders in place. A missing name falls
        // back to "Usuário" and a missing CPF to "--".
        viewModel.user.observe(this, {
            if (it == null) return@observe

            requireView().findViewById<TextView>(PrimaryResourceIds.tvUserName).text =
                it.nome?.getSimpleName() ?: "Usuário"
            requireView().findViewById<TextView>(PrimaryResourceIds.tvUserCPF).text =
                it.cpf?.toCpf() ?: "--"

            // A genderIcon of -1 means there is no icon, so the placeholder drawable is shown
            // instead.
            if (it.genderIcon != -1)
                requireView().findViewById<ImageView>(PrimaryResourceIds.user_profile_image).setImage(it.genderIcon)
            else
                requireView().findViewById<ImageView>(PrimaryResourceIds.user_profile_image).setImage(Tier.ic_user_placeholder)
        })

        // The per-document status is only observed once the user's data has been verified
        viewModel.verified.observe(this, { userVerified ->
            if (userVerified) {
                // For both document rows, true hides the row label and false shows it.
                viewModel.cnhStatus.observe(this, { verified ->
                    if (verified) {
                        driverLicenseLayout?.hideLabel()
                    } else {
                        driverLicenseLayout?.showLabel()
                    }
                })

                viewModel.creditCardStatus.observe(this, { verified ->
                    if (verified) {
                        creditCardLayout?.hideLabel()
                    } else {
                        creditCardLayout?.showLabel()
                    }
                })

                // Sets the header banner text and background to the verified pair when true and to
                // the pending pair when false.
                viewModel.allDocsValid.observe(this, { verified ->
                    if (verified) {
                        requireView().findViewById<TextView>(PrimaryResourceIds.tvUserStatus).text =
                            getString(StringRes2.profile_status_verified).getSpannedText()
                        requireView().findViewById<TextView>(PrimaryResourceIds.tvUserStatus)
                            .setBackgroundColor(resources.getColor(CnhColors.status_verified, null))
                    } else {
                        requireView().findViewById<TextView>(PrimaryResourceIds.tvUserStatus).text =
                            getString(StringRes2.profile_status_pending).getSpannedText()
                        requireView().findViewById<TextView>(PrimaryResourceIds.tvUserStatus)
                            .setBackgroundColor(resources.getColor(CnhColors.status_pending, null))
                    }
                })
            }
        })

        // An error replaces only the status text with the exception message; the background keeps
        // whichever status color was last set.
        viewModel.throwable.observe(this, { throwable ->
            throwable ?: return@observe
            requireView().findViewById<TextView>(PrimaryResourceIds.tvUserStatus).text = throwable.message
        })

        // A non-null base64 photo replaces the image set by the user observer. The image that ends
        // up on screen depends on which LiveData emits last.
        viewModel.subtitle.observe(this, { photoBase64 ->
            photoBase64 ?: return@observe

            requireView().findViewById<ImageView>(PrimaryResourceIds.user_profile_image).setImageBase64(photoBase64)
        })

        // Resets the screen before verification starts: labels hidden, name and CPF set to "-",
        // and the status set to the checking text and color, so no stale values stay visible until
        // the observers emit.
        creditCardLayout?.hideLabel()
        driverLicenseLayout?.hideLabel()
        requireView().findViewById<TextView>(PrimaryResourceIds.tvUserName).text = "-"
        requireView().findViewById<TextView>(PrimaryResourceIds.tvUserCPF).text = "-"
        val statusView = requireView().findViewById<TextView>(PrimaryResourceIds.tvUserStatus)
        statusView.text = statusView.resources.getString(StringRes2.profile_status_checking).getSpannedText()
        statusView.setBackgroundColor(statusView.resources.getColor(CnhColors.status_checking, null))
        // Starts verification; the outcome comes back through the verified, status and throwable
        // observers registered above.
        viewModel.verifyUserData()
    }

    // ---- Navigation ----
    private fun navigateHome() {
        // goHome is called only from the confirmLogout callback, so nothing navigates unless the
        // user confirms.
        hostActivity()?.confirmLogout {
            hostActivity()?.goHome()
        }
    }
}
