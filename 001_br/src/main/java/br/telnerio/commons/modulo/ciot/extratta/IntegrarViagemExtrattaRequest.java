/*
 * Base body for sending a trip: credentials, company identifiers, audit user data and the full
 * nested trip payload, with null fields omitted.
 */
package br.telnerio.commons.modulo.ciot.extratta;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.modulo.ciot.extratta.json.DadosViagemExtratta;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class IntegrarViagemExtrattaRequest extends UniRestRequest {
    @JsonProperty(value = "Token")
    public String token;

    /**
     * The key is CnpjAplicacao here, cased differently from the cancel and query requests, and the
     * alter request inherits it.
     */
    @JsonProperty(value = "CnpjAplicacao")
    public String cnpjAplicacao;

    @JsonProperty(value = "CNPJEmpresa")
    public String cnpjEmpresa;

    @JsonProperty(value = "DocumentoUsuarioAudit")
    public String documentoUsuarioAudit;

    @JsonProperty(value = "NomeUsuarioAudit")
    public String nomeUsuarioAudit;

    @JsonProperty(value = "DadosViagem")
    public DadosViagemExtratta dadosViagem;
}
