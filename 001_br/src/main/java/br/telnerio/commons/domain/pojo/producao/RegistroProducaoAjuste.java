/*
 * Records an adjustment of one product within a production record: the original and adjusted
 * quantities, product code and description, decimal places, and ids of the record and item. It
 * also holds optional links to the item and its lot as objects. Accessors are its only behaviour.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class RegistroProducaoAjuste extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Primitive int, 0 when unset.
	 */
	private int casasDecimais;
	private String descricaoProduto;
	/**
	 * idProduto and the string produto both identify the product and are set separately.
	 */
	private Long idProduto;
	private Long idRegistroProducao;
	/**
	 * This id and the item object below are independent fields; setItem does not update
	 * idRegistroProducaoItem, so callers must keep the two consistent.
	 */
	private Long idRegistroProducaoItem;
	@BDTransient
	private RegistroProducaoItem item;
	/**
	 * Like item, marked BDTransient and null until set.
	 */
	@BDTransient
	private RegistroProducaoItemLote lote;
	private String produto;
	private BigDecimal quantidade;
	/**
	 * Both quantities are stored as given; no difference between quantidade and quantidadeAjustada
	 * is computed, and casasDecimais is not applied to either.
	 */
	private BigDecimal quantidadeAjustada;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdRegistroProducao() {
		return idRegistroProducao;
	}

	public void setIdRegistroProducao(Long idRegistroProducao) {
		this.idRegistroProducao = idRegistroProducao;
	}

	public Long getIdRegistroProducaoItem() {
		return idRegistroProducaoItem;
	}

	public void setIdRegistroProducaoItem(Long idRegistroProducaoItem) {
		this.idRegistroProducaoItem = idRegistroProducaoItem;
	}

	public RegistroProducaoItem getItem() {
		return item;
	}

	public void setItem(RegistroProducaoItem item) {
		this.item = item;
	}

	public RegistroProducaoItemLote getLote() {
		return lote;
	}

	public void setLote(RegistroProducaoItemLote lote) {
		this.lote = lote;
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

	public BigDecimal getQuantidadeAjustada() {
		return quantidadeAjustada;
	}

	public void setQuantidadeAjustada(BigDecimal quantidadeAjustada) {
		this.quantidadeAjustada = quantidadeAjustada;
	}
}
