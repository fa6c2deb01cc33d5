/*
 * Jackson-serialized body for cancelling a trip. It carries the credential and company
 * identifiers, the audit user's document and name, the trip id and a cancellation reason, each
 * under an explicit JSON key.
 */
package br.telnerio.commons.modulo.ciot.extratta;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NON_NULL drops any field left null, so an unset audit field or reason is left out of the JSON
 * instead of being sent as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CancelarViagemExtrattaRequest extends UniRestRequest {
    @JsonProperty(value = "Token")
    public String token;

    @JsonProperty(value = "CNPJAplicacao")
    public String cnpjAplicacao;

    @JsonProperty(value = "CNPJEmpresa")
    public String cnpjEmpresa;

    @JsonProperty(value = "DocumentoUsuarioAudit")
    public String documentoUsuarioAudit;

    @JsonProperty(value = "NomeUsuarioAudit")
    public String nomeUsuarioAudit;

    @JsonProperty(value = "ViagemId")
    public Long viagemId;

    @JsonProperty(value = "MotivoCancelamento")
    public String motivoCancelamento;
}
