/*
 * Records one price adjustment of a contract item, tied to it through idContratoVendaItem. It
 * holds the adjustment date, the contract end date, the value before, the percentage and the value
 * after, plus two free-text notes. The class stores valorAntigo, percentualReajuste and valorNovo
 * exactly as set and derives none of them from the others, so keeping them consistent falls to the
 * code that fills them. ContratoVendaItem keeps these records in listaReajustes, and
 * ContratoVendaItemObservacaoFaturamento can hold one.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ContratoVendaItemReajuste extends AbstractPojo {

	public static final long serialVersionUID = 1L;
	
	private Long id;
	
	private Long idContratoVendaItem;

	private LocalDate dataReajuste;
	
	private LocalDate dataFinalContrato;
		
	private BigDecimal valorAntigo;
	
	private BigDecimal percentualReajuste;
	
	private BigDecimal valorNovo;
	
	private String observacao;
	
	/**
	 * Kept apart from observacao; ContratoVendaItem and ContratoVendaItemObservacaoFaturamento
	 * each carry a field of the same name.
	 */
	private String observacaoPeriodo;
	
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

	public BigDecimal getValorAntigo() {
		return valorAntigo;
	}

	public void setValorAntigo(BigDecimal valorAntigo) {
		this.valorAntigo = valorAntigo;
	}

	public BigDecimal getValorNovo() {
		return valorNovo;
	}

	public void setValorNovo(BigDecimal valorNovo) {
		this.valorNovo = valorNovo;
	}

	public LocalDate getDataReajuste() {
		return dataReajuste;
	}

	public void setDataReajuste(LocalDate dataReajuste) {
		this.dataReajuste = dataReajuste;
	}

	public LocalDate getDataFinalContrato() {
		return dataFinalContrato;
	}

	public void setDataFinalContrato(LocalDate dataFinalContrato) {
		this.dataFinalContrato = dataFinalContrato;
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

	public BigDecimal getPercentualReajuste() {
		return percentualReajuste;
	}

	public void setPercentualReajuste(BigDecimal percentualReajuste) {
		this.percentualReajuste = percentualReajuste;
	}
}
