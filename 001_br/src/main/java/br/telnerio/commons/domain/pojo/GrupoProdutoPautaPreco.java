package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;

public class GrupoProdutoPautaPreco extends AbstractPojo {
	
	/**
	 * Public, so other code can read it directly.
	 */
	public static final long serialVersionUID = 1L;
	
	private Long id;
	private Long idGrupoProduto;
	private Long idPauta;
	private Long idFilial;
	/**
	 * The four commission values are separate BigDecimals, null until set. No scale or range is
	 * enforced here.
	 */
	private BigDecimal comissao;
	private BigDecimal comissaoAVista;
	private BigDecimal comissaoAPrazo;
	private BigDecimal comissaoQuitacao;
	
	/**
	 * inativo and nomePauta are marked BDTransient, unlike the ids and commissions.
	 */
	@BDTransient
	private boolean inativo;
	@BDTransient
	private String nomePauta;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see br.telnerio.commons.domain.pojo.AbstractPojo#getId()
	 */
	@Override
	public Long getId() {
		return id;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.telnerio.commons.domain.pojo.AbstractPojo#setId(java.lang.Long)
	 */
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * @return the idGrupoProduto
	 */
	public Long getIdGrupoProduto() {
		return idGrupoProduto;
	}

	/**
	 * @param idGrupoProduto the idGrupoProduto to set
	 */
	public void setIdGrupoProduto(Long idGrupoProduto) {
		this.idGrupoProduto = idGrupoProduto;
	}

	/**
	 * @return the idPauta
	 */
	public Long getIdPauta() {
		return idPauta;
	}

	/**
	 * @param idPauta the idPauta to set
	 */
	public void setIdPauta(Long idPauta) {
		this.idPauta = idPauta;
	}

	/**
	 * @return the idFilial
	 */
	public Long getIdFilial() {
		return idFilial;
	}

	/**
	 * @param idFilial the idFilial to set
	 */
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	/**
	 * @return the comissao
	 */
	public BigDecimal getComissao() {
		return comissao;
	}

	/**
	 * @param comissao the comissao to set
	 */
	public void setComissao(BigDecimal comissao) {
		this.comissao = comissao;
	}

	/**
	 * @return the comissaoAVista
	 */
	public BigDecimal getComissaoAVista() {
		return comissaoAVista;
	}

	/**
	 * @param comissaoAVista the comissaoAVista to set
	 */
	public void setComissaoAVista(BigDecimal comissaoAVista) {
		this.comissaoAVista = comissaoAVista;
	}

	/**
	 * @return the comissaoAPrazo
	 */
	public BigDecimal getComissaoAPrazo() {
		return comissaoAPrazo;
	}

	/**
	 * @param comissaoAPrazo the comissaoAPrazo to set
	 */
	public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
		this.comissaoAPrazo = comissaoAPrazo;
	}

	public BigDecimal getComissaoQuitacao() {
		return comissaoQuitacao;
	}

	public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
		this.comissaoQuitacao = comissaoQuitacao;
	}
	
	public String getNomePauta() {
		return nomePauta;
	}

	public void setNomePauta(String nomePauta) {
		this.nomePauta = nomePauta;
	}
	
	public boolean isInativo() {
		return inativo;
	}
	
	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}
}
