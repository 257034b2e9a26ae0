/*
 * Menu entry that Gson decodes from the JSON keys named on each field and that Room stores as a
 * table keyed by id; note that the Posicao key fills menuId.
 */
package br.com.jalvonex.movida.repository.home.menu.response

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
class ResponseMenu(
    @SerializedName("id")
    @PrimaryKey
    val id: Int,

    @SerializedName("Posicao")
    val menuId: Int,

    @SerializedName("DeepLinkAndroid")
    val deepLinkAndroid: String,

    @SerializedName("DeepLinkIos")
    val deepLinkIos: String,

    @SerializedName("Titulo")
    val title: String,

    @SerializedName("Ordem")
    val orderMenu: Int,
)
