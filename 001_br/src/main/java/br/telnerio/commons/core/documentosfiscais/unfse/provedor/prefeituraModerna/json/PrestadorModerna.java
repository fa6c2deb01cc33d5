/*
 * Jackson bean holding only the provider's municipal registration, bound to InscricaoMunicipal as
 * a Long, so it goes out as a JSON number.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PrestadorModerna {

    @JsonProperty("InscricaoMunicipal")
    private Long inscricaoMunicipal;

    public Long getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(Long inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }
}
