package com.pridera.supportscreens.sendEvaluation.repository

import okhttp3.MultipartBody
import okhttp3.RequestBody

import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import app.feedback.Feedback

/**
 * Interface com todos os endPoints de chamdas para banco de dados rating app
 */
interface RatingAppEndPoints {

    /**
     * Endpoint utilizado para enviar a avaliação de uma reserva
     */
    @POST("avaliacao/reserva")
    fun sendEvaluationRent(
            @Body rentBodyFeedback: Feedback?
    ): Call<BaseResponseConnection>

    /**
     * Endpoint utilizado para enviar a avaliação geral, com arquivo anexo
     */
    @Multipart
    @POST("avaliacao/geral")
    fun sendEvaluation(
            @Part file: MultipartBody.Part?,
            @Part("Avaliacao") Avaliacao: RequestBody?,
            @Part("VersaoApp") VersaoApp: RequestBody?,
            @Part("VersaoBuild") VersaoBuild: RequestBody?,
            @Part("Sistema") Sistema: RequestBody?,
            @Part("Comentario") Comentario: RequestBody?
    ): Call<BaseResponseConnection>

}
