/*
 * Defines Portuguese error texts, most ending with their numeric code, plus an extension that
 * turns any possibly null Throwable into a displayable message.
 */
package velralin.com.baseproject.coreUi.repository.base.connection.constants

const val e50 = "Usuário não autorizado (50)"
const val e51 = "Conexão não permitida (51)"
const val e52 = "Erro do servidor interno (52)"
const val e53 = "Solicitação inválida (53)"
const val e54 = "Não encontrado (54)"
const val e55 = "(55)"
const val e56 = "(56)"
const val e100 = "Solicitação inválida (ligue para o suporte do aplicativo) (100)"
const val e110 = "Tempo limite de conexão (110)"
const val e111 = "Sem conexão"
const val e112 = "Tempo esgotado, tente novamente"
const val e113 = "Falha na conexão"
const val e200 = "Problema com a resposta (200)"
const val e201 = "API não encontrada (201)"
const val e202 = "Problema com a resposta (202)"
const val e203 = "Erro desconhecido (203)"
const val e300 = "Solicitação inválida (ligue para o suporte do aplicativo) (300)"

fun Throwable?.getThisMessage(): String {
    // A null receiver or a null message both fall back to e203, so callers always get a non-null
    // string.
    return this?.message ?: e203
}
