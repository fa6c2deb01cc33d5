/*
 * Pie chart that rebuilds its slices on each call. Each row gives a String label in column 0 and a
 * BigDecimal value in column 1.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.grafico;

import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico.GraficoPizza;

import java.math.BigDecimal;

public class ContasPagarReceberPizza extends GraficoPizza {

	public ContasPagarReceberPizza(String terminalPDV) {
		super(terminalPDV);
	}

	@Override
	public void setDados(Object[][] dados) {
		// Clearing first makes each call a full replacement, and null data leaves the pie empty.
		dataset.clear();
		
		if (dados != null) {
			for (Object[] linha : dados) {
				dataset.setValue((String) linha[0], (BigDecimal) linha[1]);
			}
		}
		
	}

}
