/*
 * A user account model whose fields each map to a JSON key through Gson's SerializedName, so
 * property names can differ from the wire names. Every property is mutable and starts as null or
 * false, so a key that is absent from the JSON leaves that default in place. Club membership
 * details are nested in an inner class that holds one object of the same kind. Calling save()
 * passes the whole object to registerSession together with the application context.
 */
package velralin.com.baseproject.coreUi.repository.dataBase.userSession.models

import com.google.gson.annotations.SerializedName
import velralin.com.baseproject.application.BaseApplication
import velralin.com.baseproject.coreUi.repository.registerSession

class Usuario {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("PessoaID")
    var pessoaID: String? = null

    @SerializedName("cpf")
    var cpf: String? = null

    @SerializedName("rg")
    var rg: String? = null

    @SerializedName("nome")
    var nome: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("senha")
    var senha: String? = null

    @SerializedName("token")
    var token: String? = null

    @SerializedName("data_nascimento")
    var dataNascimento: String? = null

    @SerializedName("sexo")
    var sexo: String? = null

    @SerializedName("telefone")
    var telefone: String? = null

    @SerializedName("celular")
    var celular: String? = null

    @SerializedName("endereco_logradouro")
    var endereco: String? = null

    /**
     * The only numeric address field, so a non-null JSON value here must be an integer; the other
     * address parts, including the postal code, are kept as text.
     */
    @SerializedName("endereco_numero")
    var numero: Int? = null

    @SerializedName("endereco_bairro")
    var enderecoBairro: String? = null

    @SerializedName("endereco_complemento")
    var complemento: String? = null

    @SerializedName("endereco_cidade")
    var cidade: String? = null

    @SerializedName("endereco_cep")
    var cep: String? = null

    @SerializedName("municipio_natural_ibge")
    var municipioNatualIbge: String? = null

    @SerializedName("uf_natural")
    var ufNatural: String? = null

    @SerializedName("cnh_nro")
    var numeroCNH: String? = null

    @SerializedName("cnh_token")
    var cnhToken: String? = null

    @SerializedName("cnh_categoria")
    var cnhCategoria: String? = null

    @SerializedName("cnh_validade")
    var cnhValidade: String? = null

    @SerializedName("cnh_dataemissao")
    var cnhDataEmissao: String? = null

    @SerializedName("cnh_prontuario")
    var cnhProntuario: String? = null

    @SerializedName("endereco_ibge_cidade")
    var codigoIBGE: String? = null

    @SerializedName("endereco_uf")
    var estado: String? = null

    @SerializedName("cartao")
    var cartao: String? = null

    @SerializedName("creditrequest")
    var creditRequest: String? = null

    @SerializedName("creditrequest_data")
    var creditRequestData: String? = null

    /**
     * Filled from a nested JSON object under this key; it stays null when the key is missing.
     */
    @SerializedName("clubeMovida")
    var clubeMovida: SessionCyveRel? = null

    /**
     * These flags default to false, so a missing key reads the same as an explicit false.
     */
    @SerializedName("MovidaMoveVoce")
    var movidaMoveVoce = false

    @SerializedName("accountApple")
    var isApple = false

    @SerializedName("accountGoogle")
    var isGoogle = false

    @SerializedName("accountFacebook")
    var isFacebook = false

    @SerializedName("possuiFoto")
    var isPossuiFoto = false

    @SerializedName("cadastro_completo")
    var isCadastroCompleto = false

    @SerializedName("aptoQrCode")
    var isAptoQrCode = false

    /**
     * These two have no SerializedName, so with Gson's default naming they match JSON keys spelled
     * exactly like the field names; nothing in this class sets them.
     */
    var cnhIsValid = false
    var genderIcon: Int? = null


    /**
     * Hands this instance to registerSession with BaseApplication.context, so that context must
     * already be available when this is called; the object is passed whole, including senha and
     * token.
     */
    fun save() {
        registerSession(BaseApplication.context, this)
    }

    /**
     * Being an inner class, each instance keeps a reference to the Usuario that contains it; every
     * membership value is read as a String or left untyped.
     */
    inner class SessionCyveRel {
        @SerializedName("A009_PlanosClubeMovidaID")
        var a009PlanosClubeMovidaID: String? = null

        @SerializedName("AdesaoID")
        var adesaoID: String? = null

        @SerializedName("AgenciaID")
        var agenciaID: String? = null

        @SerializedName("Aprovado")
        var aprovado: String? = null

        @SerializedName("BandeiraID")
        var bandeiraID: String? = null

        @SerializedName("Bonus")
        var bonus: String? = null

        /**
         * Typed as Any?, so Gson fills it with its generic form for whatever JSON arrives here,
         * such as a map, a list, a string, a number or a boolean; readers must check the runtime
         * type before using it.
         */
        @SerializedName("CondutoresAdicionais")
        var condutoresAdicionais: Any? = null

        @SerializedName("data_adesao")
        var dataAdesao: String? = null

        @SerializedName("DataCancelamento")
        var dataCancelamento: String? = null

        @SerializedName("data_vencimento")
        var dataVencimento: String? = null

        @SerializedName("Desconto")
        var desconto: String? = null

        @SerializedName("FimCarencia")
        var fimCarencia: String? = null

        @SerializedName("FinalCartao")
        var finalCartao: String? = null

        @SerializedName("MembroDesde")
        var membroDesde: String? = null

        @SerializedName("MessagePassword")
        var messagePassword: String? = null

        @SerializedName("PeriodoTeste")
        var periodoTeste: String? = null

        @SerializedName("PlanoTitulo")
        var planoTitulo: String? = null

        @SerializedName("Pontuacao")
        var pontuacao: String? = null

        @SerializedName("ProximoPagamento")
        var proximoPagamento: String? = null

        @SerializedName("Status")
        var status: String? = null

        @SerializedName("StatusID")
        var statusID: String? = null

        @SerializedName("TaxaCancelamento")
        var taxaCancelamento: String? = null

        @SerializedName("TempoVigencia")
        var tempoVigencia: String? = null

        /**
         * Monetary amounts stay as text, and no arithmetic on them happens in this class.
         */
        @SerializedName("Valor")
        var valor: String? = null

        @SerializedName("ValorDesc")
        var valorDesc: String? = null
    }
}
