/*
 * Jackson-mapped payer of a Mercado Pago payment order. With NON_NULL, any field left unset is
 * left out of the JSON, so a payer with only an email serializes as just {"email": ...}.
 */
package br.telnerio.commons.core.mercadopago.pagamentos;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MPPayer {

    @JsonProperty("email")
    private String email;

    /**
     * Kept as first_name on the wire; the Java name is camel case only.
     */
    @JsonProperty("first_name")
    private String firstName;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
}
