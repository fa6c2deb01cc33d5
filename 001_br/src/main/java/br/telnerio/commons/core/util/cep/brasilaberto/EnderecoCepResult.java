/*
 * Jackson maps the JSON "result" object of the reply into enderecoCep, while the response code
 * checked by BuscaCEPBrasilAberto is inherited from UniRestResponse.
 */
package br.telnerio.commons.core.util.cep.brasilaberto;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EnderecoCepResult extends UniRestResponse {

    @JsonProperty("result")
    private EnderecoCepBrasilAberto enderecoCep;

    public EnderecoCepBrasilAberto getEnderecoCep() {
        return enderecoCep;
    }

    public void setEnderecoCep(EnderecoCepBrasilAberto enderecoCep) {
        this.enderecoCep = enderecoCep;
    }

    @Override
    public String getMensagemUsuario() {
        return null;
    }
}
