/*
 * Groups tax accounts and totals them: getTotal adds each tax's getValor, and
 * getImpostoPorIdPlanoContas finds a tax by its account id. buscaListaPeriodoOutrosImpostos stores
 * the given periods on the inherited state and returns a new period list extended with each tax's
 * period results.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DREImpostos extends AbstractDRE {
	
	private List<DREImposto> listaImpostos;

	public List<DREImposto> getListaImpostos() {
		if(listaImpostos == null)
		{
			listaImpostos = new ArrayList<>();
		}
		return listaImpostos;
	}

	public void setListaImpostos(List<DREImposto> listaImpostos) {
		this.listaImpostos = listaImpostos;
	}
	
	public void addImposto(DREImposto imposto)
	{
		getListaImpostos().add(imposto);
	}
	
	/**
	 * Returns the first match or null. A tax with a null idConta that is checked before the match
	 * throws NullPointerException.
	 */
	public DREImposto getImpostoPorIdPlanoContas(Long idPlanoContas)
	{
		return getListaImpostos()
				.stream()
				.filter
				(
					despesaOperacional -> despesaOperacional.getIdConta().equals(idPlanoContas)
				)
				.findFirst()
				.orElse(null);
	}
	
	public BigDecimal getTotal()
	{
		return getListaImpostos()
				.stream()
				.map(DREImposto::getValor)
				.reduce(BigDecimal.ZERO,BigDecimal::add);
	}
	
	public List<DREPeriodo> buscaListaPeriodoOutrosImpostos(List<DREPeriodo> periodos)
	{
		setListaPeriodo(periodos);
		List<DREPeriodo> lista = getNovaListaPeriodo();
		// Tests the argument, not the list from getNovaListaPeriodo; taxes with no entries are
		// skipped.
		if(!Util.listNullOrEmpty(periodos))
		{
			for(DREImposto i : getListaImpostos())
			{
				if(!Util.listNullOrEmpty(i.getListaValores()))
				{
					// Each tax's results are appended rather than merged, so the list grows by one
					// block per tax. The list is returned and not stored on this object.
					lista.addAll(carregaListaPeriodo(i.getListaValores()));
				}
			}
		}
		return lista;
	}
	
}
