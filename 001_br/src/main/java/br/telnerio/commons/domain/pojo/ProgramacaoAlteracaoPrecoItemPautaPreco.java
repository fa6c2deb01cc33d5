/*
 * Stores an adjusted sale price and a quantity for one pauta, with idProgramacao and idPauta
 * holding the ids it links. The values are set and read through plain accessors with no checks.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;

public class ProgramacaoAlteracaoPrecoItemPautaPreco extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;
	private Long idProgramacao;
	private Long idPauta;
	private BigDecimal precoVendaAjustado;
	private BigDecimal quantidade;

	@BDTransient
	private String nomePauta;

	/**
	 * Overrides the supertype's id accessor with this class's own field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProgramacao() {
		return idProgramacao;
	}
	
	public void setIdProgramacao(Long idProgramacao) {
		this.idProgramacao = idProgramacao;
	}
	
	public Long getIdPauta() {
		return idPauta;
	}

	public void setIdPauta(Long idPauta) {
		this.idPauta = idPauta;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPrecoVendaAjustado() {
		return precoVendaAjustado;
	}

	public void setPrecoVendaAjustado(BigDecimal precoVendaAjustado) {
		this.precoVendaAjustado = precoVendaAjustado;
	}

	public String getNomePauta() {
		return nomePauta;
	}

	public void setNomePauta(String nomePauta) {
		this.nomePauta = nomePauta;
	}
}
