/*
 * Declares Retrofit endpoints for sending, retrieving and removing CNH images and their analysis.
 * Suspend methods return Response, so an HTTP error status comes back as a value for the caller to
 * inspect. insertFullCNH and removerCnh instead return a nullable Call that the caller must
 * execute or enqueue itself.
 */
package com.pridera.user.repository.cnh

import cnh.request.FileInfo
import cnh.request.ImageAnalysisData
import cnh.request.ImageAnalysisRequest
import cnh.request.CnhProtocolBody
import cnh.request.RequestCnhImage
import cnh.request.RequestCnhProtocol

import cnh.model.CnhProtocolResponse
import cnh.model.CnhRecord

import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Interface com todos os endPoints de chamdas para banco de dados cnh
 */
interface CnhEndPointsV2 {

    @POST
    suspend fun getProtocolCnh(
        @Url url: String,
        @Body requestCnhProtocol: RequestCnhProtocol
    ): Response<CnhProtocolResponse>

    /**
     * Insere a imagem da CNH
     */
    @POST("cliente/inserirImagemCNH")
    fun insertFullCNH(
        @Body data: ImageAnalysisData
    ): Call<BaseResponse<Any>>?

    @POST("cliente/recuperaAnaliseCNH")
    suspend fun recoverFullCNHAnalysis(
        @Body body: CnhProtocolBody
    ): Response<BaseResponse<CnhRecord>>

    /**
     * Insere a imagem da CNH em PDF
     */
    @POST("cliente/inserirImagemCnhPdf")
    suspend fun insertFullCNHPDF(
        @Body imageAnalysisRequest: ImageAnalysisRequest
    ): Response<BaseResponse<Any>>


    /**
     * The body is typed Any and not wrapped in BaseResponse, so the caller must interpret its
     * shape.
     */
    @POST("cliente/recuperarImagemCNH")
    suspend fun recuperarCnh(
        @Body body: RequestCnhImage
    ): Response<Any>

    /**
     * Remove a imagem da CNH
     */
    @POST("cliente/removerImagemCNH")
    fun removerCnh(
        @Body file: FileInfo
    ): Call<BaseResponse<FileInfo>>?
}
