/*
 * Holds one tax account's report line: its code, id and description, the DREDetalhe entries posted
 * to it, and a breakdown by period. Entries are added with addValor, and getValor totals them
 * again on every call. carregarPeriodos stores the given periods on the inherited state, then
 * builds listaPeriodoValor from the entries, so entries should be in place before it runs.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DREImposto extends AbstractDRE {
	
	private String codigoConta;
	
	private Long idConta;
	
	private String descricaoConta;
	
	private List<DREDetalhe> listaValores;
	
	private List<DREPeriodo> listaPeriodoValor;

	/**
	 * @return the idConta
	 */
	public Long getIdConta() {
		return idConta;
	}

	/**
	 * @param idConta the idConta to set
	 */
	public void setIdConta(Long idConta) {
		this.idConta = idConta;
	}

	/**
	 * @return the descricaoConta
	 */
	public String getDescricaoConta() {
		// A null description is replaced with the fixed label and stored, so this getter never
		// returns null.
		if(descricaoConta == null)
		{
			descricaoConta = "CONTAS DIVERSAS";
		}
		return descricaoConta;
	}

	/**
	 * @param descricaoConta the descricaoConta to set
	 */
	public void setDescricaoConta(String descricaoConta) {
		this.descricaoConta = descricaoConta;
	}
	
	public BigDecimal getValor()
	{
		// Sums from zero, so an empty list gives zero. A null entry value counts as zero, but a
		// null element in the list throws.
		return getListaValores()
				.stream()
				.map(DREDetalhe::getValor)
				.reduce(BigDecimal.ZERO,BigDecimal::add);
	}

	public List<DREPeriodo> getListaPeriodoValor() {
		return listaPeriodoValor;
	}

	public void setListaPeriodoValor(List<DREPeriodo> listaPeriodoValor) {
		this.listaPeriodoValor = listaPeriodoValor;
	}

	public List<DREDetalhe> getListaValores() {
		// Created on first access and returned by reference, so callers that add to it change this
		// tax.
		if(listaValores == null)
		{
			listaValores = new ArrayList<>();
		}
		return listaValores;
	}

	public void setListaValores(List<DREDetalhe> listaValores) {
		this.listaValores = listaValores;
	}
	
	public void addValor(DREDetalhe valor)
	{
		getListaValores().add(valor);
	}

	public String getCodigoConta() {
		// A null code becomes an empty string and is kept.
		if(codigoConta == null)
		{
			codigoConta = "";
		}
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}
	
	public void carregarPeriodos(List<DREPeriodo> periodos)
	{
		// Periods are stored before carregaListaPeriodo runs; listaPeriodoValor stays null until
		// this method is called.
		setListaPeriodo(periodos);
		setListaPeriodoValor(carregaListaPeriodo(getListaValores()));
	}
	
}
