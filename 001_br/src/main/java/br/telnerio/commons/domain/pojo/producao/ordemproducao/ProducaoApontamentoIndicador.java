/*
 * Holds one indicator entry for a ProducaoApontamento, linked by idProducaoApontamento. It names
 * the indicator through idOperacaoIndicador and adds a free-text observation and a string value
 * for an extra field. Every getter returns its field as stored, null included, with no defaults.
 * The indicator code and description carry @BDTransient and are plain pass-through properties.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ProducaoApontamentoIndicador extends AbstractPojo {

	private Long id;

	private Long idProducaoApontamento;

	private Long idOperacaoIndicador;

	private String observacao;

	/**
	 * Kept as a String whatever the extra field holds; no parsing or conversion is done in this
	 * class.
	 */
	private String valorCampoExtra;

	@BDTransient
	private String codigoIndicador;

	@BDTransient
	private String descricaoIndicador;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProducaoApontamento() {
		return idProducaoApontamento;
	}

	public void setIdProducaoApontamento(Long idProducaoApontamento) {
		this.idProducaoApontamento = idProducaoApontamento;
	}

	public Long getIdOperacaoIndicador() {
		return idOperacaoIndicador;
	}

	public void setIdOperacaoIndicador(Long idOperacaoIndicador) {
		this.idOperacaoIndicador = idOperacaoIndicador;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getValorCampoExtra() {
		return valorCampoExtra;
	}

	public void setValorCampoExtra(String valorCampoExtra) {
		this.valorCampoExtra = valorCampoExtra;
	}

	public String getCodigoIndicador() {
		return codigoIndicador;
	}

	public void setCodigoIndicador(String codigoIndicador) {
		this.codigoIndicador = codigoIndicador;
	}

	public String getDescricaoIndicador() {
		return descricaoIndicador;
	}

	public void setDescricaoIndicador(String descricaoIndicador) {
		this.descricaoIndicador = descricaoIndicador;
	}

}
