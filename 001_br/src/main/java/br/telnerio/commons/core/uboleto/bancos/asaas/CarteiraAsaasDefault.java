/*
 * Fixes the Asaas default carteira's codigo and descricao from two static calls and marks it
 * registrada, inheriting all other behaviour from AbstractCarteiraAsaas.
 */
package br.telnerio.commons.core.uboleto.bancos.asaas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

public class CarteiraAsaasDefault extends AbstractCarteiraAsaas {

	public CarteiraAsaasDefault() {
		super(ConsultarSituacaoLoteEnvioEeL.ofuscado(""), CondicaoPagamentoController.ofuscado(""), true);
	}
}
