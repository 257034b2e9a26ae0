/*
 * Request body that carries one customer id under the JSON key PessoaID.
 */
package app.booking2

import com.google.gson.annotations.SerializedName

class CustomerIdRequest(@SerializedName("PessoaID") private var customerId: String?)
