/*
 * Runs a payment screen in which a view pager of saved cards, plus an optional add-card page, sits
 * above a bottom sheet holding a purchase summary and one action button. onFinishViewLoad wires
 * the toolbar, the form validations, the bottom sheet, the button, the camera scan, the summary
 * layout and the pager adapter. onFinishLoadViewModel observes the LiveData of a separate
 * BasePayViewModel and asks it for the card list. The adapter reports page changes through
 * pageSelected, which stores the current card and its position; button enabling, the toolbar menu
 * and the click branch all read that state. Outcomes reach subclasses through the abstract newCard
 * and selectedCard, and reach the static OnPaymentListener kept in the companion object.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.android.synthetic.main.activity_payment_v2.*
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.custom.MovidaEditText
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.dialog.dialogExclude
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseCreditCardListV2
import velralin.com.baseproject.coreUi.view.generics.payment.view.adapter.PayAdapter
import velralin.com.baseproject.coreUi.view.generics.payment.view.adapter.PayAdapterPageListener
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.FieldsPayListener
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener
import velralin.com.baseproject.coreUi.view.generics.payment.view.camera.CameraPayment
import velralin.com.baseproject.coreUi.view.generics.payment.view.enumPay.EnumPayType
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.CreditCardData
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.coreUi.view.generics.payment.view.validations.FieldsPayValidationsV2
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.extentions.vars.toDp
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormatClean
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.inflate
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.libs.firebase.blockInAppMessage
import velralin.com.baseproject.toolbox.libs.firebase.unlockInAppMessage
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

/**
 * T is the subclass's own ViewModel, handed on to onFinishLoadPayViewModel, while card listing,
 * deletion and brand checks go through BasePayViewModel; implementing PayAdapterPageListener is
 * what lets the adapter call pageSelected.
 */
@Suppress("unused")
abstract class BasePayActivity<T : BaseViewModel> : BaseActivityViewModel<T>(),
    PayAdapterPageListener {
    /**
     * [viewModelBasePay] ViewModel pagamento
     */
    private val viewModelBasePay: BasePayViewModel by lazy { ViewModelProviders.of(this).get(BasePayViewModel::class.java) }
    /**
     * [bottomSheetBehavior] Controle do Bottom Sheet
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * [validations] Validaçao e controle do form de dados do cartão de crédito
     */
    private var validations: FieldsPayValidationsV2? = null
    /**
     * [allValidateDataForNewCard] Final informação que controla o botão de finalizar pagamento
     */
    private var allValidateDataForNewCard: Boolean = false
    /**
     * [creditCardType] Objeto customizado do cartão de crédito
     */
    private var creditCardType: CreditCardData? = null
    /**
     * [myCreditCard] Controle do cartão atual
     */
    private var myCreditCard: ResponseCreditCardListV2.CreditCardModel? = null
    /**
     * [position] Posição atual do adapter/Cartão atual
     */
    private var position = -1
    /**
     * [adapter] Adapter do view pager do cartão de crédito
     */
    private lateinit var adapter: PayAdapter

    private var isVerifyCardFlag = true
    /**
     * [hideValueContainer] Esconde o layout com as informações de resumo da compra
     */
    fun hideValueContainer(){
        // Hides the swipe handle along with the summary container, so the sheet shows no handle
        // either.
        hideView(swipe)
        hideView(containerValues)
    }
    /**
     * [setPriceInBottomSheet] Seta o valor da compra
     */
    fun setPriceInBottomSheet(value: Double) {
        // The Double is first turned into its plain text, e.g. 12.5 becomes "12.5", and that text
        // is what toMoneyFormatClean receives.
        paymentTvValue.text = value.toString().toMoneyFormatClean()
    }
    /**
     * [setTitlePriceInBottomSheet] Seta o título do resumo da compra
     */
    fun setTitlePriceInBottomSheet(title: String) {
        ctTitlePrice.text = title.trim().toString()
    }
    /**
     * [setSubTitlePriceInBottomSheet] Seta o subtítulo do resumo da compra
     */
    fun setSubTitlePriceInBottomSheet(subTitle: String) {
        paymentTvValueSubTitle.text = subTitle.trim().toString()
    }
    /**
     * [menu] Controle do menu da tool bar
     */
    var menu: Menu? = null
    /**
     * [showToolbarMenu] Abstract para esconder o botão de menu
     */
    abstract fun showToolbarMenu(): Boolean
    /**
     * [toolbarTitle] Abstract para setar o título da toolbar
     */
    abstract fun toolbarTitle(): String
    /**
     * [showAddCreditCard] Abstract para informar se deve mostrar a opção de adicionar cartão ao usuário
     */
    abstract fun showAddCreditCard(): Boolean
    /**
     * [showUserCreditCard] Abstract para informar se deve mostrar a opção de usar cartão do usuário
     */
    abstract fun showUserCreditCard(): Boolean
    /**
     * [setBottomSheetLayout] Abstract para setar o layout do resumo da compra
     */
    abstract fun setBottomSheetLayout(): Int?
    /**
     * [onCreateBottomSheetLayout] Abstract para inflar o layout do resumo com os valores
     */
    abstract fun onCreateBottomSheetLayout(view: View)
    /**
     * [onCreateOptionsMenu] Override para exibir o menu da toolbar
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Keeps the menu so pageSelected can rebuild it later; the non-null assertion throws if
        // the system passes null, and until a page has been reported no menu is shown.
        this.menu = menu!!
        if (myCreditCard == null) return false
        menu.clear()
        // The trash action is inflated only for a saved card and only when the subclass allows it,
        // so the add-card page never offers deletion.
        if (myCreditCard?.cardTypeFunctionEnum == EnumPayType.MY_CARD
            && showToolbarMenu()
        ) menuInflater.inflate(R.menu.menu_payment, menu)
        else menu.clear()
        return super.onCreateOptionsMenu(menu)
    }
    /**
     * [onOptionsItemSelected] Override para logica de selecionar itens do menu
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actior_trash) {
            dialogExclude(
                "Deletar cartão cadastrado",
                "Você quer mesmo excluir este cartão do seu cadastro?"
            ) {
                // Throws if no card is selected or its cartaoId is null; the page itself is
                // removed later, when deleteCardData emits true.
                viewModelBasePay.deleteCreditCard(myCreditCard!!.cartaoId!!)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Starts true, so until a subclass reports the terms checkbox the button depends only on the
     * card data.
     */
    private var termsChecked = true

    /**
     * [verifyEnableButton] Verificação do status para ativar o botão de pagamento
     */
    private fun verifyEnableButton() {
        // ADD_CARD needs accepted terms and a fully valid form, MY_CARD needs only the terms, and
        // with no page selected the button is enabled outright; e.g. terms true but form invalid
        // on the add-card page gives a disabled button.
        when (myCreditCard?.cardTypeFunctionEnum) {
            EnumPayType.ADD_CARD -> {
                bsMyPlanBtnVerify?.isEnabled = (termsChecked && allValidateDataForNewCard)
            }
            EnumPayType.MY_CARD -> {
                bsMyPlanBtnVerify?.isEnabled = termsChecked
            }
            else -> enableButton()
        }
    }
    /**
     * [termsAndConditionsStatus] controle do status do estado do botão através do checked dos termos e condições
     */
    fun termsAndConditionsStatus(termsChecked: Boolean) {
        this.termsChecked = termsChecked
        verifyEnableButton()
    }

    /**
     * [initValidations] Inicialização do processo de validação do form
     */
    private fun initValidations() {
        // The listener feeds form results back: the detected type goes into creditCardType, typed
        // text is mirrored onto the card preview in the adapter, and the overall status drives the
        // button.
        validations = FieldsPayValidationsV2(
            this,
            edtPaymentCardNumber,
            edtPaymentCardName,
            edtPaymentCardDate,
            edtPaymentCardCvv,
            object :
                FieldsPayListener {
                override fun card(data: CreditCardData) {
                    creditCardType = data
                }

                override fun cardData(
                    number: String,
                    name: String,
                    date: String,
                    cvv: String
                ) {
                    // The CVV is received but not shown on the preview.
                    adapter.setDataInView(number, name, date)
                }

                override fun cardValidate(status: Boolean) {
                    allValidateDataForNewCard = status
                    verifyEnableButton()
                    // The keyboard is hidden as soon as every field is valid.
                    if (status) hideKeyboard()
                }
            })
    }

    /**
     * In-app messages stay blocked for the activity's life and are unblocked in onDestroy.
     */
    override fun onFinishViewLoad(bundle: Bundle?) {
        //block in-app messages
        blockInAppMessage()
        //Config Toolbar
        createBackToolbarWithCallback(toolbarTitle()) {
            onBackPressed()
        }
        //Init Validations
        initValidations()
        //Bottom Sheet Config
        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet)
        // The sheet opens expanded; pageSelected then collapses or expands it per page.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, newState: Int) {
                // With no summary layout from the subclass, every state change forces the sheet
                // back to collapsed, so it cannot stay open with nothing in it.
                if (setBottomSheetLayout() == null) bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                // On the add-card page the handle shows an arrow only while collapsed, hinting
                // that the sheet can be pulled up; on other pages it is always a line.
                if (myCreditCard?.cardTypeFunctionEnum == EnumPayType.ADD_CARD) {
                    when (newState) {
                        BottomSheetBehavior.STATE_HIDDEN -> swipe.toLine()
                        BottomSheetBehavior.STATE_EXPANDED -> swipe.toLine()
                        BottomSheetBehavior.STATE_COLLAPSED -> swipe.toArrow()
                    }
                } else {
                    swipe.toLine()
                }
            }

            override fun onSlide(view: View, v: Float) {}
        })

        //Verify action listener button
        bsMyPlanBtnVerify.let { btC ->
            btC.text = buttonLabel()
            btC.setSafeOnClickListener {
                when (myCreditCard?.cardTypeFunctionEnum) {
                    EnumPayType.ADD_CARD -> {
                        creditCardType?.let { data ->
                            if (data.id == 0) {
                                validations?.getCardNumber()?.let { card ->
                                    viewModelBasePay.verifyCardFlag(card)
                                } ?: toast("Erro ao verificar dados")
                            } else {
                                validations?.createNewCard(data.id)?.let { newCard ->
                                    newCard(newCard)
                                }
                            }
                        }
                    }
                    EnumPayType.MY_CARD -> {
                        myCreditCard?.let {
                            // The saved card's fields are copied into a Card for the subclass.
                            selectedCard(Card(it.cartaoId, it.pessoaId, it.bandeiraId, it.titular, it.numero))
                        }
                    }
                    // No page selected yet, so the click is ignored.
                    null -> {}
                }
            }
        }
        //Camera scan for the card number field
        edtPaymentCardNumber.setDrawableClickListener(object : MovidaEditText.OnDrawableClickListener {
            override fun onClick(target: MovidaEditText.DrawablePosition) {
                when (target) {
                    // Only the right-hand drawable starts the scanner; its result comes back in
                    // onActivityResult.
                    MovidaEditText.DrawablePosition.RIGHT -> CameraPayment.scanCreditCard(this@BasePayActivity)
                    else -> {

                    }
                }
            }
        })

        //Bottom Sheet
        setBottomSheetLayout().inflate(this)?.let {
            // When the summary layout inflates to a view, it is added to the sheet container and
            // handed to the subclass for filling.
            containerBTPay.addView(it)
            onCreateBottomSheetLayout(it)
        } ?: run {
            // Without a summary view, a screen that shows user cards closes at once; otherwise the
            // subclass gets the window's decor view, or a new empty View if there is no window.
            if (showUserCreditCard()) finish()
            else onCreateBottomSheetLayout(
                window?.decorView ?: View(this)
            )
        }

        //Load View Pager
        adapter =
            PayAdapter(this, this, layoutDots, viewPagerPaymentList, showAddCreditCard())
        // A refresh from the adapter and a tap on the reload button both just ask the ViewModel
        // for the list again.
        adapter.setOnRefreshListener {
            refreshCardList()
        }

        //Reload Button
        btReloadT.setSafeOnClickListener {
            refreshCardList()
        }
    }

    /**
     * [refreshCardList] Metódo de atualização do card list
     */
    private fun refreshCardList() {
        // The outcome comes back only through the loading, throwable and cardList observers.
        viewModelBasePay.getCreditCardList()
    }

    /**
     * [showLoadingCardList] Exibir carregamento das informações de cada cartão
     */
    fun showLoadingCardList(value: Boolean) {
        // Flipper children are 0 for the card list, 1 for loading and 2 for the error view.
        if (value) viewLoading()
        else viewCardList()
    }

    override fun onFinishLoadViewModel(viewModel: T) {
        // While loading, the spinner shows and the button is blocked; when loading ends, the list
        // returns and the button rule is applied again.
        viewModelBasePay.loading.observe(this, Observer {
            it?.let { l ->
                if (l) {
                    viewLoading()
                    blockButton()
                } else {
                    viewCardList()
                    verifyEnableButton()
                }
            }
        })

        viewModelBasePay.throwable.observe(this, Observer {
            it?.let {
                // Any non-null error switches to the error view, whose reload button retries.
                viewError()
            }
        })

        viewModelBasePay.cardList.observe(this, Observer {
            // Each emitted list is passed to the adapter, which therefore must already exist when
            // the observer fires.
            it?.let { l -> adapter.addCreditList(l) }
        })

        viewModelBasePay.deleteCardData.observe(this, Observer {
            // Removes the page at the position stored by the last pageSelected call.
            it?.let { data ->
                if (data) adapter.deletePage(position)
            }
        })
        // The pair's first value is the brand id, written into creditCardType; the name and the
        // preview brand are updated only when the second value is non-null. Safe calls skip the
        // writes if no type was reported yet.
        viewModelBasePay.cardFlag.observe(this, Observer {
            it?.let { data ->
                creditCardType?.id = data.first
                data.second?.let { cardName ->
                    creditCardType?.name = cardName
                    adapter.setTypeCardInView(data.first)
                }
            }
        })
        viewModelBasePay.cardInvalid.observe(this, Observer {
            it?.let { l ->
                if (l) dialogError(
                    "Número do cartão é invalido ou não tem suporte, por favor, tente outro cartão ou digite novamente o número do cartão."
                )
            }
        })
        // Ends the path started at the button when the brand was unknown: the returned id is used
        // to build the new card for the subclass.
        viewModelBasePay.cardFlagVerify.observe(this, Observer {
            it?.let { data ->
                validations?.createNewCard(data.first)?.let { newCard ->
                    newCard(newCard)
                }
            }
        })

        //Refresh Cards list
        if (showUserCreditCard()) refreshCardList()
        // The subclass hook runs after every base observer is registered.
        onFinishLoadPayViewModel(viewModel)
    }

    abstract fun onFinishLoadPayViewModel(viewModel: T)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the scanner request is handled here; a scanned number replaces the text of the card
        // number field.
        if (requestCode == CameraPayment.REQUEST_SCAN) {
            val res = CameraPayment.getResult(this, requestCode, resultCode, data)
            res?.let {
                edtPaymentCardNumber.setText(res.cardNumber)
            }
        }
    }

    /**
     * [setBaseContentView] Override para setar o layout da activity
     */
    override fun setBaseContentView(): Int = R.layout.activity_payment_v2

    /**
     * The adapter calls this on every page change, and the stored position and card are what the
     * delete, menu and button logic read.
     */
    override fun pageSelected(position: Int, oldPosition: Int, creditCardModel: ResponseCreditCardListV2.CreditCardModel) {
        this.position = position
        myCreditCard = creditCardModel
        if (creditCardModel.cardTypeFunctionEnum == EnumPayType.ADD_CARD) {
            // The add-card page collapses to a 100 dp peek so the form stays visible, then
            // validation is re-run to refresh the form status.
            bottomSheetBehavior.setPeekHeight(100.toDp)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            validations?.verifyFields()
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            // For saved cards the peek height equals the sheet's current height, so collapsing it
            // still leaves it fully shown.
            bottomSheetBehavior.setPeekHeight(
                bottom_sheet.height
            )
        }
        btnStatus()
        hideKeyboard()
        // Rebuilds the menu so the trash action appears or disappears with the new page.
        menu?.let {
            onCreateOptionsMenu(it)
        }
    }

    /**
     * Re-applies the button rule for the newly selected page.
     */
    private fun btnStatus() {
        if (myCreditCard?.cardTypeFunctionEnum == EnumPayType.ADD_CARD) {
            verifyEnableButton()
        } else {
            verifyEnableButton()
        }
    }

    private fun viewCardList() {
        flipperPayment.displayedChild = 0
    }

    private fun viewLoading() {
        flipperPayment.displayedChild = 1
    }

    private fun viewError() {
        flipperPayment.displayedChild = 2
    }

    private fun enableButton() {
        bsMyPlanBtnVerify?.isEnabled = true
    }

    private fun blockButton() {
        bsMyPlanBtnVerify?.isEnabled = false
    }

    /**
     * [newCard] Botão para finalizar/enviar dados
     */
    abstract fun newCard(card: NewCard)

    fun setTopMsgCardList(msg: String) {
        labelCardsList.text = msg
    }

    /**
     * Replaces the label set from buttonLabel during setup.
     */
    protected fun changeButtonLabel(label: String) {
        bsMyPlanBtnVerify?.text = label
    }

    /**
     * [selectedCard] Botão para finalizar/enviar dados
     */
    abstract fun selectedCard(card: Card)

    /**
     * [buttonLabel] Abstract para setar o texto do botão de pagamento
     */
    abstract fun buttonLabel(): String


    override fun onBackPressed() {
        // The listener hears of the cancel before the activity closes.
        mPaymentCallback?.cancel()
        hideKeyboard()
        super.onBackPressed()
    }

    protected fun paymentInReview(id: String? = null) {
        // A null id is reported as an empty string, then the screen closes.
        mPaymentCallback?.successReviewPayment(id ?: "")
        finish()
    }

    protected fun successPayment(id: String? = null) {
        // Same as paymentInReview, but reports a successful payment.
        mPaymentCallback?.successPayment(id ?: "")
        finish()
    }

    /**
     * Returns null instead of Unit when the swipe view is absent.
     */
    protected fun swipeArrow(): Unit? = swipe?.toArrow()

    protected fun swipeLine(): Unit? = swipe?.toLine()

    override fun onDestroy() {
        super.onDestroy()
        unlockInAppMessage()
    }

    companion object {
        /**
         * Being in the companion object, the callback is shared by every instance and stays set
         * after the activity finishes, until it is replaced; it is meant to be set before the
         * screen opens.
         */
        private var mPaymentCallback: OnPaymentListener? = null

        fun setOnPaymentListener(callback: OnPaymentListener) {
            mPaymentCallback = callback
        }
    }
}
