/*
 * Holds the details of a vehicle group as read from JSON, mostly as text fields under Gson names.
 * Equality, hashing and the text form are all built from the full set of 29 properties, which are
 * checked in the same order each time. Most properties are lateinit. The object is only fully
 * usable after every one of them has been filled. Until then, any read of a missing one throws,
 * and that includes calls to equals, hashCode and toString.
 */
package response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResponseGroupsDetails : Serializable {
    /**
     * This rule applies to each lateinit property here. If the JSON omits the key, the field stays
     * unset. If the JSON sends an explicit null, Gson stores that null. Either way, reading the
     * property throws UninitializedPropertyAccessException.
     */
    @SerializedName("GrupoID")
    lateinit var groupId: String

    @SerializedName("Grupo")
    lateinit var group: String

    @SerializedName("ACRIS")
    lateinit var acris: String

    @SerializedName("Picture")
    lateinit var picture: String

    @SerializedName("CategoriaID")
    lateinit var categoryId: String

    @SerializedName("TamanhoID")
    lateinit var sizeId: String

    @SerializedName("ArCondicionado")
    lateinit var airConditioning: String

    @SerializedName("CambioAutomatico")
    lateinit var automaticGearbox: String

    @SerializedName("Modelos")
    lateinit var models: String

    @SerializedName("StatusID")
    lateinit var statusId: String

    /**
     * The three Double properties are not lateinit. They start at 0.0, so a missing key leaves 0.0
     * and reading the property does not throw.
     */
    @SerializedName("ValorCaucao")
    var caucao: Double = 0.0

    @SerializedName("NroMalas")
    lateinit var bags: String

    @SerializedName("NroPassageiros")
    lateinit var passengers: String

    @SerializedName("Motorizacao")
    lateinit var engine: String

    @SerializedName("NroPortas")
    lateinit var doors: String

    @SerializedName("InfoComplementar")
    lateinit var complementaryInfo: String

    @SerializedName("GCategoriaID")
    lateinit var gCategoryId: String

    @SerializedName("Web_Categoria")
    lateinit var webCategory: String

    @SerializedName("DescricaoCurta")
    lateinit var shortDescription: String

    @SerializedName("ValorDiaria_GTF")
    var dailyRate: Double = 0.0

    @SerializedName("SimuladorAMPF_CodigoFIPE")
    lateinit var fipeCode: String

    @SerializedName("ValorCaucaoSemProtecao")
    var caucaoWithoutProtection: Double = 0.0

    @SerializedName("Tamanho")
    lateinit var size: String

    @SerializedName("ModeloMFlex")
    lateinit var mflexModel: String

    @SerializedName("Thumb")
    lateinit var thumb: String

    @SerializedName("Thumb2")
    lateinit var thumb2: String

    @SerializedName("Thumb3")
    lateinit var thumb3: String

    @SerializedName("Thumb4")
    lateinit var thumb4: String

    @SerializedName("ThumbPerfil")
    lateinit var thumbProfile: String

    /**
     * Compares every property one by one and stops at the first difference. It does not check the
     * exact class, so a subclass instance can compare equal to this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseGroupsDetails) return false

        if (groupId != other.groupId) return false
        if (group != other.group) return false
        if (acris != other.acris) return false
        if (picture != other.picture) return false
        if (categoryId != other.categoryId) return false
        if (sizeId != other.sizeId) return false
        if (airConditioning != other.airConditioning) return false
        if (automaticGearbox != other.automaticGearbox) return false
        if (models != other.models) return false
        if (statusId != other.statusId) return false
        // Double values are compared as numbers here, not as text. For example, 0.0 and -0.0 count
        // as equal in this check.
        if (caucao != other.caucao) return false
        if (bags != other.bags) return false
        if (passengers != other.passengers) return false
        if (engine != other.engine) return false
        if (doors != other.doors) return false
        if (complementaryInfo != other.complementaryInfo) return false
        if (gCategoryId != other.gCategoryId) return false
        if (webCategory != other.webCategory) return false
        if (shortDescription != other.shortDescription) return false
        if (dailyRate != other.dailyRate) return false
        if (fipeCode != other.fipeCode) return false
        if (caucaoWithoutProtection != other.caucaoWithoutProtection) return false
        if (size != other.size) return false
        if (mflexModel != other.mflexModel) return false
        if (thumb != other.thumb) return false
        if (thumb2 != other.thumb2) return false
        if (thumb3 != other.thumb3) return false
        if (thumb4 != other.thumb4) return false
        if (thumbProfile != other.thumbProfile) return false

        return true
    }

    /**
     * Folds the field hashes in the same order as equals. Each step is result = 31 * result +
     * next. For example, if groupId hashes to 1 and group to 2, the result after two steps is 31 *
     * 1 + 2 = 33. Int overflow wraps around silently, which is expected for hash codes.
     */
    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + acris.hashCode()
        result = 31 * result + picture.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + sizeId.hashCode()
        result = 31 * result + airConditioning.hashCode()
        result = 31 * result + automaticGearbox.hashCode()
        result = 31 * result + models.hashCode()
        result = 31 * result + statusId.hashCode()
        result = 31 * result + caucao.hashCode()
        result = 31 * result + bags.hashCode()
        result = 31 * result + passengers.hashCode()
        result = 31 * result + engine.hashCode()
        result = 31 * result + doors.hashCode()
        result = 31 * result + complementaryInfo.hashCode()
        result = 31 * result + gCategoryId.hashCode()
        result = 31 * result + webCategory.hashCode()
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + dailyRate.hashCode()
        result = 31 * result + fipeCode.hashCode()
        result = 31 * result + caucaoWithoutProtection.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + mflexModel.hashCode()
        result = 31 * result + thumb.hashCode()
        result = 31 * result + thumb2.hashCode()
        result = 31 * result + thumb3.hashCode()
        result = 31 * result + thumb4.hashCode()
        result = 31 * result + thumbProfile.hashCode()
        return result
    }

    /**
     * The labels follow the JSON spelling, such as grupoID, not the Kotlin property names. Because
     * every lateinit property is read, this throws if any of them is unset.
     */
    override fun toString(): String {
        return "ResponseGroupsDetails(grupoID=$groupId, grupo=$group, aCRIS=$acris, picture=$picture, categoriaID=$categoryId, tamanhoID=$sizeId, arCondicionado=$airConditioning, cambioAutomatico=$automaticGearbox, modelos=$models, statusID=$statusId, valorCaucao=$caucao, nroMalas=$bags, nroPassageiros=$passengers, motorizacao=$engine, nroPortas=$doors, infoComplementar=$complementaryInfo, gCategoriaID=$gCategoryId, web_Categoria=$webCategory, descricaoCurta=$shortDescription, valorDiaria_GTF=$dailyRate, simuladorAMPF_CodigoFIPE=$fipeCode, valorCaucaoSemProtecao=$caucaoWithoutProtection, tamanho=$size, modeloMFlex=$mflexModel, thumb=$thumb, thumb2=$thumb2, thumb3=$thumb3, thumb4=$thumb4, thumbPerfil=$thumbProfile)"
    }


}
