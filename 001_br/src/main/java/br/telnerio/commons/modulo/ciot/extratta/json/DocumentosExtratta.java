/*
 * Document numbers that tie a trip to its parties (origin and destination clients, branch, driver
 * and owner), plus the fiscal document number, all as strings.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Strings keep formatted or zero-padded document numbers exactly as given, and null entries are
 * left out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentosExtratta extends UniRestRequest {
    @JsonProperty(value = "ClienteOrigemDocumento")
    public String clienteOrigemDocumento;

    @JsonProperty(value = "ClienteDestinoDocumento")
    public String clienteDestinoDocumento;

    @JsonProperty(value = "FilialDocumento")
    public String filialDocumento;

    @JsonProperty(value = "NumeroDocumentoFiscal")
    public String numeroDocumentoFiscal;

    @JsonProperty(value = "MotoristaDocumento")
    public String motoristaDocumento;

    @JsonProperty(value = "ProprietarioDocumento")
    public String proprietarioDocumento;
}
