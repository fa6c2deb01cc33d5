/*
 * Groups five pre-trip integration results, one each for origin client, destination client, owner,
 * driver and vehicle, each with its own success flag and message.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import java.io.Serializable;

public class IntegracoesPreViagemExtratta implements Serializable {

    public static final long serialVersionUID = -1;

    public IntegracaoPreViagemRetornoExtratta clienteOrigem;
    public IntegracaoPreViagemRetornoExtratta clienteDestino;
    public IntegracaoPreViagemRetornoExtratta proprietario;
    public IntegracaoPreViagemRetornoExtratta motorista;
    public IntegracaoPreViagemRetornoExtratta veiculo;
}
