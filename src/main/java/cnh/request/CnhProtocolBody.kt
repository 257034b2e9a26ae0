/*
 * Gson request body carrying one protocol string under the key ProtocoloCNH.
 */
package cnh.request

import com.google.gson.annotations.SerializedName

class CnhProtocolBody(
    @SerializedName("ProtocoloCNH")
    private val cnhProtocol: String
)
