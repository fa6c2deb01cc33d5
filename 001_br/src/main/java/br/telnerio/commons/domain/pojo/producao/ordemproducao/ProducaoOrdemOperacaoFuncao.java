/*
 * Labour function of an order operation, adding the owning operation id and a standard time that
 * keeps its first value.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import java.math.BigDecimal;

public class ProducaoOrdemOperacaoFuncao extends AbstractProducaoFuncao {
	
	private Long idProducaoOrdemOperacao;
	private BigDecimal tempoPadraoOriginal;

	public Long getIdProducaoOrdemOperacao() {
		return idProducaoOrdemOperacao;
	}

	public void setIdProducaoOrdemOperacao(Long idProducaoOrdemOperacao) {
		this.idProducaoOrdemOperacao = idProducaoOrdemOperacao;
	}
	
	/**
	 * When unset, this copies getTempoPadrao on first read and keeps that value: read at 10, it
	 * stays 10 even if the standard time later becomes 12.
	 */
	public BigDecimal getTempoPadraoOriginal() {
		if (this.tempoPadraoOriginal == null) {
			this.tempoPadraoOriginal = this.getTempoPadrao();
		}
		return tempoPadraoOriginal;
	}

	public void setTempoPadraoOriginal(BigDecimal tempoPadraoOriginal) {
		this.tempoPadraoOriginal = tempoPadraoOriginal;
	}
	
}
