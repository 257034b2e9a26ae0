/*
 * Wraps the user-related HTTP endpoints of a Retrofit service and turns each reply into the shape
 * its caller expects: a Boolean, a Pair, a Triple, a domain object or a
 * RepositoryResponse<Usuario>. Every public method is a suspend function that runs one endpoint
 * call inside coroutineIO and then branches on the result's Status, SUCCESS or ERROR. auth,
 * authWebSocial and getCodeValidationV2 each chain into authWithToken, passing a cpf or id
 * together with the token from the first reply. getImageUser and refreshSession build their own
 * Retrofit service instead of using the shared one. userInfoOf turns a stored Usuario into the
 * UserProfile body sent by the update calls.
 */
package app.user.connect

import android.content.Context
import com.pridera.user.repository.user.UserEndPointsV2
import app.model.Address
import app.model.FileResponse
import app.model.PersonResponse
import app.model.SocialAccounts
import app.passwordrecovery.RecoverPasswordResult
import data.model.UserProfile
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.connectIn
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.convert
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.sessionErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorTriple
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessTriple
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.repository.registerSession
import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.coreUi.repository.userID
import velralin.com.baseproject.coreUi.repository.userToken
import velralin.com.baseproject.coreUi.view.generics.payment.model.ResponseNewCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.reservation.RequestRentInsertCard
import velralin.com.baseproject.coreUi.view.generics.payment.view.extentions.toCard
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.util.PayUtils
import resources.StringRes
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The context is used for the API config, for localized strings and for the stored session that
 * user(), userID(), userToken() and registerSession read or write.
 */
class UserRepository(
    val context: Context
) {
    /**
     * This shared service serves every call except getImageUser and refreshSession. The setter is
     * private, so only the init block assigns it.
     */
    var endPoints: UserEndPointsV2
        private set

    init {
        // The same config supplies both the base URL and the header client, and the service is
        // built once for each repository instance.
        val config: ApiConfig = MovidaApiConfig(context)
        val client = RetrofitCreate.createHeader(config, true)
        endPoints = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(UserEndPointsV2::class.java)
    }

    /**
     * Copies a Usuario into a new UserProfile field by field, password included.
     * updatePasswordUser and updateUserData use it to build their request bodies.
     */
    private fun userInfoOf(usuario: Usuario) = UserProfile().apply {
        this.cpf = usuario.cpf
        this.rg = usuario.rg
        this.name = usuario.nome
        this.birthDate = usuario.dataNascimento
        this.sex = usuario.sexo
        this.email = usuario.email
        this.phone = usuario.telefone
        this.cellPhone = usuario.celular
        this.cnhNumber = usuario.numeroCNH
        this.cnhExpiry = usuario.cnhValidade
        this.cnhCategory = usuario.cnhCategoria
        this.cnhIssueDate = usuario.cnhDataEmissao
        this.cnhToken = usuario.cnhToken
        this.zipCode = usuario.cep
        this.street = usuario.endereco
        this.addressNumber = usuario.numero
        this.addressComplement = usuario.complemento
        this.city = usuario.cidade
        this.state = usuario.estado
        this.password = usuario.senha
        // Missing, blank or "0" IBGE codes are replaced by a fixed placeholder code
        this.cityIbge = usuario.codigoIBGE.let {
            // For example, null, "", "   " and "0" all get the fixed code, while any other string
            // passes through unchanged, even one that is not numeric.
            if (it.isNullOrBlank() || it == "0")
                "123" else it
        }
    }

    suspend fun userAlreadyExists(cpf: String): Boolean {
        // False is returned both when the request fails and when the success flag is false or
        // missing, so a caller cannot tell an unregistered cpf from a failed call.
        val response = with(endPoints) { coroutineIO { userAlreadyExists(cpf) } }
        return when (response.status) {
            Status.SUCCESS -> response.data?.success ?: false
            Status.ERROR -> false
        }
    }

    suspend fun auth(
        login: String,
        password: String
    ): RepositoryResponse<Usuario> {
        // authCall receives the service itself (this) together with the login and the password.
        val responseConnection = with(endPoints) { coroutineIO { authCall(this, login, password) } }
        return when (responseConnection.status) {
            Status.ERROR -> responseConnection.message.toErrorResponse()
            // A successful reply must carry a PersonResponse. Its cpf and authToken, each "" when
            // null, go to authWithToken for a second request. If data or response is null, the
            // outer elvis returns an error built from data.msg. A response of any other type makes
            // the cast throw ClassCastException.
            Status.SUCCESS ->
                (responseConnection.data?.response as PersonResponse?)
                    ?.let { res ->
                        val response2 = authWithToken(
                            userId = res.cpf ?: "",
                            token = res.authToken ?: ""
                        )
                        when (response2.status) {
                            Status.ERROR -> response2.message.toErrorResponse()
                            Status.SUCCESS -> response2.data
                                ?.let {
                                    // apply changes the Usuario returned by authWithToken in
                                    // place, so it carries the token from the first reply whatever
                                    // token it had before.
                                    it.apply { this.token = res.authToken }
                                    it.toSuccessResponse(response2.message)
                                }
                                ?: response2.message.toErrorResponse()
                        }
                    } ?: responseConnection.data?.msg.toErrorResponse(responseConnection.data?.msg)
        }
    }

    /**
     * Follows the same two-step flow as auth, but it also checks data.success before reading the
     * PersonResponse. A null id or token is sent as "".
     */
    suspend fun authWebSocial(
        id: String?,
        token: String?,
        network: String
    ): RepositoryResponse<Usuario> {
        // The cast to RepositoryResponse<BaseResponse<*>> lets data.success, data.msg and
        // data.response be read whatever element type authSocialCall declares.
        val responseConnection = with(endPoints) { coroutineIO { authSocialCall(this, id ?: "", token ?: "", network) as RepositoryResponse<BaseResponse<*>> } }
        return when (responseConnection.status) {
            Status.ERROR -> {
                responseConnection.message.toErrorResponse()
            }
            Status.SUCCESS -> {
                // Null data and a false success flag both lead to the else branch.
                if (responseConnection.data?.success == true) {
                    (responseConnection.data?.response as PersonResponse?)
                        ?.let { res ->
                            val response2 = authWithToken(
                                userId = res.cpf ?: "",
                                token = res.authToken ?: ""
                            )
                            when (response2.status) {
                                Status.ERROR -> response2.message.toErrorResponse()
                                Status.SUCCESS -> response2.data
                                    ?.let {
                                        it.apply { this.token = res.authToken }
                                        it.toSuccessResponse(response2.message)
                                    }
                                    ?: response2.message.toErrorResponse()
                            }
                        } ?: responseConnection.message.toErrorResponse()
                } else {
                    // Only a msg of exactly "401" gives an error with "401" passed to
                    // toErrorResponse. Any other msg, null included, goes through the call with no
                    // argument.
                    if (responseConnection.data?.msg == "401") {
                        return responseConnection.data?.msg.toErrorResponse("401")
                    }
                    responseConnection.data?.msg.toErrorResponse()
                }
            }
        }
    }

    /**
     * Note the parameter order: token comes first, then userId, while the endpoint takes userId
     * first. The callers in this class pass named arguments.
     */
    suspend fun authWithToken(
        token: String,
        userId: String
    ): RepositoryResponse<Usuario> {
        val responseConnection = with(endPoints) { coroutineIO { authWithTokenConnection(userId, token) } }
        return when (responseConnection.status) {
            Status.ERROR -> {
                // The error keeps its status and message but is retyped as
                // RepositoryResponse<Usuario> through convert.
                convert(responseConnection.status, responseConnection.message)
            }
            Status.SUCCESS -> {
                // authWithTokenMapper unwraps data.response, so both branches return a
                // RepositoryResponse<Usuario>.
                (responseConnection as RepositoryResponse<BaseResponse<Usuario>>).authWithTokenMapper()
            }
        }
    }

    /**
     * A null cpf or newPassword is sent as "". On ERROR the server message is replaced by the
     * localized changePasswordError string.
     */
    suspend fun changeUserPassword(
        cpf: String?,
        password: String,
        newPassword: String?,
    ): Pair<Boolean, String> {
        val response = with(endPoints) { coroutineIO { changeUserPasswordConnection(cpf ?: "", password, newPassword ?: "") } }
        return when (response.status) {
            Status.SUCCESS -> (response.data?.success ?: false) to (response.data?.msg ?: "")
            Status.ERROR -> false to context.getString(StringRes.changePasswordError)
        }
    }

    suspend fun connectToSocialNetwork(
        userId: String,
        clientToken: String,
        network: String,
        token: String
    ): Pair<Boolean, String> {
        val response = with(endPoints) {
            coroutineIO { connectSocialNetworkCall(userId, clientToken, network, token) }
        }
        // This call reads data.status rather than data.success. On ERROR, data.status is still
        // read if data is present, and otherwise false is used.
        return when (response.status) {
            Status.SUCCESS -> (response.data?.status ?: false) to (response.data?.msg ?: "")
            Status.ERROR -> (response.data?.status ?: false) to (response.message ?: "")
        }
    }

    /**
     * With no logged-in user, sessionErrorPair is returned and no request is made. The card is
     * deleted under the stored user's cpf.
     */
    suspend fun deleteUserCreditCards(
        cardId: String
    ): Pair<Boolean, String> {
        val userId = context.user()?.cpf ?: return sessionErrorPair()
        val responseConnection = with(endPoints) { coroutineIO { deleteCreditCardsCall(userId, cardId) } }
        return when (responseConnection.status) {
            // The success flag decides between msg.toSuccessPair() and toErrorPair(msg). If data
            // is null, the elvis branch runs with data?.msg, which is then null as well.
            Status.SUCCESS -> (responseConnection.data?.let {
                if (it.success)
                    return@let it.msg.toSuccessPair()
                toErrorPair(it.msg)
            } ?: toErrorPair(responseConnection.data?.msg))

            Status.ERROR -> toErrorPair(responseConnection.message)
        }
    }

    suspend fun disconnectToSocialNetwork(
        userId: String,
        clientToken: String,
        network: String
    ): Pair<Boolean, String> {
        val response = with(endPoints) {
            // DisconnectSocialNetworkCall is built around the service and then run through call().
            // The reply is read through data.status, as in connectToSocialNetwork.
            coroutineIO { DisconnectSocialNetworkCall(this, userId, clientToken, network).call() }
        }
        return when (response.status) {
            Status.SUCCESS -> (response.data?.status ?: false) to (response.data?.msg ?: "")
            Status.ERROR -> (response.data?.status ?: false) to (response.message ?: "")
        }
    }

    suspend fun favoriteUserCreditCards(
        cardId: String
    ): Pair<Boolean, String> {
        // Unlike deleteUserCreditCards, this call uses the stored user's id rather than the cpf,
        // and cardId is passed before userId.
        val userId = context.user()?.id ?: return sessionErrorPair()
        val responseConnection = with(endPoints) { coroutineIO { FavoriteCreditCardCall(this, cardId, userId).call() } }
        return when (responseConnection.status) {
            Status.SUCCESS -> (responseConnection.data?.let {
                if (it.success)
                    return@let it.msg.toSuccessPair()
                toErrorPair(it.msg)
            } ?: toErrorPair(responseConnection.data?.msg))

            Status.ERROR -> toErrorPair(responseConnection.message)
        }
    }

    /**
     * The message comes from data.msg on success and from the wrapper's message on error, so it
     * may be null in either case.
     */
    suspend fun generateCodeForActivateUser(cpf: String): Pair<Boolean, String?> {
        val res = with(endPoints) { coroutineIO { generateCodeForActivateUser(cpf) } }
        return when (res.status) {
            Status.SUCCESS -> (res.data?.success ?: false) to res.data?.msg
            Status.ERROR -> false to res.message
        }
    }

    /**
     * An Address is returned only when the success flag is true. Null data, a false flag and ERROR
     * all give null.
     */
    suspend fun getAddressData(cep: String): Address? {
        val responseConnection = with(endPoints) { coroutineIO { getAddressData(cep) } }
        return when (responseConnection.status) {
            Status.SUCCESS -> responseConnection.data?.let {
                if (it.success) {
                    it.response as Address?
                } else
                    null
            }
            Status.ERROR -> null
        }
    }

    /**
     * The Triple holds the success flag, then data.msg or the wrapper's message when msg is null,
     * then the token, which is null on ERROR.
     */
    suspend fun getCodeValidation(
        cpf: String,
        token: String
    ): Triple<Boolean, String?, String?> {
        val response = with(endPoints) { coroutineIO { getCodeValidation(cpf, token) } }
        return when (response.status) {
            Status.SUCCESS -> {
                Triple(
                    response.data?.success ?: false,
                    response.data?.msg ?: response.message,
                    response.data?.token
                )
            }
            Status.ERROR -> Triple(false, response.message, null)
        }
    }

    /**
     * typeOfRecoverAccount and value go to the endpoint unchanged. Each failure path falls back to
     * the same fixed message when no message arrives.
     */
    suspend fun getCodeValidationV2(
        typeOfRecoverAccount: Int,
        value: String
    ): RecoverPasswordResult {
        val response = with(endPoints) { coroutineIO { getCodeValidationV2(typeOfRecoverAccount, value) } }
        return when (response.status) {
            Status.SUCCESS -> {
                // If a token comes back, it is checked at once with authWithToken, and value is
                // sent as the user id whatever typeOfRecoverAccount was used. The result then has
                // code 2. With no token it is 1, and the ERROR branch leaves it unset.
                response.data?.token?.let { token ->
                    val usuario = authWithToken(
                        userId = value,
                        token = token
                    )
                    // When the token check fails, the result has status false and carries neither
                    // the received token nor a user.
                    when (usuario.status) {
                        Status.ERROR -> {
                            RecoverPasswordResult(
                                status = false,
                                message = usuario.message ?: "Problemas com os dados do usuário"
                            )
                        }
                        Status.SUCCESS -> {
                            RecoverPasswordResult(
                                status = true,
                                message = response.data?.msg ?: "",
                                code = 2,
                                token = token,
                                user = usuario.data
                            )
                        }
                    }
                } ?: RecoverPasswordResult(
                    status = false,
                    message = response.data?.msg ?: "Problemas com os dados do usuário",
                    code = 1
                )
            }
            Status.ERROR -> RecoverPasswordResult(
                status = false,
                message = response.message ?: "Problemas com os dados do usuário"
            )
        }
    }

    /**
     * On success, the response payload is cast to List<Card>? and each card is changed in place
     * before it is returned. A false flag or null data gives an error Triple.
     */
    suspend fun getCreditCardsListV2(): Triple<Boolean, String, List<Card>?> {
        val response = with(endPoints) { coroutineIO { creditCardsListCall(this) as RepositoryResponse<BaseResponse<*>> } }
        return when (response.status) {
            Status.SUCCESS -> {
                response.data?.let {
                    if (it.success)
                        toSuccessTriple(response.data?.msg,
                            it.response
                                ?.let { l ->
                                    l as List<Card>?
                                }
                                ?.map { card ->
                                    return@map card.apply {
                                        // Only cards that have a flagId get a background, a logo
                                        // and a formatted number. The flag id is converted with
                                        // toInt() and looked up through PayUtils.getCardTypeByID.
                                        this.flagId?.let { fId ->
                                            PayUtils.getCardTypeByID(fId.toInt()).also { cardT ->
                                                this.backgroundRes = cardT.backgroundColor
                                                this.logoRes = cardT.logo
                                            }
                                            // A null card number is formatted as "".
                                            this.numberFormated = PayUtils.formatCardNumberForView(this.number ?: "")
                                        }
                                    }
                                }
                        )
                    else toErrorTriple(it.msg)
                } ?: toErrorTriple(response.data?.msg)
            }
            Status.ERROR -> toErrorTriple(response.message)
        }
    }

    suspend fun getImageUser(): String? {
        // With no stored user id, null is returned before any client is built.
        val userId = context.userID() ?: return null
        // The photo request goes through a freshly built client, not the shared endpoints
        val config: ApiConfig = MovidaApiConfig(context)
        val client = RetrofitCreate.createHeader(config, true)
        val photoEndPoints = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(UserEndPointsV2::class.java)
        val responseConnection = with(photoEndPoints) { coroutineIO { userPhotoCall(this, userId) } }
        val photoResponse: RepositoryResponse<String?> = when (responseConnection.status) {
            // photoResponseMapper maps the FileResponse reply into a RepositoryResponse<String?>.
            Status.SUCCESS -> photoResponseMapper(responseConnection as RepositoryResponse<BaseResponse<FileResponse>>)
            Status.ERROR -> convert(responseConnection.status, responseConnection.message)
        }
        return when (photoResponse.status) {
            // An empty string is also turned into null, so callers only ever get a non-empty value
            // or null.
            Status.SUCCESS -> if (photoResponse.data.isNullOrEmpty()) null else photoResponse.data
            Status.ERROR -> null
        }
    }

    suspend fun getRecoverCode(cpf: String, email: String): Pair<Boolean, String?> {
        val response = with(endPoints) { coroutineIO { getRecoverCodeConnection(cpf, email) } }
        return when (response.status) {
            Status.SUCCESS -> (response.data?.success ?: false) to response.data?.msg
            Status.ERROR -> false to response.message
        }
    }

    suspend fun getSocialChains(): SocialAccounts? {
        val response = with(endPoints) { coroutineIO { getSocialChainsConnection() } }
        return when (response.status) {
            // The payload is cast to SocialAccounts? only when the success flag is true. Otherwise
            // the result is null.
            Status.SUCCESS -> response.data?.let { d ->
                if (d.success)
                    response.data?.response as SocialAccounts?
                else
                    null
            }
            Status.ERROR -> null
        }
    }

    /**
     * The cast is not checked here, so any non-null payload of another type would throw
     * ClassCastException.
     */
    suspend fun insertNewCreditCardWithAutoTwoAuth(requestRentInsertCard: RequestRentInsertCard): ResponseNewCard {
        val response = with(endPoints) { coroutineIO { insertCreditCardTwoAuthCall(requestRentInsertCard) } }
        return when (response.status) {
            Status.SUCCESS -> {
                ResponseNewCard().apply {
                    // An active card (getAtivo() true) counts as success. Otherwise the card
                    // counts as failed, and if the server reports it as registered
                    // (getCadastrado() true), twoAuth is set and a Card is built from the request.
                    if (response.data?.getAtivo() == true) {
                        this.success = true
                        this.msg = response.data?.msg
                    } else {
                        this.success = false
                        this.msg = response.data?.msg
                        if (response.data?.getData()?.getCadastrado() == true) {
                            this.twoAuth = true
                            // The card id comes from getCartaoId(). When it is null, "" is used.
                            this.card = requestRentInsertCard.toCard(response.data?.getData()?.getCartaoId()?.toString() ?: "")
                        }
                    }
                }
            }
            Status.ERROR -> ResponseNewCard().apply {
                this.success = false
                this.msg = response.message
            }
        }
    }

    /**
     * The Triple holds the success flag, the message and pessoaID, and the last two may be null.
     * On ERROR it is false, the wrapper's message and null.
     */
    suspend fun insertUserData(usuario: UserProfile): Triple<Boolean, String?, String?> {
        val response = with(endPoints) { coroutineIO { insertUserDataCall(usuario) } }
        return when (response.status) {
            Status.SUCCESS -> {
                Triple(
                    response.data?.success ?: false,
                    response.data?.msg,
                    response.data?.pessoaID
                )
            }
            Status.ERROR -> Triple(false, response.message, null)
        }
    }

    suspend fun refreshSession(): Boolean {
        // The stored token is read before the request, and the refreshed user is given this same
        // token before it is stored.
        val clientToken = context.userToken()
        // The session refresh goes through a freshly built client, not the shared endpoints
        val config: ApiConfig = MovidaApiConfig(context)
        val client = RetrofitCreate.createHeader(config, true)
        val sessionEndPoints = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(UserEndPointsV2::class.java)
        val responseConnection = with(sessionEndPoints) {
            // RefreshSessionCall receives the session service, the token and this repository.
            coroutineIO { RefreshSessionCall(this, clientToken, this@UserRepository).call() }
        }
        val sessionResponse: RepositoryResponse<Usuario> = when (responseConnection.status) {
            // RefreshSessionResponseMapper turns the successful reply into a
            // RepositoryResponse<Usuario>.
            Status.SUCCESS -> RefreshSessionResponseMapper(responseConnection as RepositoryResponse<BaseResponse<Usuario>>).map()
            Status.ERROR -> convert(responseConnection.status, responseConnection.message)
        }
        return when (sessionResponse.status) {
            Status.ERROR -> false
            Status.SUCCESS -> {
                sessionResponse.data?.let { d ->
                    var f = false
                    d.apply {
                        this.token = clientToken
                    }.let { d2 ->
                        context.registerSession(d2) {
                            // The flag is set only from inside the registerSession callback.
                            f = it
                        }
                    }
                    // f is read as soon as registerSession returns, so it is true only if the
                    // callback ran and reported true before that. Otherwise the method returns
                    // false.
                    f
                } ?: false
            }
        }
    }

    suspend fun sendFireBaseTokenForUser(userId: String, token: String): Boolean {
        val response = with(endPoints) { coroutineIO { sendFireBaseTokenForUser(userId, token) } }
        return when (response.status) {
            // False is returned both when the request fails and when the success flag is false or
            // missing.
            Status.SUCCESS -> response.data?.success ?: false
            Status.ERROR -> false
        }
    }

    suspend fun updatePasswordUser(
        password: String?,
        usuario: Usuario
    ): Pair<Boolean, String?> {
        // Unlike the other calls, this one goes through connectIn, which supplies the service as
        // it. The new password is sent next to a profile built from usuario, which also carries
        // that user's senha as password.
        val response = with(endPoints) { coroutineIO { connectIn { it.updatePasswordUser(password, userInfoOf(usuario)) } } }
        return when (response.status) {
            Status.SUCCESS -> (response.data?.success ?: false) to response.data?.msg
            Status.ERROR -> false to response.message
        }
    }

    suspend fun updateUserData(
        newUser: Usuario
    ): Pair<Boolean, String?> {
        // The whole Usuario is sent as a UserProfile through userInfoOf, so every mapped field,
        // the password included, goes with the update.
        val response = with(endPoints) { coroutineIO { updateUserData(userInfoOf(newUser)) } }
        return when (response.status) {
            Status.SUCCESS -> (response.data?.success ?: false) to response.data?.msg
            Status.ERROR -> false to response.message
        }
    }
}
