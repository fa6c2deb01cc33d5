/*
 * Carries the state of one item in an exchange: product identity, unit price, quantity, discount,
 * surcharge, gross and net values, and a selection flag, with a copy of the original value beside
 * several of them. The class is a plain AbstractPojo with accessors only, so every value,
 * including the totals, must be computed and set by the code that uses it.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class TrocaPdvItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal acrescimo;
	/**
	 * Each Original field pairs with a working field (acrescimo, desconto, quantidade, variacoes);
	 * nothing here copies one into the other, so callers must fill both to keep the original value
	 * for comparison.
	 */
	private BigDecimal acrescimoOriginal;
	/**
	 * Primitive ints default to 0 when never set, whereas the BigDecimal fields default to null.
	 */
	private int decimaisPreco;
	private int decimaisQuantidade;
	private BigDecimal desconto;
	private BigDecimal descontoOriginal;
	/**
	 * Nullable references to the item, lot and exchange records this line belongs to; no
	 * consistency between them is checked.
	 */
	private Long idItem;
	private Long idLote;
	private Long idTrocaPdv;
	private String nomeProduto;
	private BigDecimal precoUnitario;
	private String produto;
	/**
	 * No scale is enforced here; decimaisQuantidade is stored separately, and nothing in this
	 * class rounds quantidade to it.
	 */
	private BigDecimal quantidade;
	private BigDecimal quantidadeOriginal;
	/**
	 * Primitive boolean, so a new item starts unselected (false).
	 */
	private boolean selecionado;
	private String unidadeMedida;
	/**
	 * Gross and net values are stored, not derived from precoUnitario, quantidade, desconto and
	 * acrescimo; changing those fields does not update them.
	 */
	private BigDecimal valorBruto;
	private BigDecimal valorLiquido;
	private String variacoes;
	private String variacoesOriginal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAcrescimo() {
		return acrescimo;
	}

	public void setAcrescimo(BigDecimal acrescimo) {
		this.acrescimo = acrescimo;
	}

	public BigDecimal getAcrescimoOriginal() {
		return acrescimoOriginal;
	}

	public void setAcrescimoOriginal(BigDecimal acrescimoOriginal) {
		this.acrescimoOriginal = acrescimoOriginal;
	}

	public int getDecimaisPreco() {
		return decimaisPreco;
	}

	public void setDecimaisPreco(int decimaisPreco) {
		this.decimaisPreco = decimaisPreco;
	}

	public int getDecimaisQuantidade() {
		return decimaisQuantidade;
	}

	public void setDecimaisQuantidade(int decimaisQuantidade) {
		this.decimaisQuantidade = decimaisQuantidade;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getDescontoOriginal() {
		return descontoOriginal;
	}

	public void setDescontoOriginal(BigDecimal descontoOriginal) {
		this.descontoOriginal = descontoOriginal;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public Long getIdLote() {
		return idLote;
	}

	public void setIdLote(Long idLote) {
		this.idLote = idLote;
	}

	public Long getIdTrocaPdv() {
		return idTrocaPdv;
	}

	public void setIdTrocaPdv(Long idTrocaPdv) {
		this.idTrocaPdv = idTrocaPdv;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getQuantidadeOriginal() {
		return quantidadeOriginal;
	}

	public void setQuantidadeOriginal(BigDecimal quantidadeOriginal) {
		this.quantidadeOriginal = quantidadeOriginal;
	}

	/**
	 * Uses the is prefix because the field is a primitive boolean.
	 */
	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public BigDecimal getValorBruto() {
		return valorBruto;
	}

	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}

	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}

	public String getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(String variacoes) {
		this.variacoes = variacoes;
	}

	public String getVariacoesOriginal() {
		return variacoesOriginal;
	}

	public void setVariacoesOriginal(String variacoesOriginal) {
		this.variacoesOriginal = variacoesOriginal;
	}
}
