/*
 * Gson model pairing optional file and person ids, both starting null.
 */
package cnh.request

import com.google.gson.annotations.SerializedName

class FileInfo {
    @SerializedName("ArquivoID")
    private var fileId: String? = null

    @SerializedName("PessoaID")
    private var personId: String? = null
}
