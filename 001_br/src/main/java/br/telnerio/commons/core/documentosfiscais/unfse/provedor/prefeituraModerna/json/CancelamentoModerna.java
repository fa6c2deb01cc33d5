/*
 * Jackson bean holding only the cancellation reason, read and written under the key Motivo with no
 * length or emptiness check.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CancelamentoModerna {

    @JsonProperty("Motivo")
    private String motivo;

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }
}
