/*
 * Builds a Swing form for the scale label settings: two grouped radio buttons, three combo boxes
 * with fixed option lists and one checkbox. The constructor adds the form from getFormGeral, which
 * calls every lazy getter. So each control is created once, and the instance placed in the layout
 * is the same one later returned to callers. BalancaControleGlobal reaches these getters through
 * its panel to load and save values. The getters can run before or after the layout is built,
 * because whichever call comes first creates the control.
 */
package evdemex.view.pdvconf.global.balanca;

import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.UnicoFocusTracker;

import javax.swing.DefaultComboBoxModel;

public class BalancaEtiquetaPanelGlobal extends UnicoFormPanel {

	/**
	 * Each control field stays null until its getter first runs, so other code should go through
	 * the getters rather than read these fields directly.
	 */
	private UnicoRadioButton rdBalancaEtiquetaQuantidade;
	private UnicoRadioButton rdBalancaEtiquetaPrecoTotal;
	private UnicoComboBox cmbEtiquetaBalancaDV;
	private UnicoComboBox cmbEtiquetaBalancaDigPro;
	private UnicoComboBox cmbEtiquetaBalancaDigValor;
	private UnicoCheckBox chkEtiquetaBalancaZeroEsquerda;

	public BalancaEtiquetaPanelGlobal() {
		super();
		// The form is built and added once, here; calling getFormGeral again would make another
		// UnicoForm around the same control instances.
		add(UnicoFocusTracker.IIiiIiiiiIIii(""), getFormGeral(), true);
	}

	/**
	 * Each call creates a new UnicoForm and fills it in a fixed order: the radio group first, then
	 * the three combos, then the checkbox.
	 */
	public UnicoForm getFormGeral() {
		UnicoForm formGeral = new UnicoForm();

		formGeral.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getGroup(), 20, true);
		// This is the only row that passes the extra false, true pair; the other combo rows pass a
		// single true.
		formGeral.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getCmbEtiquetaBalancaDV(), 8, false, true);
		formGeral.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getCmbEtiquetaBalancaDigPro(), 8, true);
		formGeral.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getCmbEtiquetaBalancaDigValor(), 8, true);
		// The checkbox row passes null as its second text, where every other row passes a value
		// from UnicoFocusTracker.
		formGeral.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, getChkEtiquetaBalancaZeroEsquerda(), 60, true);

		return formGeral;
	}

	/**
	 * Unlike the control getters, this result is not cached, so every call wraps the same two
	 * cached radio buttons in a new group.
	 */
	private UnicoButtonGroup getGroup() {
		UnicoButtonGroup group = new UnicoButtonGroup();

		group.addRadioButton(UnicoFocusTracker.IIiiIiiiiIIii(""), getRdBalancaEtiquetaQuantidade(), 20, false);
		group.addRadioButton(AtualizadorArquivos.IIiiIiiiiIIii(""), getRdBalancaEtiquetaPrecoTotal(), 20, false);

		return group;
	}

	/**
	 * Creates the button on first call with an empty first argument and its text from
	 * UnicoFocusTracker, then returns that instance on every later call.
	 */
	public UnicoRadioButton getRdBalancaEtiquetaQuantidade() {
		if (rdBalancaEtiquetaQuantidade == null) {
			rdBalancaEtiquetaQuantidade = new UnicoRadioButton("", UnicoFocusTracker.IIiiIiiiiIIii(""));
		}
		return rdBalancaEtiquetaQuantidade;
	}

	public UnicoRadioButton getRdBalancaEtiquetaPrecoTotal() {
		if (rdBalancaEtiquetaPrecoTotal == null) {
			rdBalancaEtiquetaPrecoTotal = new UnicoRadioButton("", AtualizadorArquivos.IIiiIiiiiIIii(""));
		}
		return rdBalancaEtiquetaPrecoTotal;
	}

	/**
	 * The option list is fixed when the combo is first created: eleven entries, two of them empty
	 * strings.
	 */
	public UnicoComboBox getCmbEtiquetaBalancaDV() {
		if (cmbEtiquetaBalancaDV == null) {
			cmbEtiquetaBalancaDV = new UnicoComboBox("");
			// Changing the order or number of these entries changes which stored strings can be
			// matched when the controller selects an item.
			cmbEtiquetaBalancaDV.setModel(new DefaultComboBoxModel<>(new String[] { UnicoFocusTracker.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), "", "", UnicoFocusTracker.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii("") }));
		}
		return cmbEtiquetaBalancaDV;
	}

	/**
	 * Uses the same ten-entry list as the value-digit combo, but each combo gets its own
	 * DefaultComboBoxModel, so choosing an item in one does not change the other.
	 */
	public UnicoComboBox getCmbEtiquetaBalancaDigPro() {
		if (cmbEtiquetaBalancaDigPro == null) {
			cmbEtiquetaBalancaDigPro = new UnicoComboBox("");
			cmbEtiquetaBalancaDigPro.setModel(new DefaultComboBoxModel<>(new String[] { AtualizadorArquivos.IIiiIiiiiIIii(""), "", "", UnicoFocusTracker.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii("") }));
		}
		return cmbEtiquetaBalancaDigPro;
	}

	public UnicoComboBox getCmbEtiquetaBalancaDigValor() {
		if (cmbEtiquetaBalancaDigValor == null) {
			cmbEtiquetaBalancaDigValor = new UnicoComboBox("");
			cmbEtiquetaBalancaDigValor.setModel(new DefaultComboBoxModel<>(new String[] { AtualizadorArquivos.IIiiIiiiiIIii(""), "", "", UnicoFocusTracker.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii("") }));
		}
		return cmbEtiquetaBalancaDigValor;
	}

	/**
	 * The checkbox takes its text as the first argument and an empty string second, which is the
	 * reverse of the radio-button constructor order.
	 */
	public UnicoCheckBox getChkEtiquetaBalancaZeroEsquerda() {
		if (chkEtiquetaBalancaZeroEsquerda == null) {
			chkEtiquetaBalancaZeroEsquerda = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), "");
		}
		return chkEtiquetaBalancaZeroEsquerda;
	}
}
