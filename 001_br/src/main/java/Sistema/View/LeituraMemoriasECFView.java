/*
 * Builds the form read by LeituraMemoriasECFAcao. It holds a type combo whose five entries match
 * the indexes 0 to 4 the action tests, a selection-mode combo, and paired date and CRZ inputs.
 * Each component is created lazily by its getter, so a listener can reach any other component
 * whatever the construction order. Two item listeners keep the inputs consistent: the type
 * listener locks types 0 and 2 to date mode, and the selection listener enables only the inputs of
 * the chosen mode.
 */
package Sistema.View;

import Sistema.Componentes.ComboBox;
import Sistema.Componentes.DateInput;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.NumericInput;
import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.RN.CriticaFinanciamentoTef;

import br.telnerio.commons.core.util.DataHoraFactory;

import java.awt.Dimension;

public class LeituraMemoriasECFView extends FormPanel {

	/**
	 * Selection combo indexes shared with the action; index 2 has no constant, means the whole
	 * reduction range and disables every input.
	 */
	public static final int DATA = 0;
	public static final int RZ = 1;
	
	private ComboBox cmbTipoMemoria;
	private ComboBox cmbSelecao;
	private DateInput txtDataInicio;
	private DateInput txtDataFim;
	private NumericInput txtCrzInicio;
	private NumericInput txtCrzFim;

	public LeituraMemoriasECFView() {
		super(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), Densidade.BAIXA);

		initComponets();
	}
	
	private void initComponets() {
		addComponent(getCmbTipoMemoria(), CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
		addComponent(getCmbSelecao(), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
		addComponent(getTxtDataInicio(), CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
		addComponent(getTxtDataFim(), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
		addComponent(getTxtCrzInicio(), CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
		addComponent(getTxtCrzFim(), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
	}
	
	public ComboBox getCmbTipoMemoria() {
		if (cmbTipoMemoria == null) {
			cmbTipoMemoria = new ComboBox();
			cmbTipoMemoria.addItem(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
			cmbTipoMemoria.addItem(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
			cmbTipoMemoria.addItem(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
			cmbTipoMemoria.addItem(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
			cmbTipoMemoria.addItem(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
			// Fixes the width and keeps the combo's natural height.
			cmbTipoMemoria.setPreferredSize(new Dimension(400, cmbTipoMemoria.getPreferredSize().height));
			
			// Registered after the items are added, so filling the list does not trigger it.
			cmbTipoMemoria.addItemListener(e -> listenerTipoMemoria());
		}
		return cmbTipoMemoria;
	}
	
	private void listenerTipoMemoria() {
		int selecao = getCmbTipoMemoria().getSelectedIndex();
		// Os tipos 0 e 2 só permitem seleção por data
		if (selecao == 2 || selecao == 0) {
			// Forcing date mode triggers listenerSelecao when the index actually changes, which
			// enables the date inputs.
			getCmbSelecao().setSelectedIndex(DATA);
			getCmbSelecao().setEnabled(false);
		} else {
			getCmbSelecao().setEnabled(true);
		}
	}
	
	public ComboBox getCmbSelecao() {
		if (cmbSelecao == null) {
			cmbSelecao = new ComboBox();
			cmbSelecao.setPreferredSize(new Dimension(200, cmbSelecao.getPreferredSize().height));
			// Starts disabled, matching the rule the type listener applies to types 0 and 2.
			cmbSelecao.setEnabled(false);
			cmbSelecao.addItem(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
			cmbSelecao.addItem(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
			cmbSelecao.addItem(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
			
			cmbSelecao.addItemListener(e -> listenerSelecao());
		}
		return cmbSelecao;
	}
	
	private void listenerSelecao() {
		int selecao = getCmbSelecao().getSelectedIndex();
		// Index 2 leaves both flags false, so all four inputs are disabled and the action uses the
		// full CRZ range.
		boolean data = selecao == DATA;
		boolean crz = selecao == RZ;
		
		getTxtDataInicio().setEnabled(data);
		getTxtDataFim().setEnabled(data);
		getTxtCrzInicio().setEnabled(crz);
		getTxtCrzFim().setEnabled(crz);
	}	
	
	public DateInput getTxtDataInicio() {
		if (txtDataInicio == null) {
			txtDataInicio = new DateInput();
			txtDataInicio.setPreferredSize(new Dimension(140, txtDataInicio.getPreferredSize().height));
			// The default range runs from the start of the current month to yesterday.
			txtDataInicio.setValor(DataHoraFactory.getLocalDateInicioMes());
		}
		return txtDataInicio;
	}
	
	public DateInput getTxtDataFim() {
		if (txtDataFim == null) {
			txtDataFim = new DateInput();
			txtDataFim.setPreferredSize(new Dimension(140, txtDataFim.getPreferredSize().height));
			txtDataFim.setValor(DataHoraFactory.getData().minusDays(1));
		}
		return txtDataFim;
	}
	
	public NumericInput getTxtCrzInicio() {
		if (txtCrzInicio == null) {
			txtCrzInicio = new NumericInput(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), -1);
			// The CRZ inputs start disabled because the form opens in date mode.
			txtCrzInicio.setEnabled(false);
		}
		return txtCrzInicio;
	}
	
	public NumericInput getTxtCrzFim() {
		if (txtCrzFim == null) {
			txtCrzFim = new NumericInput(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), -1);
			txtCrzFim.setEnabled(false);
		}
		return txtCrzFim;
	}
	
}
