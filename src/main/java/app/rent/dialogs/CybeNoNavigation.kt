/*
 * Provides Activity and Context extension functions that launch the web check-in, extra-driver and
 * pre-authorization screens, each building an Intent with Anko's intentFor and a fixed extra key.
 * A full Reserva travels under "web_checkin_reservation_data_key" to CybeNoActivityV2 and
 * EvraFenActivity. CybeNoActivityV3 and EvraFenActivityV2 receive only a reservation ID under
 * "intent_data_key". The sample helpers parse one embedded JSON reservation with Gson and pass it
 * to the same launchers. Of the launchers shown, only openCybeNoV2 also sends an analytics event,
 * through trackCybeNoClick, before starting its screen.
 */
package app.rent.dialogs

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.booking2.Reserva
import velralin.com.baseproject.coreUi.view.activitys.camera.startCaptureDocument
import com.google.gson.Gson
import com.pridera.rac.view.cybeno.CybeNoActivityV2
import com.pridera.rac.view.cybeno.CybeNoActivityV3
import com.pridera.rac.view.cybeno.evraFen.evraFenCheckIn.EvraFenActivity
import com.pridera.rac.view.cybeno.evraFen.evraFenCheckIn.EvraFenActivityV2
import com.pridera.rac.view.cybeno.evraFen.insertExtraDrivers.InsertExtraDriversActivity
import com.pridera.rac.view.cybeno.payment.PreAuthorizationActivity
import org.jetbrains.anko.intentFor
import model.plans.PlanValue
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener

/**
 * Navigation extensions para Web Check-in
 */

/**
 * Reserva de exemplo para demonstração
 */
private fun createSampleReserva(): Reserva = Gson().fromJson(
    """{
                "RID": "10214852",
                "ReservaID": "10214852",
                "ServicosEspeciais": "/",
                "TabelaID": "8584",
                "Protecoes": "MBAS",
                "ValorCaucao": "R$200,00",
                "ValorCaucaoSemProtecao": "R$12000,00",
                "AgenciaID": "0",
                "EmpresaID": null,
                "CanalID": "24",
                "DataAFormat": "22/04/2021 10:10",
                "R_Data": "18/02/2021 16:00",
                "R_Loja": "BRASILIA AEROPORTO",
                "D_Data": "19/02/2021 16:00",
                "D_Loja": "BRASILIA AEROPORTO",
                "GrupoID": "AX",
                "Titulo": "Cancelado",
                "Sigla": "MFLX10",
                "R_FilialID": "28",
                "D_FilialID": "28",
                "StatusRS": "0",
                "Data": "2020-10-22 10:10:43",
                "Referencia": "",
                "SecurityCode": null,
                "ValorComPrePagamento": null,
                "StatusPrePagamento": null,
                "DescontoPrePagamento": null,
                "ParcelasPrePagamento": null,
                "CartaoIDPrePagamento": null,
                "LancamentoIDPrePagamento": null,
                "OrigemPrePagamento": null,
                "MensalFlex": "1",
                "OrigemDescPrePagamento": "",
                "AnaliseCredito": "2",
                "AnaliseCriminal": "2",
                "AnaliseCriminalPagador": "2",
                "KMFranquia": "3500",
                "patio": null,
                "vaga": null,
                "totalDiarias": "R$0,00",
                "totalProtecoes": "R$300,00",
                "totalAdicionais": "R$1396,34",
                "totalSemTaxa": "R$1696,34",
                "totalComTaxa": "R$2035,61",
                "Codigo": "MV1KWGKV02BR",
                "ValidacaoSelfie": "0",
                "ReservaAnual": false,
                "qtdDiarias": 0,
                "isPessoaFisica": true,
                "pessoaJuridica": {
                    "Agencia": null,
                    "Empresa": null
                },
                "CybeNo": false,
                "CybeNoRealizado": false,
                "CybeNoMensagem": "Status da reserva não permite Web Check-in (Cancelado)",
                "mostraBtnCheckin": false,
                "respPreA": {
                    "isPreAutoriza": true,
                    "PGRespID": 1,
                    "InfoFormaID": 1
                },
                "ReservaCodigo": "MV1KWGKV02BR"
            }""".trimIndent(), Reserva::class.java)

/**
 * Launches web check-in V2 with the fixed sample reservation. Because openCybeNoV2 tracks
 * before launching, this also sends a funnel click event with the sample's code, stores and dates.
 */
fun Activity.openCybeNoWithSample() {
    // A new Reserva is parsed from the embedded JSON on each call, so two launches never share one
    // sample instance.
    val sampleReserva = createSampleReserva()

    openCybeNoV2(sampleReserva)
}

/**
 * Fecha web check-in e retorna resultado
 */
fun Activity.closeCybeNo() {
    // startCaptureDocument is called while this activity is still alive, ahead of setResult and
    // finish. The caller then receives RESULT_OK with an Intent that carries no extras.
    startCaptureDocument()
    setResult(Activity.RESULT_OK, Intent())
    finish()
}

/**
 * Abre pre autorização
 */
fun Context.openPreAuthorization(model: PlanValue, callback: OnPaymentListener) = run {
    // The PlanValue is stored as an extra under "activity_payment_key", so it must be a type that
    // Anko's intentFor can put into extras, such as Serializable or Parcelable.
    val intent = intentFor<PreAuthorizationActivity>(
        "activity_payment_key" to model
    )
    // The receiver may be any Context, not only an Activity, and Android requires
    // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    // The callback is not part of the Intent. It reaches the screen only through this static
    // setter on PreAuthorizationActivity, called right after the launch request.
    PreAuthorizationActivity.setPaymentListener(callback)
}

/**
 * Abre a versão 3 do web check-in
 */
fun Activity.openCybeNoV3(reservaID: String) = run {
    // "intent_data_key" carries only the reservation ID here, the same key openEvraFenV2 uses.
    val intent = intentFor<CybeNoActivityV3>(
        "intent_data_key" to reservaID
    )
    // With NEW_TASK the V3 screen may open in a separate task, depending on its task affinity; the
    // V2 launcher below adds the same flag.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/**
 * Abre a versão 2 do web check-in
 */
fun Activity.openCybeNoV2(reserva: Reserva) = run {
    // Tracking runs first, so the funnel event is already sent even if the launch that follows
    // fails.
    trackCybeNoClick(reserva)
    // V2 receives the whole Reserva, while V3 receives only an ID string.
    val intent = intentFor<CybeNoActivityV2>(
        "web_checkin_reservation_data_key" to reserva
    )
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}


/**
 * Abre tela de motorista extra versão 2
 */
fun Activity.openEvraFenV2(reservaID: String) = run {
    // No NEW_TASK flag is added here, unlike the check-in launchers, so the extra-driver screen
    // opens in the caller's task.
    startActivity(
        intentFor<EvraFenActivityV2>(
            "intent_data_key" to reservaID
        )
    )
}

/**
 * Abre tela de motorista extra
 */
fun Activity.openEvraFen(reserva: Reserva) = run {
    // This uses the same extra key as openCybeNoV2, so both screens read the full Reserva from one
    // extra name.
    startActivity(
        intentFor<EvraFenActivity>(
            "web_checkin_reservation_data_key" to reserva
        )
    )
}

/**
 * Abre tela de motorista extra com dados mock
 */
fun Activity.openEvraFenWithSample() {
    val sampleReserva = createSampleReserva()
    // This uses the same embedded JSON as openCybeNoWithSample, but sends no funnel event, because
    // openEvraFen does no tracking.
    openEvraFen(sampleReserva)
}

/**
 * Abre tela de inserir motoristas extras
 */
fun Activity.openInsertExtraDrivers(
    rendID: String,
    quantity: Int
) = run {
    // The screen reads two extras, "rentID" and "number"; the parameter spelled rendID is stored
    // under "rentID".
    startActivity(
        intentFor<InsertExtraDriversActivity>(
            "rentID" to rendID,
            "number" to quantity
        )
    )
}

/**
 * Abre tela de inserir motoristas extras com dados mock
 */
fun Activity.openInsertExtraDriversDefault() = run {
    // A fixed reservation code is passed with a quantity of 1.
    openInsertExtraDrivers("MV55555555BR", 1)
}
