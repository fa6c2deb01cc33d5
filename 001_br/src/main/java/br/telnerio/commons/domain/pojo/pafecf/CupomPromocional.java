/*
 * Describes one promotional coupon rule: a condicao, a descricao, a target given by product or
 * product family, threshold quantidade and valor amounts, and the filiais it covers. Each target
 * is held twice, as a Long id and as an untyped Object, and nothing here keeps the two in step.
 * Every setter stores the given reference as is.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CupomPromocionalCondicao;
import java.math.BigDecimal;
import java.util.List;

public class CupomPromocional extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private CupomPromocionalCondicao condicao;
	private String descricao;
	/**
	 * Typed Object, so callers must cast whatever was stored; this class never reads it.
	 */
	private Object familiaProduto;
	@BDTransient
	private List<CupomPromocionalFilial> filiais;
	private Long idFamiliaProduto;
	private Long idProduto;
	private Object produto;
	/**
	 * Both thresholds are BigDecimal and null until set, so arithmetic on an unset one throws
	 * NullPointerException.
	 */
	private BigDecimal quantidade;
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public CupomPromocionalCondicao getCondicao() {
		return condicao;
	}

	public void setCondicao(CupomPromocionalCondicao condicao) {
		this.condicao = condicao;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Object getFamiliaProduto() {
		return familiaProduto;
	}

	public void setFamiliaProduto(Object familiaProduto) {
		this.familiaProduto = familiaProduto;
	}

	public List<CupomPromocionalFilial> getFiliais() {
		return filiais;
	}

	public void setFiliais(List<CupomPromocionalFilial> filiais) {
		this.filiais = filiais;
	}

	public Long getIdFamiliaProduto() {
		return idFamiliaProduto;
	}

	public void setIdFamiliaProduto(Long idFamiliaProduto) {
		this.idFamiliaProduto = idFamiliaProduto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Object getProduto() {
		return produto;
	}

	public void setProduto(Object produto) {
		this.produto = produto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
