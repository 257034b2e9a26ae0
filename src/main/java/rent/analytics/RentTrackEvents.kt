/*
 * Sends the rent flow's analytics events through Activity extensions. Funnel steps are single
 * named events, while the store-change, purchase and cart methods pack store codes, dates and car
 * or extra data into bundles or tracking models. The purchase method and both cart methods return
 * early when their required receiver is null, turn missing values into empty strings or zero, and
 * catch any exception, reporting it through sendException instead of passing it to the caller.
 * buildCartEvent supplies the location and date fields shared by both cart events.
 */
package rent.analytics

import android.app.Activity
import android.os.Bundle
import app.reservation.model.CarGroup2
import app.reservation.model.GroupItem
import app.store.model.StoreSimpleItem
import com.pridera.rac.view.rentFlowV3.flow.RentStep2CarsV3
import dates.DateValues
import evrafen.mode.ScheduleMode
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.marketing.sendEventAddedToCart
import velralin.com.baseproject.marketing.sendEventPurchase
import velralin.com.baseproject.marketing.track.models.TrackEventAddToCart
import velralin.com.baseproject.marketing.track.models.TrackEventRentPurchase
import velralin.com.baseproject.toolbox.extentions.crypto.toTransactionID
import velralin.com.baseproject.toolbox.libs.firebase.sendException

/**
 * Tracker centralizado para os eventos analíticos do fluxo RAC.
 */
object RentTrackEvents {

    /**
     * Funil: escolha da unidade mais próxima.
     */
    fun nearestStoreFunnelEvent(activity: Activity?) =
        activity.createEvent("funil_escolhalojaproxima_pv_rac")

    /**
     * Evento de seleção de uma nova loja próxima, com a loja anterior, a nova
     * loja e o grupo do veículo.
     */
    fun storeChangeEvent(
        activity: Activity?,
        newStoreIata: String,
        oldStoreIata: String,
        groupModel: String
    ) = activity.createEvent("Nova_Grupo_Selecionado_Loja_Proxima", Bundle().apply {
        // The parameters take the new store first, but the bundle puts the old store under loja
        // and the new one under nova_loja_selecionada, so swapped arguments at a call site
        // silently swap the keys.
        putString("loja", oldStoreIata)
        putString("nova_loja_selecionada", newStoreIata)
        putString("grupo", groupModel)
    })

    /**
     * Funil: escolha da loja.
     */
    fun storeChoiceFunnelEvent(activity: Activity?) =
        activity.createEvent("funil_escolhaloja_pv_rac")

    /**
     * Funil: escolha do carro.
     */
    fun carChoiceFunnelEvent(activity: Activity?) =
        activity.createEvent("funil_escolhacarro_pv_rac")

    /**
     * Funil: seleção de opcionais.
     */
    fun optionsFunnelEvent(activity: Activity?) =
        activity.createEvent("funil_escolhaopcionais_pv_rac")

    /**
     * Funil: preenchimento dos dados dos condutores.
     */
    fun driverDataFunnelEvent(activity: Activity?) =
        activity.createEvent("funil_dadoscondutor_pv_rac")

    /**
     * Funil: resumo da reserva.
     */
    fun summaryFunnelEvent(activity: Activity?) =
        activity.createEvent("funil_resumoreserva_pv_rac")

    /**
     * Evento de compra, `reserva_efetuada` e `funil_reservaefetuada_pv_rac`
     * (+ mensal/grupo conforme o modo).
     */
    fun sendReservationCompleted(
        activity: Activity?,
        storeOrigin: StoreSimpleItem?,
        storeReturn: StoreSimpleItem?,
        dates: DateValues?,
        carGroup2: CarGroup2?,
        optionalString: String?,
        mode: ScheduleMode?
    ) {
        // Nothing is sent without an activity or a car group. Every other nullable input only
        // falls back to an empty string, zero, or no extra mode event.
        if (activity == null || carGroup2 == null) return
        try {
            // A missing reservation id, coupon, date or IATA code becomes an empty string, so the
            // purchase model always receives non-null text.
            val code = carGroup2.reservaId ?: ""
            val contractCod = optionalString ?: ""
            val takeDate = dates?.takeValues?.request ?: ""
            val endDate = dates?.leaveValues?.request ?: ""
            val originIata = storeOrigin?.iata ?: ""
            val returnIata = storeReturn?.iata ?: ""
            val qtd = carGroup2.carGroup?.count ?: 0
            // The total comes from minValue and the administrative fee from totalCost. With no
            // carGroup, both are 0.0 and quantidade is 0.
            val totalValue = carGroup2.carGroup?.minValue ?: 0.0
            val adminFee = carGroup2.carGroup?.totalCost ?: 0.0
            activity.sendEventPurchase(
                TrackEventRentPurchase(
                    reservaID = code,
                    cupom = contractCod,
                    localRetiradaCodigoIata = originIata,
                    localDevolucaoCodigoIata = returnIata,
                    dataRetirada = takeDate,
                    dataDevolucao = endDate,
                    valorTotal = totalValue,
                    quantidade = qtd.toLong(),
                    taxAdm = adminFee
                )
            )
            // Unlike the purchase model, this bundle uses the raw reservaId and a nullable
            // minValue. With no carGroup, minValue.toString() yields the text null, while a
            // minValue of 150.0 gives 150.0.
            val dataBundle = Bundle().apply {
                putString("CodigoReserva", carGroup2.reservaId)
                putString("TransactionID", toTransactionID(carGroup2.reservaId))
                putString("CodigoVeiculo", carGroup2.code)
                putString("TotalReserva", carGroup2.carGroup?.minValue.toString())
            }
            // Every completed reservation sends the same bundle under these two names, and the
            // mode then adds at most one more event.
            activity.sendEvent("reserva_efetuada", dataBundle)
            activity.sendEvent("funil_reservaefetuada_pv_rac", dataBundle)
            // MONTHLY adds the mensal funnel event and INVERTED adds the grupo one, so a monthly
            // booking sends three events in total; a null or any other mode sends only the two
            // above.
            when (mode) {
                ScheduleMode.MONTHLY ->
                    activity.sendEvent("funil_reservaefetuada_pv_racmensal", dataBundle)

                ScheduleMode.INVERTED ->
                    activity.sendEvent("funil_reservaefetuada_pv_racgrupo", dataBundle)

                else -> Unit
            }
        } catch (ex: Exception) {
            // Reports and swallows any failure. Events already sent before the exception stay
            // sent, so a failure partway through can leave only part of the set delivered.
            sendException(ex)
        }
    }

    // ---------------------------------------------------------------------
    // Produto — Add to Cart
    // ---------------------------------------------------------------------

    private fun buildCartEvent(
        storeOrigin: StoreSimpleItem?,
        storeReturn: StoreSimpleItem?,
        dates: DateValues?
    ): TrackEventAddToCart {
        // Fills only the location and date fields, each only when its source is non-null; every
        // other field keeps the model's default until the caller sets it.
        val cartEvent = TrackEventAddToCart()
        if (storeOrigin != null) cartEvent.localRetiradaCodigoIata = storeOrigin.iata
        if (storeReturn != null) cartEvent.localDevolucaoCodigoIata = storeReturn.iata
        if (dates != null) {
            cartEvent.dataRetirada = dates.takeValues.request
            cartEvent.dataDevolucao = dates.leaveValues.request
        }
        return cartEvent
    }

    /**
     * Envia o evento de carro adicionado ao carrinho.
     */
    fun addCarToCart(
        v: RentStep2CarsV3?,
        storeOrigin: StoreSimpleItem?,
        storeReturn: StoreSimpleItem?,
        dates: DateValues?,
        carGroup2: CarGroup2?
    ) {
        // A null v returns early, and a null v.activity skips the send through the safe call
        // below.
        if (v == null) return
        try {
            val cartEvent = buildCartEvent(storeOrigin, storeReturn, dates)
            // Without a car group, only the shared location and date fields are sent. Here
            // valorTotal comes from weight and quantidade from count, falling back to 0.0 and 0
            // when there is no carGroup.
            if (carGroup2 != null) {
                cartEvent.produtoID = carGroup2.code ?: ""
                cartEvent.itemNome = carGroup2.title ?: ""
                cartEvent.valorTotal = carGroup2.carGroup?.weight ?: 0.0
                cartEvent.quantidade = carGroup2.carGroup?.count?.toLong() ?: 0
                cartEvent.itemCategoria = "Grupo"
            }
            v.activity?.sendEventAddedToCart(cartEvent)
        } catch (ex: Exception) {
            sendException(ex)
        }
    }

    /**
     * Envia o evento de opcional adicionado ao carrinho.
     */
    fun addExtraToCart(
        activity: Activity?,
        storeOrigin: StoreSimpleItem?,
        storeReturn: StoreSimpleItem?,
        dates: DateValues?,
        qtd: Int,
        groupItem: GroupItem?,
        category: String
    ) {
        // Returns without sending anything when there is no activity.
        if (activity == null) return
        try {
            val cartEvent = buildCartEvent(storeOrigin, storeReturn, dates)
            if (groupItem != null) {
                cartEvent.produtoID = groupItem.code ?: ""
                cartEvent.itemNome = groupItem.name ?: ""
                // Extras not marked included are valued 0.0. An item with code ADD is priced per
                // unit, so total 30.0 with selectedQuantity 2 gives 60.0; any other item uses
                // total unchanged.
                cartEvent.valorTotal = when {
                    !groupItem.included -> 0.0
                    groupItem.code == "ADD" ->
                        (groupItem.total ?: 0.0) * groupItem.selectedQuantity.toLong()

                    else -> groupItem.total ?: 0.0
                }
                // Multiplies the selected units by qtd whatever the price rule above; for example,
                // 2 units with qtd 3 gives 6, and qtd 0 gives 0.
                cartEvent.quantidade = groupItem.selectedQuantity.toLong() * qtd
                cartEvent.itemCategoria = category
            }
            activity.sendEventAddedToCart(cartEvent)
        } catch (ex: Exception) {
            sendException(ex)
        }
    }
}
