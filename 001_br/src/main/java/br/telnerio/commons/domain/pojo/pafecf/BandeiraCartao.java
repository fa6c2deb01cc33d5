/*
 * Card-brand record on the AbstractPojo base: a code, a separate brand code, a name, an NFE brand
 * type and an inactive flag, plus links to an acquirer entity, a reconciling brand and two
 * Conciflex values. Plain getters and setters hold the state. getSigla and getCodigo both read the
 * one codigo field, and toString joins code and name.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBandeiraNFE;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.FormaPagamentoConciflex;

public class BandeiraCartao extends AbstractPojo {

	private Long id;
	private String codigo;
	/**
	 * Kept apart from codigo: no getter here falls back from one to the other, so each must be set
	 * on its own.
	 */
	private String codigoBandeira;
	private String nome;
	private TipoBandeiraNFE tipoBandeira;
	/**
	 * Primitive, so a new instance starts active (false) until setInativo(true) is called.
	 */
	private boolean inativo;
	
	private Long idEntidadeAdquirente;
	
	private Long idBandeiraConciliadora;
	
	private Long idTipoProdutoConciflex;
	/**
	 * Holds a FormaPagamentoConciflex enum constant, not a numeric key, despite the id prefix.
	 */
	private FormaPagamentoConciflex idFormaPagamentoConciflex;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/** Sigla da bandeira nos documentos: o seu codigo. */
	public String getSigla() {
		return codigo;
	}

	/**
	 * Returns the same field as getSigla, so setCodigo changes both.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigoBandeira() {
		return codigoBandeira;
	}

	public void setCodigoBandeira(String codigoBandeira) {
		this.codigoBandeira = codigoBandeira;
	}

	public TipoBandeiraNFE getTipoBandeira() {
		return tipoBandeira;
	}

	public void setTipoBandeira(TipoBandeiraNFE tipoBandeira) {
		this.tipoBandeira = tipoBandeira;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public Long getIdEntidadeAdquirente() {
		return idEntidadeAdquirente;
	}

	public void setIdEntidadeAdquirente(Long idEntidadeAdquirente) {
		this.idEntidadeAdquirente = idEntidadeAdquirente;
	}

	public Long getIdBandeiraConciliadora() {
		return idBandeiraConciliadora;
	}

	public void setIdBandeiraConciliadora(Long idBandeiraConciliadora) {
		this.idBandeiraConciliadora = idBandeiraConciliadora;
	}

	public Long getIdTipoProdutoConciflex() {
		return idTipoProdutoConciflex;
	}

	public void setIdTipoProdutoConciflex(Long idTipoProdutoConciflex) {
		this.idTipoProdutoConciflex = idTipoProdutoConciflex;
	}

	public FormaPagamentoConciflex getIdFormaPagamentoConciflex() {
		return idFormaPagamentoConciflex;
	}

	public void setIdFormaPagamentoConciflex(FormaPagamentoConciflex idFormaPagamentoConciflex) {
		this.idFormaPagamentoConciflex = idFormaPagamentoConciflex;
	}

	/**
	 * Yields codigo-nome. A null part prints as the text null, so codigo 01 with no name gives
	 * 01-null.
	 */
	@Override
	public String toString() {
		return new StringBuilder().insert(0, this.getCodigo()).append("-").append(this.getNome())
				.toString();
	}
}
