/*
 * Response holder, extending UniRestResponse, carrying a result object and a list of messages,
 * each exposed as a public field and through a getter and setter.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.MensagemSicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

import java.util.List;

public class SolicitaMovimentacaoSicoobResponse extends UniRestResponse{

	public ResultadoSolicitacaoMovimentacaoSicoob resultado;
	public List<MensagemSicoob>                   mensagens;

	public ResultadoSolicitacaoMovimentacaoSicoob getResultado() {
		return resultado;
	}

	public void setResultado(ResultadoSolicitacaoMovimentacaoSicoob resultado) {
		this.resultado = resultado;
	}

	public List<MensagemSicoob> getMensagens() {
		return mensagens;
	}

	public void setMensagens(List<MensagemSicoob> mensagens) {
		this.mensagens = mensagens;
	}

	@Override
	public String getMensagemUsuario() {
		// This returns null whatever the result or messages hold, so any error text in mensagens
		// has to be read by the caller directly.
		return null;
	}
}
