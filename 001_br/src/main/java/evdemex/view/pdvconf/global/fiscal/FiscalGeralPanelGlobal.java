/*
 * Builds a general fiscal form of six checkboxes and one combo box, stacked in the order of the
 * addFormComponente calls in getFormGeral. Each control is created on first request by its public
 * getter and kept in a field. The constructor calls getFormGeral once, so the form and later
 * getter calls hold the same instances. Every row passes true as its last argument. The only row
 * with a second text in place of null is the combo box row.
 */
package evdemex.view.pdvconf.global.fiscal;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

public class FiscalGeralPanelGlobal extends UnicoFormPanel {

	private UnicoCheckBox chkAutorizarNfceOurSatLocal;
	private UnicoCheckBox chkUsarIpComoNumeroPdv;
	private UnicoCheckBox chkEnviarComprovantePorEmail;
	private UnicoCheckBox chkNaoValidarPrazoCancelamentoVenda;
	private UnicoComboBox cmbComprovanteCliente;
	private UnicoCheckBox chkImprimirValorLiquido;
	private UnicoCheckBox chkImprimirComprovanteCancelamentoVenda;

	public FiscalGeralPanelGlobal() {
		// -(-1) != 0 is 1 != 0, so true.
		this.add(WindowListenerBuilder.IIiiIiiiiIIii(""), this.getFormGeral(), -(-1) != 0);
	}

	/**
	 * Row order here, not field order, sets the on-screen order: the net-value checkbox comes
	 * fourth, ahead of the cancellation-deadline one.
	 */
	private UnicoForm getFormGeral() {
		UnicoForm form = new UnicoForm(""); 

		// 0x2d & 0x7f keeps all of 0x2d, which is 45, and (2 ^ 3) != 0 is true.
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), null, this.getChkAutorizarNfceOurSatLocal(), 0x2d & 0x7f, (2 ^ 3) != 0);
		// 0x6f & 0x3d is 0x2d, again 45, and 5 >> 2 is 1, so the flag is true.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, this.getChkUsarIpComoNumeroPdv(), 0x6f & 0x3d, 5 >> 2 != 0);
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), null, this.getChkEnviarComprovantePorEmail(), 0x7f & 0x2d, (4 ^ 5) != 0); 
		// 0x36 & 0x7b is 0x32, which is 50, so this row differs from the three above it, which all
		// get 45.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, this.getChkImprimirValorLiquido(), 0x36 & 0x7b, -(-1) != 0);
		// 0x3f & 0x6d is 0x2d, so 45 again.
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), null, this.getChkNaoValidarPrazoCancelamentoVenda() , 0x3f & 0x6d, -(-1) != 0);
		// 0x33 & 0x7e is 0x32, which is 50.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, this.getChkImprimirComprovanteCancelamentoVenda(), 0x33 & 0x7e, (2 ^ 3) != 0);
		// The combo box row also gets 50 and true, and is the only row here that passes a second
		// text.
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this.getCmbComprovanteCliente(), 0x33 & 0x7e, (3 & 5) != 0);

		return form;
	}

	public UnicoCheckBox getChkAutorizarNfceOurSatLocal() {
		if (chkAutorizarNfceOurSatLocal == null) {
			chkAutorizarNfceOurSatLocal = new UnicoCheckBox(Desconto.IIiiIiiiiIIii(""), "");
		}
		return chkAutorizarNfceOurSatLocal;
	}

	public UnicoCheckBox getChkUsarIpComoNumeroPdv() {
		if (chkUsarIpComoNumeroPdv == null) {
			chkUsarIpComoNumeroPdv = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
		}
		return chkUsarIpComoNumeroPdv;
	}

	public UnicoCheckBox getChkEnviarComprovantePorEmail() {
		if (chkEnviarComprovantePorEmail == null) {
			chkEnviarComprovantePorEmail = new UnicoCheckBox(Desconto.IIiiIiiiiIIii(""), "");
		}
		return chkEnviarComprovantePorEmail;
	}

	public UnicoCheckBox getChkNaoValidarPrazoCancelamentoVenda() {
		if (chkNaoValidarPrazoCancelamentoVenda == null) {
			chkNaoValidarPrazoCancelamentoVenda = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
		}
		return chkNaoValidarPrazoCancelamentoVenda;
	}

	public UnicoComboBox getCmbComprovanteCliente() {
		if (cmbComprovanteCliente == null) {
			// The three items are added inside the null check, so repeated getter calls return the
			// same list without adding them twice.
			cmbComprovanteCliente = new UnicoComboBox(Desconto.IIiiIiiiiIIii(""));
			cmbComprovanteCliente.addItem(WindowListenerBuilder.IIiiIiiiiIIii(""));
			cmbComprovanteCliente.addItem(Desconto.IIiiIiiiiIIii(""));
			cmbComprovanteCliente.addItem(WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return cmbComprovanteCliente;
	}

	public UnicoCheckBox getChkImprimirValorLiquido() {
		if (chkImprimirValorLiquido == null) {
			chkImprimirValorLiquido = new UnicoCheckBox(Desconto.IIiiIiiiiIIii(""), "");
		}
		return chkImprimirValorLiquido;
	}

	public UnicoCheckBox getChkImprimirComprovanteCancelamentoVenda() {
		if (chkImprimirComprovanteCancelamentoVenda == null) {
			chkImprimirComprovanteCancelamentoVenda = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), "");
		}
		return chkImprimirComprovanteCancelamentoVenda;
	}

}
