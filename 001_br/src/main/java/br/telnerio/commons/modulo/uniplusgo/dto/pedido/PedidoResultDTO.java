/*
 * Pairs the open conta with a comprovante; either stays null unless a caller sets it, since
 * nothing here fills them.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.pedido;

public class PedidoResultDTO {

	/**
	 * Conta aberta.
	 */
	private ContaAbertaDTO contaAberta;

	private ComprovanteDTO comprovante;

	public ContaAbertaDTO getContaAberta() {
		return contaAberta;
	}

	public void setContaAberta(ContaAbertaDTO contaAberta) {
		this.contaAberta = contaAberta;
	}

	public ComprovanteDTO getComprovante() {
		return comprovante;
	}

	public void setComprovante(ComprovanteDTO comprovante) {
		this.comprovante = comprovante;
	}

}
