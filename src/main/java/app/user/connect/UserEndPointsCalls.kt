/*
 * Suspending extension functions on UserEndPointsV2. Each passes its arguments to one endpoint
 * inside connectIn and returns connectIn's result unchanged, so callers handle success and failure
 * on that result.
 */
package app.user.connect

import com.pridera.user.repository.user.UserEndPointsV2
import data.model.RequestAttachToFirebase
import data.model.UserProfile
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.connectIn

/**
 * The endpoint calls that UserRepository makes for the jobs whose helpers in this package are
 * decompiled coroutine state machines (UserAlreadyExistsCoroutine, CodeValidationCoroutine,
 * CodeValidationV2Coroutine, GenerateActivationCodeCall, GetAddressCall, SendFirebaseTokenCall,
 * UpdateUserDataCoroutine; UpdatePasswordCall's request runs through connectIn in UserRepository).
 * Each runs the same request through connectIn.
 */
suspend fun UserEndPointsV2.userAlreadyExists(cpf: String) =
    connectIn { it.getUserAlreadyExists(cpf) }

/**
 * The code fills the first path segment and the cpf the second.
 */
suspend fun UserEndPointsV2.getCodeValidation(code: String, cpf: String) =
    connectIn { it.codeValidation(code, cpf) }

/**
 * Sends code.toString(), so leading zeros never reach the server: a code held as the Int 42 goes
 * out as "42", never "0042".
 */
suspend fun UserEndPointsV2.getCodeValidationV2(code: Int, cpf: String) =
    connectIn { it.codeValidation(code.toString(), cpf) }

suspend fun UserEndPointsV2.generateCodeForActivateUser(cpf: String) =
    connectIn { it.sendCodeForActivateUser(cpf) }

suspend fun UserEndPointsV2.getAddressData(cep: String) =
    connectIn { it.getCep(cep) }

/**
 * userId and token are wrapped, in that order, in one RequestAttachToFirebase body.
 */
suspend fun UserEndPointsV2.sendFireBaseTokenForUser(userId: String, token: String) =
    connectIn { it.attachFirebaseTokenInUser(RequestAttachToFirebase(userId, token)) }

/**
 * The whole UserProfile is sent as given; nothing here filters its fields.
 */
suspend fun UserEndPointsV2.updateUserData(userInfo: UserProfile) =
    connectIn { it.updateUser(userInfo) }
