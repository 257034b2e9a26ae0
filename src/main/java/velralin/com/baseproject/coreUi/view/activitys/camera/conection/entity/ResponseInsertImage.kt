/*
 * Maps an image upload reply: a success flag and message, an optional data object carrying an
 * ArquivoID, and an optional credDefence status. Each class overrides toString to print its own
 * fields, and the outer one chains into the nested ones.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseInsertImage {
    @SerializedName("success")
    @Expose
    var success: Boolean = false

    @SerializedName("credDefence")
    @Expose
    var credDefence: CredDefence? = null

    @SerializedName("data")
    @Expose
    var data: Data? = null

    @SerializedName("msg")
    @Expose
    var msg: String? = ""

    inner class Data {
        @SerializedName("ArquivoID")
        @Expose
        var arquivoID: Int? = null

        override fun toString(): String {
            return "Data{" +
                    "arquivoID=" + arquivoID +
                    '}'
        }
    }


    inner class CredDefence {
        @SerializedName("id")
        @Expose
        var id: String? = null

        @SerializedName("state")
        @Expose
        var state: String? = null

        @SerializedName("state_id")
        @Expose
        var stateId: Int? = null

        override fun toString(): String {
            return "CredDefence{" +
                    "id=" + id +
                    ", state='" + state + '\''.toString() +
                    ", stateId=" + stateId +
                    '}'
        }
    }

    /**
     * Nested objects print through their own toString, and null ones print as "null". The
     * '\''.toString() only adds a quote, so a reply prints as
     * ResponseInsertImage{credDefence=null, success=true, msg='ok', data=Data{arquivoID=5}}.
     */
    override fun toString(): String {
        return "ResponseInsertImage{" +
                "credDefence=" + credDefence +
                ", success=" + success +
                ", msg='" + msg + '\''.toString() +
                ", data=" + data +
                '}'
    }
}
