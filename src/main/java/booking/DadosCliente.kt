package booking

import com.google.gson.annotations.SerializedName

//'PessoaID', 'TipoPessoa', 'TipoCliente', 'RazaoSocial', 'CEP', 'Endereco', 'Complemento', 'Bairro', 'Cidade', 'UF', 'Estado', 'IDNacionalidade', 'Nacionalidade', 'Pais', 'IE', 'CNPJ', 'Fone', 'Email', 'Celular'
data class DadosCliente(
    @SerializedName("PessoaID") private val pessoaID: String,
    @SerializedName("TipoPessoa") private val tipoPessoa: String,
    @SerializedName("TipoCliente") private val tipoCliente: String,
    @SerializedName("RazaoSocial") private val razaoSocial: String,
    @SerializedName("CEP") private val cEP: String,
    @SerializedName("Endereco") private val endereco: String,
    @SerializedName("Complemento") private val complemento: String,
    @SerializedName("Bairro") private val bairro: String,
    @SerializedName("Cidade") private val cidade: String,
    @SerializedName("UF") private val uF: String,
    @SerializedName("Estado") private val estado: String,
    @SerializedName("IDNacionalidade") private val iDNacionalidade: String,
    @SerializedName("Nacionalidade") private val nacionalidade: String,
    @SerializedName("Pais") private val pais: String,
    @SerializedName("IE") private val iE: String,
    @SerializedName("CNPJ") private val cNPJ: String?,
    @SerializedName("Fone") private val fone: String,
    @SerializedName("Email") private val email: String?,
    @SerializedName("Celular") private val celular: String?
)
