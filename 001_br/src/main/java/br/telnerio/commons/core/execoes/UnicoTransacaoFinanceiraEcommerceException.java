/*
 * A checked user-message exception that also records the payment method involved; it is built from
 * code and message only, so it has no cause, logaErro is false and getDetalhe returns an empty
 * string.
 */
package br.telnerio.commons.core.execoes;

public class UnicoTransacaoFinanceiraEcommerceException extends UnicoMensagemUsuarioException {
	
	private String metodoPagamento;

	public UnicoTransacaoFinanceiraEcommerceException(String codigoErro, String message, String metodoPagamento) {
		super(codigoErro, message);
		this.metodoPagamento = metodoPagamento;
	}
	
	public String getMetodoPagamento() {
		return metodoPagamento;
	}
}
