/*
 * Builds a tab with one form of three text fields and a text area. Each is created by a public
 * getter on its first call and cached, so the form and outside code share one instance.
 */
package evdemex.view.pdvconf.global;

import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;

import evdemex.view.pdvconf.PdvConfAba;

public class LeitorSenhaAbaGlobal extends PdvConfAba {
	private UnicoTextField txtCartaoMkse;
	private UnicoTextField txtChaveMkse;
	private UnicoTextField txtBinTuiccs;
	private UnicoTextArea txtTuiccs;
	
	public LeitorSenhaAbaGlobal() {
		super(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		
		add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getFormGeral(), true);
	}
	
	private UnicoForm getFormGeral() {
		LeitorSenhaAbaGlobal aba = this;
		// Unlike the forms in the other tabs, this UnicoForm is built with the no-argument
		// constructor.
		UnicoForm form = new UnicoForm();
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), aba.getTxtCartaoMkse(), 30, false, false);
		// (6 | 1) is 7, so 7 <= 1 is false, and the last argument is true.
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), aba.getTxtChaveMkse(), 35, (6 | 1) <= 1, true);
		// (4 | 2) is 6, not 3, so the first boolean is false, and 5 >= 2 makes the second true.
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), aba.getTxtBinTuiccs(), 20, (4 | 2) == 3, 5 >= 2);
		// This call passes an extra int, 6, before the two booleans, so a different
		// addFormComponente overload handles the text area.
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), aba.getTxtTuiccs(), 128, 6, false, true);
		return form;
	}

	public UnicoTextField getTxtCartaoMkse() {
		if (txtCartaoMkse == null) {
			txtCartaoMkse = new UnicoTextField(100, "");
		}
		return txtCartaoMkse;
	}

	public UnicoTextField getTxtChaveMkse() {
		if (txtChaveMkse == null) {
			txtChaveMkse = new UnicoTextField(100, "");
		}
		return txtChaveMkse;
	}

	public UnicoTextField getTxtBinTuiccs() {
		if (txtBinTuiccs == null) {
			txtBinTuiccs = new UnicoTextField(19, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return txtBinTuiccs;
	}

	public UnicoTextArea getTxtTuiccs() {
		if (txtTuiccs == null) {
			txtTuiccs = new UnicoTextArea(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
			// Runs only when the area is first created, so 753 is set once and kept on the cached
			// instance.
			txtTuiccs.setTamanhoMaximo(753);
		}
		return txtTuiccs;
	}
	
}
