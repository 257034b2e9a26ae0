/*
 * Declares the Retrofit suspend endpoints for user accounts: CEP lookup, credit cards, photo,
 * login and social login, password recovery, profile create and update, activation codes and push
 * token registration. Every method returns a Retrofit Response, so a non-2xx status does not
 * throw, and the caller must check isSuccessful before reading the body. Bodies come wrapped in
 * BaseResponse or BaseResponseConnection, except the card insert and delete responses. Several
 * methods share one server route and differ only in HTTP method, header or body.
 */
package com.pridera.user.repository.user

import data.model.RequestAttachToFirebase
import data.model.LoginRequest
import data.model.SocialLinkRequest
import data.model.RequestUpdatePassword
import data.model.PersonIdRequest
import data.model.RequestRecoverCode
import data.model.UserProfile
import data.model.RequestUserSocialChain
import data.model.RequestUserSocialConnect

import app.model.Address
import app.model.PersonResponse
import app.model.FileResponse
import app.model.SocialAccounts

import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestCreditCardDetails
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestDeleteCreditCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestFavoriteCreditCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.reservation.RequestRentInsertCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseDeleteCreditCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseInsertCreditCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseInsertCreditCardV2
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Interface com todos os endPoints de chamdas para banco de dados usuário
 */
interface UserEndPointsV2 {

    /**
     * Busca o endereço pelo CEP
     */
    @GET("data/cep/numero/{cep}")
    suspend fun getCep(
        @Path(value = "cep", encoded = true) cep: String
    ): Response<BaseResponse<Address>>

    /**
     * This uses the same route as the next method, but via GET with no body, so no filter is sent.
     */
    @GET("cartao/consultaCartoes")
    suspend fun getCreditCardsListV2(): Response<BaseResponse<List<Card>>>

    @POST("cartao/consultaCartoes")
    suspend fun getCreditCardsListWithFilterV2(
        @Body body: RequestCreditCardDetails
    ): Response<BaseResponse<List<Card>>>

    /**
     * This posts to cliente/insertCartao and parses ResponseInsertCreditCard. insertCreditCardV2
     * takes the same request but posts to cartao/insertCartao and parses a different response
     * type.
     */
    @POST("cliente/insertCartao")
    suspend fun insertCreditCard(
        @Body rentBodyInsertPayment: RequestRentInsertCard
    ): Response<ResponseInsertCreditCard>

    @POST("cartao/insertCartao")
    suspend fun insertCreditCardV2(
        @Body rentBodyInsertPayment: RequestRentInsertCard
    ): Response<ResponseInsertCreditCardV2>

    @POST("cliente/favoriteCard")
    suspend fun favoriteCreditCard(
        @Body rentBodyFavoriteCard: RequestFavoriteCreditCard
    ): Response<BaseResponseConnection>

    @POST("cliente/excluirCartao")
    suspend fun deleteCreditCard(
        @Body deleteCardBody: RequestDeleteCreditCard
    ): Response<ResponseDeleteCreditCard>

    /**
     * Pega a url da imagem
     */
    @POST("cliente/recuperarFoto")
    suspend fun getUserPhoto(
        @Body body: PersonIdRequest
    ): Response<BaseResponse<FileResponse>>

    /**
     * The trailing slash is part of the resolved URL, so removing it changes the request path.
     */
    @POST("auth/gerar_codigo/")
    suspend fun recoverCode(
        @Body body: RequestRecoverCode
    ): Response<BaseResponse<Any>>


    @POST("auth/alterar_senha_api")
    suspend fun changePassword(
        @Body body: RequestUpdatePassword
    ): Response<BaseResponseConnection>

    /**
     * This shares its PUT route with updateUser and insertNewUser. Only this variant sends the
     * User-Token header, and Retrofit omits that header when token is null.
     */
    @PUT("pessoaspf/insert_update")
    suspend fun updatePasswordUser(
        @Header("User-Token") token: String?,
        @Body body: UserProfile
    ): Response<BaseResponseConnection>

    /**
     * This uses the same GET route as getUserAlreadyExists but adds the User-Token header. With
     * encoded = true the CPF is inserted as given, so a reserved character such as a slash would
     * alter the path.
     */
    @GET("pessoaspf/dados/cpf/{cpf}")
    suspend fun getUserData(
        @Header("User-Token") token: String,
        @Path(value = "cpf", encoded = true) cpf: String
    ): Response<BaseResponse<Usuario>>

    /**
     * Sends the profile with no token header, using the same UserProfile body type as insertion.
     */
    @PUT("pessoaspf/insert_update")
    suspend fun updateUser(@Body body: UserProfile): Response<BaseResponseConnection>

    /**
     * Endpoint de login
     */
    @POST("auth/login")
    suspend fun auth(
        @Body body: LoginRequest
    ): Response<BaseResponse<PersonResponse>>


    /**
     * This is the same request as getUserData without the User-Token header, and it returns the
     * same Usuario wrapper.
     */
    @GET("pessoaspf/dados/cpf/{cpf}")
    suspend fun getUserAlreadyExists(@Path(value = "cpf", encoded = true) cpf: String): Response<BaseResponse<Usuario>>


    @PUT("pessoaspf/insert_update")
    suspend fun insertNewUser(
        @Body newUser: UserProfile
    ): Response<BaseResponseConnection>

    @GET("pessoaspf/codigo/tipo/email/cpf/{cpf}")
    suspend fun sendCodeForActivateUser(@Path(value = "cpf", encoded = true) cpf: String): Response<BaseResponse<Boolean>>


    /**
     * The code comes first and the CPF second, matching the path; swapping them at the call site
     * silently sends the wrong values.
     */
    @GET("pessoaspf/token/codigo/{code}/cpf/{cpf}")
    suspend fun codeValidation(
        @Path(value = "code", encoded = true) code: String,
        @Path(value = "cpf", encoded = true) cpfCode: String
    ): Response<BaseResponse<Boolean>>


    /**
     * Social login returns the same PersonResponse wrapper as auth, so both login paths can share
     * response handling.
     */
    @POST("auth/login_social")
    suspend fun authSocial(@Body userProfile: SocialLinkRequest): Response<BaseResponse<PersonResponse>>

    @POST("pessoaspf/verificaLoginsSociais")
    suspend fun verifySocialAccounts(@Body body: RequestUserSocialChain): Response<BaseResponse<SocialAccounts>>

    /**
     * Attach and detach share RequestUserSocialConnect and differ only in route.
     */
    @POST("pessoaspf/assoc_id_social")
    suspend fun attachIdSocial(@Body socialIdRequest: RequestUserSocialConnect): Response<BaseResponseConnection>

    @POST("pessoaspf/desconectar_id_social")
    suspend fun detachIdSocial(@Body socialIdRequest: RequestUserSocialConnect): Response<BaseResponseConnection>

    @POST("notificacao/save_token")
    suspend fun attachFirebaseTokenInUser(@Body body: RequestAttachToFirebase): Response<BaseResponseConnection>


}
