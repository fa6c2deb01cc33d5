/*
 * Dashboard wrapper with a Long key that gathers distribution records plus today's and total sales
 * amounts and counts, a level and a list of origin names. The record list is created empty and
 * grows only through addRegistro or through the list returned by getRegistros. The counts default
 * to 0, while the BigDecimal totals and the origin list stay null until set.
 */
package br.telnerio.commons.domain.pojo.dashboard;

import br.telnerio.commons.domain.pojo.RegistroDistribuicaoDashBoardWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FaturamentoWidgetWrapper extends AbstractDashboardWrapper<Long> {

	/**
	 * Final in practice, since no setter exists; getRegistros returns this same list, so callers
	 * mutate it directly.
	 */
	private List<RegistroDistribuicaoDashBoardWrapper> registros = new ArrayList<>();

	private BigDecimal vendasHoje;
	private BigDecimal totalVendas;
	private int qtdVendasHoje;
	private int nivel;
	/**
	 * Stored by reference, not copied.
	 */
	private List<String> origens;
	private int qtdVendas;
	
	/**
	 * Appends without any duplicate or null check, so adding one record twice stores it twice.
	 */
	public void addRegistro(RegistroDistribuicaoDashBoardWrapper wrapper){
		this.registros.add(wrapper);
	}

	public List<RegistroDistribuicaoDashBoardWrapper> getRegistros() {
		return registros;
	}

	public BigDecimal getVendasHoje() {
		return vendasHoje;
	}

	public void setVendasHoje(BigDecimal vendasHoje) {
		this.vendasHoje = vendasHoje;
	}

	public BigDecimal getTotalVendas() {
		return totalVendas;
	}

	public void setTotalVendas(BigDecimal totalVendas) {
		this.totalVendas = totalVendas;
	}

	public int getQtdVendasHoje() {
		return qtdVendasHoje;
	}

	public void setQtdVendasHoje(int qtdVendasHoje) {
		this.qtdVendasHoje = qtdVendasHoje;
	}

	public int getQtdVendas() {
		return qtdVendas;
	}

	public void setQtdVendas(int qtdVendas) {
		this.qtdVendas = qtdVendas;
	}

	public List<String> getOrigens() {
		return origens;
	}

	public void setOrigens(List<String> origens) {
		this.origens = origens;
	}

	public int getNivel() {
		return nivel;
	}

	public void setNivel(int nivel) {
		this.nivel = nivel;
	}
}
