/*
 * Records a compilacao string and a compilacaoBeta string against the series referenced by
 * idControleSerieAtualizacao, using plain accessors throughout.
 */
package br.telnerio.commons.domain.pojo.crm;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ControleAtualizacaoVersao extends AbstractPojo {

	public static final long serialVersionUID = -2380942954984518999L;

	private Long id;
	private String compilacao;
	private String compilacaoBeta;
	private Long idControleSerieAtualizacao;
	@BDTransient
	private String descricaoSerie;
	
	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCompilacao() {
		return compilacao;
	}

	public void setCompilacao(String compilacao) {
		this.compilacao = compilacao;
	}

	public Long getIdControleSerieAtualizacao() {
		return idControleSerieAtualizacao;
	}

	public void setIdControleSerieAtualizacao(Long idControleSerieAtualizacao) {
		this.idControleSerieAtualizacao = idControleSerieAtualizacao;
	}

	public String getCompilacaoBeta() {
		return compilacaoBeta;
	}

	public void setCompilacaoBeta(String compilacaoBeta) {
		this.compilacaoBeta = compilacaoBeta;
	}

	public String getDescricaoSerie() {
		return descricaoSerie;
	}

	public void setDescricaoSerie(String descricaoSerie) {
		this.descricaoSerie = descricaoSerie;
	}
}
