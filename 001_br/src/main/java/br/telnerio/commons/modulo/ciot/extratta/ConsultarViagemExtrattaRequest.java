/*
 * Jackson body for querying trips. It carries the same credential and audit fields as the other
 * trip requests, plus two lookup lists: trip ids and control numbers.
 */
package br.telnerio.commons.modulo.ciot.extratta;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Null lists are omitted, so a caller that fills only one of the two lists sends only that key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConsultarViagemExtrattaRequest extends UniRestRequest {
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

    @JsonProperty(value = "IdsViagem")
    public List<Long> idsViagem;

    @JsonProperty(value = "NumerosControle")
    public List<String> numerosControle;
}
