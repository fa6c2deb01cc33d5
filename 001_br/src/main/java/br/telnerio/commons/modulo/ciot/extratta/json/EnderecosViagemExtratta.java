/*
 * Holds the pickup and delivery addresses of a trip as two plain strings, written under the keys
 * EnderecoColeta and EnderecoEntrega.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Null addresses are left out of the JSON rather than sent as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EnderecosViagemExtratta extends UniRestRequest {

    @JsonProperty("EnderecoColeta")
    public String enderecoColeta;
    @JsonProperty("EnderecoEntrega")
    public String enderecoEntrega;
}
