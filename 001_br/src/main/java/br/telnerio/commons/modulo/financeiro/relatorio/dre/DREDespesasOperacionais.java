/*
 * Groups expense accounts, gives their overall total and builds one list of totals by period.
 * getTotal adds each expense's getValor. carregarPeriodos takes a new period list from the
 * inherited state. For every expense and every period, it adds the sum of that expense's entries
 * dated inside the period, then stores the list as listaPeriodoTotal.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DREDespesasOperacionais extends AbstractDRE {
	
	private List<DREDespesaOperacional> listaDespesas;
	
	private List<DREPeriodo> listaPeriodoTotal;

	public List<DREDespesaOperacional> getListaDespesas() {
		if(listaDespesas == null)
		{
			listaDespesas = new ArrayList<>();
		}
		return listaDespesas;
	}

	public void setListaDespesas(List<DREDespesaOperacional> listaDespesas) {
		this.listaDespesas = listaDespesas;
	}
	
	public void addDespesa(DREDespesaOperacional despesa)
	{
		getListaDespesas().add(despesa);
	}
	
	/**
	 * Returns the first expense whose idConta equals the argument, or null when none does. An
	 * expense with a null idConta that is checked before the match throws NullPointerException.
	 */
	public DREDespesaOperacional getDespesaPorIdPlanoContas(Long idPlanoContas)
	{
		return getListaDespesas()
				.stream()
				.filter(despesaOperacional -> despesaOperacional.getIdConta().equals(idPlanoContas))
				.findFirst()
				.orElse(null);
	}
	
	public BigDecimal getTotal()
	{
		return getListaDespesas()
				.stream()
				.map(DREDespesaOperacional::getValor)
				.reduce(BigDecimal.ZERO,BigDecimal::add);
	}

	public List<DREPeriodo> getListaPeriodoTotal() {
		return listaPeriodoTotal;
	}

	public void setListaPeriodoTotal(List<DREPeriodo> listaPeriodoTotal) {
		this.listaPeriodoTotal = listaPeriodoTotal;
	}
	
	public void carregarPeriodos(List<DREPeriodo> periodos)
	{
		setListaPeriodo(periodos);
		List<DREPeriodo> lista = getNovaListaPeriodo();
		// The check reads the field itself, so when no expense was ever added the periods are
		// stored with no values added.
		if(!Util.listNullOrEmpty(lista) && !Util.listNullOrEmpty(listaDespesas))
		{
			for(DREDespesaOperacional d : getListaDespesas())
			{
				lista.forEach
				(
					dp ->
					{
						// Both bounds are inclusive. For a period from day 1 to day 31, an entry
						// of 100 dated day 31 and one of 50 dated the next day 1 give 100. An
						// entry with a null date throws here.
						BigDecimal valor = d.getListaValores()
							.stream()
							.filter
							(
								v -> v.getData().compareTo(dp.getDataInicial()) >= 0 && v.getData().compareTo(dp.getDataFinal()) <= 0
							)
							.map(DREDetalhe::getValor)
							.reduce(BigDecimal.ZERO,BigDecimal::add);
						// Called once per expense for each period, so every period receives one
						// value per expense, which is zero when no entry falls inside it.
						dp.addValor(valor);
					}
				);
			}
		}
		// Stored even when the list is empty or the loop was skipped.
		setListaPeriodoTotal(lista);
	}
	
}
