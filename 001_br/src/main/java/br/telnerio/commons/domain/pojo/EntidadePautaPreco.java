/*
 * Assigns a price list to an entity for one branch, along with the commission rates tied to it and
 * whether the entity may sell through mobile. Every field has a plain getter and setter that store
 * and return the value unchanged, with no defaults, checks or derived values.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;

public class EntidadePautaPreco extends AbstractPojo {

	public static final long serialVersionUID = 1L;
	
	private Long id;
	private Long idEntidade;
	private Long idPauta; //PAUTA DE PREÇO DE PRODUTO
	private Long idFilial; //FILIAL ESTABELECIMENTO
	/**
	 * The four commission values are returned as stored, so any value never set comes back null.
	 * Callers doing arithmetic with them must handle that case themselves.
	 */
	private BigDecimal comissao;
	private BigDecimal comissaoAVista;
	private BigDecimal comissaoAPrazo;
	private BigDecimal comissaoQuitacao;
	/**
	 * Primitive boolean, so it reads false until it is set.
	 */
	private boolean venderMobile;
	
	/**
	 * inativo and nomePauta carry BDTransient, unlike the other fields. They hold values only
	 * after their setters are called.
	 */
	@BDTransient
	private boolean inativo;
	
	@BDTransient
	private String nomePauta;	
	
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getIdEntidade() {
		return idEntidade;
	}
	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}
	public Long getIdPauta() {
		return idPauta;
	}
	public void setIdPauta(Long idPauta) {
		this.idPauta = idPauta;
	}
	public Long getIdFilial() {
		return idFilial;
	}
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
	public BigDecimal getComissao() {
		return comissao;
	}
	public void setComissao(BigDecimal comissao) {
		this.comissao = comissao;
	}
	public BigDecimal getComissaoAVista() {
		return comissaoAVista;
	}
	public void setComissaoAVista(BigDecimal comissaoAVista) {
		this.comissaoAVista = comissaoAVista;
	}
	public BigDecimal getComissaoAPrazo() {
		return comissaoAPrazo;
	}
	public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
		this.comissaoAPrazo = comissaoAPrazo;
	}
	public BigDecimal getComissaoQuitacao() {
		return comissaoQuitacao;
	}
	public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
		this.comissaoQuitacao = comissaoQuitacao;
	}
	public boolean isVenderMobile() {
		return venderMobile;
	}
	public void setVenderMobile(boolean venderMobile) {
		this.venderMobile = venderMobile;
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
