/*
 * One trailer record: owner document, plate, registration numbers, make and model, traction flag,
 * coded types, municipality, colour, axle count and city code, each under an explicit JSON key.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CarretaExtratta extends UniRestRequest {
    @JsonProperty(value = "CPFCNPJProprietario")
    public String cpfCnpjProprietario;

    @JsonProperty(value = "Placa")
    public String placa;

    /**
     * RNTRC and RENAVAM are held as Long, so any leading zeros in these numbers are not kept.
     */
    @JsonProperty(value = "RNTRC")
    public Long rntrc;

    @JsonProperty(value = "Chassi")
    public String chassi;

    @JsonProperty(value = "RENAVAM")
    public Long renavam;

    @JsonProperty(value = "Marca")
    public String marca;

    @JsonProperty(value = "Modelo")
    public String modelo;

    /**
     * A primitive boolean is never null and so is always sent, as false when unset, whereas the
     * boxed fields here drop out when null.
     */
    @JsonProperty(value = "ComTracao")
    public boolean comTracao;

    @JsonProperty(value = "TipoRodagem")
    public Integer tipoRodagem;

    @JsonProperty(value = "TipoContrato")
    public Integer tipoContrato;

    @JsonProperty(value = "Municipio")
    public String municipio;

    @JsonProperty(value = "CorVeiculo")
    public String corVeiculo;

    @JsonProperty(value = "QuantidadeEixos")
    public Integer quantidadeEixos;

    @JsonProperty(value = "IBGECidade")
    public Integer ibgeCidade;
}
