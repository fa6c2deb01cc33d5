/*
 * Vehicle registration payload linking plate, chassis and RENAVAM to the owner's and driver's
 * documents, with traction, axle count, wheel type, contract and IBGE codes.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class VeiculoCadastroExtratta extends UniRestRequest {

    @JsonProperty("CPFCNPJProprietario")
    public String cpfCnpjProprietario;
    @JsonProperty("CPFMotorista")
    public String cpfMotorista;
    @JsonProperty("Placa")
    public String placa;
    @JsonProperty("Chassi")
    public String chassi;
    /**
     * RENAVAM is a Long, so leading zeros cannot be carried in this value.
     */
    @JsonProperty("RENAVAM")
    public Long renavam;
    @JsonProperty("Marca")
    public String marca;
    @JsonProperty("Modelo")
    public String modelo;
    /**
     * comTracao is a primitive boolean, so NON_NULL never drops it and an unset value is sent as
     * false.
     */
    @JsonProperty("ComTracao")
    public boolean comTracao;
    @JsonProperty("TipoRodagem")
    public Integer tipoRodagem;
    @JsonProperty("TipoContrato")
    public Integer tipoContrato;
    @JsonProperty("QuantidadeEixos")
    public Integer quantidadeEixos;
    @JsonProperty("IBGECidade")
    public Integer ibgeCidade;
}
