/*
 * Describes a named party with CpfOuCnpj, numeric RNTRC, a nested EnderecoEfrete and a
 * payment-responsibility flag; null members are left out of the JSON.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ParticipanteEfrete extends UniRestRequest
{
    @JsonProperty(value = "NomeOuRazaoSocial")
    public String nomeOuRazaoSocial;

    @JsonProperty(value = "CpfOuCnpj")
    public String cpfOuCnpj;

    @JsonProperty(value = "RNTRC")
    public Long rntrc;

    @JsonProperty(value = "Endereco")
    public EnderecoEfrete endereco;

    /**
     * Boolean rather than boolean, so an unset flag is omitted instead of sent as false.
     */
    @JsonProperty(value = "ResponsavelPeloPagamento")
    public Boolean responsavelPeloPagamento;
}
