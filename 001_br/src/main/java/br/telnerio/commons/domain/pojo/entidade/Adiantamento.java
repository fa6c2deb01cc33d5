/*
 * Carries an amount, a date, an accounting movement type and an origin reference, all tied to one
 * entity id, as a serializable data holder with only getters and setters. Unlike the other entity
 * classes here, it does not extend AbstractPojo and has no id of its own. Every field starts null,
 * and the setters store values as given, with no validation, defaulting or cross-field checks.
 */
package br.telnerio.commons.domain.pojo.entidade;

import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;

public class Adiantamento implements Serializable {

	/**
	 * Fixed serialization version; changing it stops instances serialized with the current value
	 * from being read back.
	 */
	public static final long serialVersionUID = 0x00000001L;

	private TipoMovimentoContabil tipoMovimento;

	private Long idEntidade;

	private String obs;

	/**
	 * Holds only a calendar date, since LocalDate carries no time of day.
	 */
	private LocalDate dataHoraAdiantamento;

	/**
	 * Set separately from idOrigem; nothing here keeps the two consistent.
	 */
	private Integer origem;

	private Long idOrigem;

	private BigDecimal valorAdiantamento;

	private Long idPlanoContas;

	public TipoMovimentoContabil getTipoMovimento() {
		return tipoMovimento;
	}

	public void setTipoMovimento(TipoMovimentoContabil tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public LocalDate getDataHoraAdiantamento() {
		return dataHoraAdiantamento;
	}

	public void setDataHoraAdiantamento(LocalDate dtAdiantamento) {
		this.dataHoraAdiantamento = dtAdiantamento;
	}

	public BigDecimal getValorAdiantamento() {
		return valorAdiantamento;
	}

	public void setValorAdiantamento(BigDecimal valorAdiantamento) {
		this.valorAdiantamento = valorAdiantamento;
	}

	public Long getIdPlanoContas() {
		return idPlanoContas;
	}

	public void setIdPlanoContas(Long idPlanoContas) {
		this.idPlanoContas = idPlanoContas;
	}

	public Integer getOrigem() {
		return origem;
	}

	public void setOrigem(Integer origem) {
		this.origem = origem;
	}

	public Long getIdOrigem() {
		return idOrigem;
	}

	public void setIdOrigem(Long idOrigem) {
		this.idOrigem = idOrigem;
	}

}
