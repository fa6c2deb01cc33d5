/*
 * Carries one detail line that links a sale contract item to a contract invoice by their ids, with
 * unit price, quantity, total and two free-text notes. All values are plain fields that are only
 * set and read through accessors, and the id accessors override those declared by AbstractPojo.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class ContratoVendaNotaFiscalDetalhe extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Both links are nullable Long ids rather than object references, so loading the related
	 * records is left to other code.
	 */
	private Long idContratoVendaItem;
	private Long idContratoVendaNotaFiscal;
	private String observacao;
	private String observacaoPeriodo;
	private BigDecimal precoUnitario;
	private BigDecimal quantidade;
	/**
	 * Stored as given. Nothing here computes it from precoUnitario times quantidade, so the three
	 * values agree only if callers set them together.
	 */
	private BigDecimal valorTotal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdContratoVendaItem() {
		return idContratoVendaItem;
	}

	public void setIdContratoVendaItem(Long idContratoVendaItem) {
		this.idContratoVendaItem = idContratoVendaItem;
	}

	public Long getIdContratoVendaNotaFiscal() {
		return idContratoVendaNotaFiscal;
	}

	public void setIdContratoVendaNotaFiscal(Long idContratoVendaNotaFiscal) {
		this.idContratoVendaNotaFiscal = idContratoVendaNotaFiscal;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getObservacaoPeriodo() {
		return observacaoPeriodo;
	}

	public void setObservacaoPeriodo(String observacaoPeriodo) {
		this.observacaoPeriodo = observacaoPeriodo;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
}
