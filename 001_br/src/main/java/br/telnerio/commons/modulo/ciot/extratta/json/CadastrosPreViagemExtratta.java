/*
 * Groups the registration records sent ahead of a trip: origin and destination clients, owner,
 * driver, vehicle and trailers. Each goes under a fixed key and is left out when null.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CadastrosPreViagemExtratta extends UniRestRequest {
    @JsonProperty(value = "ClienteOrigem")
    public ClienteExtratta clienteOrigem;

    @JsonProperty(value = "ClienteDestino")
    public ClienteExtratta clienteDestino;

    @JsonProperty(value = "Proprietario")
    public ProprietarioExtratta proprietario;

    @JsonProperty(value = "Motorista")
    public MotoristaExtratta motorista;

    @JsonProperty(value = "Veiculo")
    public VeiculoCadastroExtratta veiculo;

    /**
     * A list, so several trailers fit in one request; NON_NULL still sends an empty list as an
     * empty array.
     */
    @JsonProperty(value = "Carretas")
    public List<CarretaExtratta> carretas;

}
