/*
 * Column chart in which each row of data becomes one bar in a single fixed category. Column 1 is
 * the BigDecimal value and column 0 is the String series name.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.grafico;

import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico.GraficoColuna;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class ContasPagarReceberColuna extends GraficoColuna {

	public ContasPagarReceberColuna(String titulo) {
		super(titulo, TesteImpressao.IIiiIiiiiIIii(""));
	}

	@Override
	public void setDados(Object[][] dados) {
		// Old values are cleared first, so each call replaces the chart contents, and a null table
		// leaves the chart empty; a row of other types throws ClassCastException.
		dataset.clear();
		
		if (dados != null) {
			for (Object[] linha : dados) {
				dataset.addValue((BigDecimal) linha[1], (String) linha[0], UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			}
		}
	}
	
}
