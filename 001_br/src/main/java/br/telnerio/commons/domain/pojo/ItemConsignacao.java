/*
 * Wraps a fiscal-note item for a consignment screen, adding a selection flag, the quantity picked
 * and a per-variation quantity map. Product, description, unit and unit price come from the
 * current note item when it is set and otherwise from the original one, so at least one of the two
 * must be present. Total quantity, discount and total also come from the current item when it is
 * set; only without it are the locally stored values returned.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ItemConsignacao {

	private boolean selecao;
	private BigDecimal quantidade;
	private BigDecimal quantidadeTotal;
	private BigDecimal desconto;
	private BigDecimal total;
	private NotaFiscalItem notaFiscalItemOriginal;
	private Produto itemProduto;
	
	/**
	 * Keyed by an integer variation; both constructors start it as an empty map rather than null.
	 */
	private Map <Integer, Integer> listVariacaoQuantidade;
	
	private NotaFiscalItem notaFiscalItem;

	/**
	 * Quantity starts at zero, not null, in both constructors.
	 */
	public ItemConsignacao() {
		quantidade = BigDecimal.ZERO;
		listVariacaoQuantidade = new HashMap <Integer, Integer>();
	}
	
	public ItemConsignacao(NotaFiscalItem item) {
		quantidade = BigDecimal.ZERO;
		listVariacaoQuantidade = new HashMap <Integer, Integer>();
		this.notaFiscalItem = item;
	}

	public boolean isSelecao() {
		return selecao;
	}

	public void setSelecao(boolean selecao) {
		this.selecao = selecao;
	}

	public NotaFiscalItem getNotaFiscalItem() {
		return notaFiscalItem;
	}

	public void setNotaFiscalItem(NotaFiscalItem notaFiscalItem) {
		this.notaFiscalItem = notaFiscalItem;
	}


	/**
	 * With neither a current nor an original note item set, this throws NullPointerException, as
	 * do the three getters below.
	 */
	public String getProduto() {
		if(notaFiscalItem != null) {
			return notaFiscalItem.getProduto();
		} else {
			return notaFiscalItemOriginal.getProduto();
		}
	}

	public String getDescricao() {
		if(notaFiscalItem != null) {
			return notaFiscalItem.getDescricao();
		} else {
			return notaFiscalItemOriginal.getDescricao();
		}
	}

	public String getUnidade() {
		if(notaFiscalItem != null) {
			return notaFiscalItem.getUnidade();
		} else {
			return notaFiscalItemOriginal.getUnidade();
		}
	}

	public BigDecimal getPrecoUnitario() {
		if(notaFiscalItem != null) {
			return notaFiscalItem.getPrecoUnitario();
		} else  {
			return notaFiscalItemOriginal.getPrecoUnitario();
		}
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}
	
	/**
	 * While a current note item is set, setQuantidadeTotal has no visible effect, because this
	 * getter then returns that item's quantity instead.
	 */
	public BigDecimal getQuantidadeTotal() {
		if(notaFiscalItem != null) {
			return notaFiscalItem.getQuantidade();
		}
		return this.quantidadeTotal;
	}

	public BigDecimal getDesconto() {
		if(notaFiscalItem != null) {
			return notaFiscalItem.getDesconto();
		}
		return desconto;
	}

	/**
	 * Returns the note item's gross total, not a value net of discount.
	 */
	public BigDecimal getTotal() {
		if(notaFiscalItem != null) {
			return notaFiscalItem.getTotalBruto();
		}
		return total;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public NotaFiscalItem getNotaFiscalItemOriginal() {
		return notaFiscalItemOriginal;
	}

	public void setNotaFiscalItemOriginal(NotaFiscalItem notaFiscalItemOriginal) {
		this.notaFiscalItemOriginal = notaFiscalItemOriginal;
	}

	public Map<Integer, Integer> getListVariacaoQuantidade() {
		return listVariacaoQuantidade;
	}

	public void setListVariacaoQuantidade(Map<Integer, Integer> listVariacaoQuantidade) {
		this.listVariacaoQuantidade = listVariacaoQuantidade;
	}

	public Produto getItemProduto() {
		return itemProduto;
	}

	public void setItemProduto(Produto itemProduto) {
		this.itemProduto = itemProduto;
	}

	public void setQuantidadeTotal(BigDecimal quantidadeTotal) {
		this.quantidadeTotal = quantidadeTotal;
	}

}
