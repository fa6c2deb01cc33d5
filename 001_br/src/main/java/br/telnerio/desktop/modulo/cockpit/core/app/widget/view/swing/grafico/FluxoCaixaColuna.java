/*
 * Column chart in which every row becomes one bar under one shared category. The String key is in
 * column 0 and the BigDecimal value in column 1.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.grafico;

import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.grafico.GraficoColuna;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.util.ProcessoManager;

import java.math.BigDecimal;

public class FluxoCaixaColuna extends GraficoColuna {

	public FluxoCaixaColuna(String titulo) {
		super(titulo, ProcessoManager.IIiiIiiiiIIii(""));
	}

	@Override
	public void setDados(Object[][] dados) {
		// Each call discards earlier values, and a null table leaves the chart empty; rows with
		// other types throw ClassCastException.
		dataset.clear();
		
		if (dados != null) {
			for (Object[] linha : dados) {
				dataset.addValue((BigDecimal) linha[1], (String) linha[0], ConsultaPreco.IIiiIiiiiIIii(""));
			}
		}
	}
	
}
