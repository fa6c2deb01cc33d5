/*
 * Builds a panel with one form of seven rows: three number fields, a text label row and three
 * checkboxes. Each component is created lazily by its getter. The first call, made from
 * getFormGeral during construction, creates the instance that goes into the form, and later calls
 * return that same object. Five getters are public so outside code can read or set the values. The
 * getter for the last checkbox is private.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class GourmetContaPanelGlobal extends UnicoFormPanel {

	/**
	 * Every field stays null until its getter runs.
	 */
	private UnicoNumberField txtInicioComandas;
	private UnicoNumberField txtFimComandas;
	private UnicoNumberField txtValorMaximoComanda;
	private UnicoCheckBox chkInformarNumeroDaMesaNaComanda;
	private UnicoCheckBox chkNumeroDaMesaNaComandaObrigatorio;
	private UnicoCheckBox chkOcultarComandasBloqueadas;

	public GourmetContaPanelGlobal() {
		this.add(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getFormGeral(), (3 & 5) != 0);
	}

	private UnicoForm getFormGeral() {
		final UnicoForm form = new UnicoForm();
		// 0xf & 0x7a evaluates to 10 and the flag is true; the next row also gets 10 (0x1b &
		// 0x6e), but its flag is false because 2 & 5 is 0.
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getTxtInicioComandas(), 0xf & 0x7a, -(-1) != 0);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getTxtFimComandas(), 0x1b & 0x6e, (2 & 5) != 0);
		// A label row uses the six-argument overload with an empty second argument, 2 & 5 giving
		// 0, then false and, since 2 ^ 3 is 1, true.
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "", new UnicoLabel(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")), 2 & 5, (2 & 5) != 0, (2 ^ 3) != 0);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getTxtValorMaximoComanda(), 0x6e & 0x1b, 5 >> 2 != 0);
		// The checkbox rows pass null as the second argument; here 0x3d & 0x6f is 45 and (3 & 4)
		// is 0, so the flag is false.
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, getChkInformarNumeroDaMesaNaComanda(), 0x3d & 0x6f, (3 & 4) != 0);
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), null, getChkNumeroDaMesaNaComandaObrigatorio(), 0x14 & 0x7f, -(-1) != 0);
		form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, getChkOcultarComandasBloqueadas(), 0x3c & 0x7f, 5 >> 2 != 0);
		return form;
	}

	public UnicoNumberField getTxtValorMaximoComanda() {
		if (txtValorMaximoComanda == null) {
			txtValorMaximoComanda = new UnicoNumberField("", "");
		}
		return txtValorMaximoComanda;
	}

	public UnicoCheckBox getChkInformarNumeroDaMesaNaComanda() {
		if (chkInformarNumeroDaMesaNaComanda == null) {
			chkInformarNumeroDaMesaNaComanda = new UnicoCheckBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), "");
		}
		return chkInformarNumeroDaMesaNaComanda;
	}

	public UnicoCheckBox getChkNumeroDaMesaNaComandaObrigatorio() {
		if (chkNumeroDaMesaNaComandaObrigatorio == null) {
			chkNumeroDaMesaNaComandaObrigatorio = new UnicoCheckBox(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			// (3 ^ 3) is 0, so the checkbox starts disabled; nothing in this class enables it, so
			// that is left to callers of the public getter.
			chkNumeroDaMesaNaComandaObrigatorio.setEnabled((3 ^ 3) != 0);
		}
		return chkNumeroDaMesaNaComandaObrigatorio;
	}

	/**
	 * Private and typed as UnicoComponent, so this checkbox cannot be reached through the class
	 * from outside.
	 */
	private UnicoComponent getChkOcultarComandasBloqueadas() {
		if (chkOcultarComandasBloqueadas == null) {
			chkOcultarComandasBloqueadas = new UnicoCheckBox(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "");
		}
		return chkOcultarComandasBloqueadas;
	}

	public UnicoNumberField getTxtInicioComandas() {
		if (txtInicioComandas == null) {
			txtInicioComandas = new UnicoNumberField("", ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
		}
		return txtInicioComandas;
	}

	public UnicoNumberField getTxtFimComandas() {
		if (txtFimComandas == null) {
			txtFimComandas = new UnicoNumberField("", EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
		}
		return txtFimComandas;
	}
}
