/*
 * Owner payload carrying identification, RNTRC, contract type and nested lists of contacts and
 * addresses, each address an EnderecoExtratta serialized under its own NON_NULL rule.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProprietarioExtratta extends UniRestRequest {

    @JsonProperty("CnpjCpf")
    public String cnpjCpf;
    @JsonProperty("RazaoSocial")
    public String razaoSocial;
    @JsonProperty("NomeFantasia")
    public String nomeFantasia;
    @JsonProperty("DataNascimento")
    public String dataNascimento;
    @JsonProperty("RNTRC")
    public Long rntrc;
    @JsonProperty("TipoContrato")
    public Integer tipoContrato;
    /**
     * A null list is left out of the JSON, but an empty list is not null and is still sent as an
     * empty array.
     */
    @JsonProperty("Contatos")
    public List<ContatoExtratta> contatos;
    @JsonProperty("Enderecos")
    public List<EnderecoExtratta> enderecos;
}
