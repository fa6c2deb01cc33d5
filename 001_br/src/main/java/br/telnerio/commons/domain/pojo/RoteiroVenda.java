/*
 * Mutable record for a sales route: an idVendedor, a date range from dataInicio to dataFinal, a
 * TipoRoteiroVenda and a list of RoteiroVendaItem entries; only get and set.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.time.LocalDate;
import java.util.List;

public class RoteiroVenda extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Neither setter checks that dataFinal falls on or after dataInicio, and both dates may be
	 * null.
	 */
	private LocalDate dataFinal;
	private LocalDate dataInicio;
	private Long idVendedor;
	/**
	 * The item list is marked BDTransient, held by reference, and null until setItens is called.
	 */
	@BDTransient
	private List<RoteiroVendaItem> itens;
	private TipoRoteiroVenda tipoRoteiroVenda;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public LocalDate getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(LocalDate dataInicio) {
		this.dataInicio = dataInicio;
	}

	public Long getIdVendedor() {
		return idVendedor;
	}

	public void setIdVendedor(Long idVendedor) {
		this.idVendedor = idVendedor;
	}

	public List<RoteiroVendaItem> getItens() {
		return itens;
	}

	public void setItens(List<RoteiroVendaItem> itens) {
		this.itens = itens;
	}

	public TipoRoteiroVenda getTipoRoteiroVenda() {
		return tipoRoteiroVenda;
	}

	public void setTipoRoteiroVenda(TipoRoteiroVenda tipoRoteiroVenda) {
		this.tipoRoteiroVenda = tipoRoteiroVenda;
	}
}
