/*
 * Gson body that nests an SDK token inside a parametros object, next to a matriz string with a
 * fixed default. create builds one from a bare token. Both classes compare, hash and print by
 * their fields.
 */
package cnh.request

import com.google.gson.annotations.SerializedName

class RequestCnhProtocol(
    @SerializedName("parametros") private val params: ParamsCnh,
    @SerializedName("matriz") private val matriz: String = "sdk_movida_ocr"
) {
    /**
     * Serialized as a JSON object holding token_sdk; equality depends only on tokenSdk.
     */
    class ParamsCnh(@SerializedName("token_sdk") private val tokenSdk: String) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ParamsCnh) {
                return false
            }

            if (tokenSdk != other.tokenSdk) return false

            return true
        }

        override fun hashCode(): Int {
            return tokenSdk.hashCode()
        }

        override fun toString(): String {
            return "ParamsCnh(tokenSdk=$tokenSdk)"
        }
    }

    companion object Factory {
        /**
         * Always uses the default matriz; callers needing another value must call the constructor
         * directly.
         */
        fun create(sdkProtocol: String): RequestCnhProtocol {
            return RequestCnhProtocol(ParamsCnh(sdkProtocol))
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is RequestCnhProtocol) {
            return false
        }

        if (params != other.params) return false
        if (matriz != other.matriz) return false

        return true
    }

    override fun hashCode(): Int {
        var result = params.hashCode()
        // Combines both fields with the usual 31 multiplier, so objects equal by params and matriz
        // share a hash code.
        result = 31 * result + matriz.hashCode()
        return result
    }


    override fun toString(): String {
        return "RequestCnhProtocol(params=$params, matriz=$matriz)"
    }
}
