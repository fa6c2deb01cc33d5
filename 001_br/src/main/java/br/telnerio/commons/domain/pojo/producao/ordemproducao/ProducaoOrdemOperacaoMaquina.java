/*
 * Links a machine, whose times come from AbstractProducaoMaquina, to a production order operation.
 * It also keeps standard and setup times captured from the inherited values, so later edits to
 * those values leave the captured originals unchanged.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import java.math.BigDecimal;

public class ProducaoOrdemOperacaoMaquina extends AbstractProducaoMaquina {
	private java.lang.Long idProducaoOrdemOperacao;
	private BigDecimal tempoPadraoOriginal;
	private BigDecimal tempoSetupPadraoOriginal;

	public java.lang.Long getIdProducaoOrdemOperacao() {
		return this.idProducaoOrdemOperacao;
	}

	public void setIdProducaoOrdemOperacao(java.lang.Long value) {
		this.idProducaoOrdemOperacao = value;
	}

	/**
	 * Copies getTempoPadrao on the first read that finds the field null, so the original is
	 * whatever the inherited time holds at that moment. While both stay null, each read tries
	 * again.
	 */
	public BigDecimal getTempoPadraoOriginal() {
		if (tempoPadraoOriginal == null) {
			this.tempoPadraoOriginal = this.getTempoPadrao();
		}
		return tempoPadraoOriginal;
	}

	public void setTempoPadraoOriginal(BigDecimal tempoPadraoOriginal) {
		this.tempoPadraoOriginal = tempoPadraoOriginal;
	}

	/**
	 * Same lazy capture as above, applied to the setup time.
	 */
	public BigDecimal getTempoSetupPadraoOriginal() {
		if (tempoSetupPadraoOriginal == null) {
			this.tempoSetupPadraoOriginal = this.getTempoSetupPadrao();
		}
		return tempoSetupPadraoOriginal;
	}

	public void setTempoSetupPadraoOriginal(BigDecimal tempoSetupPadraoOriginal) {
		this.tempoSetupPadraoOriginal = tempoSetupPadraoOriginal;
	}
}
