/*
 * Wraps the payer's phone, bound to the JSON key phone, as an instance of the order package's
 * Phone type.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Phone;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Payer {

    @JsonProperty("phone")
    private Phone phone;

    public Phone getPhone() {
        return phone;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }
}
