/*
 * Ties a quantity and a TipoMovimento to a DAV item and a nota fiscal item, both by id, and to the
 * HistoricoBaixaPedido it belongs to. It has only plain accessors with no checks.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import java.math.BigDecimal;

public class DavItemBaixa extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Held as an object reference rather than an id, unlike idDavItem and idNotaFiscalItem. This
	 * object therefore carries its parent history directly, and the reference may be null.
	 */
	private HistoricoBaixaPedido historicoBaixaPedido;
	private Long idDavItem;
	private Long idNotaFiscalItem;
	/**
	 * BigDecimal, so fractional quantities are kept exactly. The setter applies no sign or range
	 * check.
	 */
	private BigDecimal quantidade;
	private TipoMovimento tipoMovimento;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public HistoricoBaixaPedido getHistoricoBaixaPedido() {
		return historicoBaixaPedido;
	}

	public void setHistoricoBaixaPedido(HistoricoBaixaPedido historicoBaixaPedido) {
		this.historicoBaixaPedido = historicoBaixaPedido;
	}

	public Long getIdDavItem() {
		return idDavItem;
	}

	public void setIdDavItem(Long idDavItem) {
		this.idDavItem = idDavItem;
	}

	public Long getIdNotaFiscalItem() {
		return idNotaFiscalItem;
	}

	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public TipoMovimento getTipoMovimento() {
		return tipoMovimento;
	}

	public void setTipoMovimento(TipoMovimento tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}
}
