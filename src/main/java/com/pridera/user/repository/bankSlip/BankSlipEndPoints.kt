package com.pridera.user.repository.bankSlip

import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

import app.bankslip.RequestBankSlip
import app.bankslip.ResponseBankSlip

/**
 * Interface com todos os endPoints de chamdas para banco de dados bankslip
 */
interface BankSlipEndPoints {

    /**
     * Lista as faturas do usuário
     */
    @POST("pessoaspf/lista_faturas")
    fun getUserBankSlip(
            @Body body: RequestBankSlip
    ): Call<BaseResponse<List<ResponseBankSlip>>>

}
