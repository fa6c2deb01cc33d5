/*
 * Form panel with one mandatory period field inside a single form. The transaction window reads
 * the start and end dates from it.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

public class ReprocessaVendaCartaoCreditoDebitoView extends UnicoFormPanel {

	private UnicoPeriodoComponente textPeriodo;

	public ReprocessaVendaCartaoCreditoDebitoView() {
		initComponents();
	}

	private void initComponents() {

		UnicoForm inserirForm = new UnicoForm("");
		inserirForm.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getTextPeriodo(), 50, false);
		add(ItemFiltro.IIiiIiiiiIIii(""), inserirForm, true);
		packAllForms();
	}

	public UnicoPeriodoComponente getTextPeriodo() {
		// The component is built once and shared by initComponents and later callers. It defaults
		// to the first and last day of the current month. It is marked mandatory so validation
		// rejects an empty period.
		if(textPeriodo == null) {
			textPeriodo = new UnicoPeriodoComponente();
			textPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			textPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
			textPeriodo.setObrigatorio(true);
		}
		return textPeriodo;
	}
}
