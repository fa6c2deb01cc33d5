/*
 * Flags one billing item that still lacks serial numbers or lots and later tells whether that gap
 * has been filled. The constructor picks the critique type from the product's flags and the item's
 * current data. isCriticaResolvida re-reads the same item through the interface, so changes made
 * to it after construction are counted.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaItemFaturamento;

import java.math.BigDecimal;

public class ItemCriticaFaturamento extends AbstractPojoSimplificado {

	private ItemCriticaFaturamentoInterface itemCriticaFaturamentoInterface;
	private TipoCriticaItemFaturamento tipoCritica;

	private Object btn;

	/**
	 * Serial numbers take priority: a product needing both is flagged only for serials while they
	 * are incomplete. If neither check fails, tipoCritica stays null and isCriticaResolvida
	 * returns false. The interface is stored before seriesCompletas runs because that method reads
	 * it.
	 */
	public ItemCriticaFaturamento(ItemCriticaFaturamentoInterface itemCriticaFaturamentoInterface, Produto produto) {
		this.itemCriticaFaturamentoInterface = itemCriticaFaturamentoInterface;
		if(produto.isNumeroSerie()
				&& !this.seriesCompletas()) {
			this.tipoCritica = TipoCriticaItemFaturamento.NUMERO_SERIE;
		} else if(produto.isPossuiLote()
				&& Util.listNullOrEmpty(itemCriticaFaturamentoInterface.getLotes())) {
			this.tipoCritica = TipoCriticaItemFaturamento.LOTE;
		}
	}

	/**
	 * With a positive quantity, the serial count must equal its integer part, so 3.7 needs exactly
	 * 3 serials; with a null, zero or negative quantity, any single serial is enough.
	 */
	private boolean seriesCompletas() {
		boolean retornar = false;
		BigDecimal quantidade = this.itemCriticaFaturamentoInterface.getQuantidade();
		int quantidadeSeries = Util.listNullOrEmpty(this.itemCriticaFaturamentoInterface.getListaNumeroSeries()) ? 0 : this.itemCriticaFaturamentoInterface.getListaNumeroSeries().size();
		if(quantidade != null
				&& quantidade.signum() > 0) {
			if(quantidadeSeries == quantidade.intValue()) {
				retornar = true;
			}
		} else if(quantidadeSeries > 0) {
			retornar = true;
		}
		return retornar;
	}

	public ItemCriticaFaturamentoInterface getItemCriticaFaturamentoInterface() {
		return itemCriticaFaturamentoInterface;
	}

	public String getDescricao() {
		return itemCriticaFaturamentoInterface.getDescricao();
	}

	public boolean isCriticaResolvida() {
		boolean retornar = false;
		if(TipoCriticaItemFaturamento.LOTE.equals(this.tipoCritica)) {
			if(!Util.listNullOrEmpty(this.itemCriticaFaturamentoInterface.getLotes())) {
				retornar = true;
			}
		} else if(TipoCriticaItemFaturamento.NUMERO_SERIE.equals(this.tipoCritica)) {
			retornar = this.seriesCompletas();
		}

		return retornar;
	}

	public Object getBtn() {
		return btn;
	}

	public void setBtn(Object btn) {
		this.btn = btn;
	}

	public TipoCriticaItemFaturamento getTipoCritica() {
		return tipoCritica;
	}

	public void setTipoCritica(TipoCriticaItemFaturamento tipoCritica) {
		this.tipoCritica = tipoCritica;
	}

}
