/*
 * Carries the data for a stock dashboard widget: distribution records, origin labels, and a cost
 * and price total. Everything is set once through the constructor, and no setters exist.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.pojo.RegistroDistribuicaoDashBoardWrapper;
import br.telnerio.commons.domain.pojo.dashboard.AbstractDashboardWrapper;

import java.math.BigDecimal;
import java.util.List;

public class EstoqueWidgetWrapper extends AbstractDashboardWrapper {

	private List<RegistroDistribuicaoDashBoardWrapper> registros;
	
	private List<String> origens;
	
	private BigDecimal custo;
	
	private BigDecimal preco;
	
	
	
	/**
	 * The lists are stored as the same references the caller passes, not copies, so later changes
	 * to those lists show through the getters; null is accepted for every argument.
	 */
	public EstoqueWidgetWrapper(List<RegistroDistribuicaoDashBoardWrapper> registros, List<String> origens, BigDecimal custo,
			BigDecimal preco) {
		super();
		this.registros = registros;
		this.origens = origens;
		this.custo = custo;
		this.preco = preco;
	}

	public List<RegistroDistribuicaoDashBoardWrapper> getRegistros() {
		return registros;
	}

	public BigDecimal getCusto() {
		return custo;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public List<String> getOrigens() {
		return origens;
	}
}
