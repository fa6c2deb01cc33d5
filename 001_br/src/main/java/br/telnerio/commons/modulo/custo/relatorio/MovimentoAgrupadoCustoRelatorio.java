package br.telnerio.commons.modulo.custo.relatorio;

import java.math.BigDecimal;

class MovimentoAgrupadoCustoRelatorio {
	private String tipoDocumento;
	private BigDecimal quantidadeMovimentada;
	private BigDecimal valorMovimentado;

	/**
	 * 
	 * @return the tipoDocumento
	 */
	public String getTipoDocumento() {
		return tipoDocumento;
	}

	/**
	 * 
	 * @param tipoDocumento the tipoDocumento to set
	 */
	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	/**
	 * 
	 * @return the quantidadeMovimentada
	 */
	public BigDecimal getQuantidadeMovimentada() {
		return quantidadeMovimentada;
	}

	/**
	 * 
	 * @param quantidadeMovimentada the quantidadeMovimentada to set
	 */
	public void setQuantidadeMovimentada(BigDecimal quantidadeMovimentada) {
		this.quantidadeMovimentada = quantidadeMovimentada;
	}

	/**
	 * 
	 * @return the valorMovimentado
	 */
	public BigDecimal getValorMovimentado() {
		return valorMovimentado;
	}

	/**
	 * 
	 * @param valorMovimentado the valorMovimentado to set
	 */
	public void setValorMovimentado(BigDecimal valorMovimentado) {
		this.valorMovimentado = valorMovimentado;
	}
}
