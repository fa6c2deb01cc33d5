/*
 * Trip dates for collection, expected delivery and fiscal document issue, all kept as strings, so
 * they are sent in whatever format the caller sets.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DatasExtratta extends UniRestRequest {
    @JsonProperty(value = "DataColeta")
    public String dataColeta;

    @JsonProperty(value = "DataPrevisaoEntrega")
    public String dataPrevisaoEntrega;

    @JsonProperty(value = "DataEmissaoDocumentosFiscal")
    public String dataEmissaoDocumentosFiscal;
}
