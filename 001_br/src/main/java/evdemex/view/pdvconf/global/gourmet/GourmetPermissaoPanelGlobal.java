/*
 * Builds a settings panel of gourmet permission options made of checkboxes and combo boxes, all
 * stacked on a single form. Each control is created on the first call to its public getter and
 * cached in its field, so later calls return the same instance. The constructor builds the form
 * through those getters, so every control exists once construction ends. Other code can therefore
 * read or set the values through the same getters. The three combo boxes take their items from
 * enum constants.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;

import javax.swing.DefaultComboBoxModel;

import evdemex.pdvconf.AcaoAlteracaoEvlarix;
import evdemex.pdvconf.AcaoCancelarItemGourmet;

public class GourmetPermissaoPanelGlobal extends UnicoFormPanel {

	/**
	 * Each field stays null until its getter first runs, so code inside this class should go
	 * through the getter rather than read the field directly.
	 */
	private UnicoCheckBox chkPermitirFinalizarContas;
	private UnicoCheckBox chkVenderEvlarixNoPdv;
	private UnicoCheckBox chkSupervisorCancelarFaturamentoPdv;
	private UnicoCheckBox chkSupervisorBloquearConta;
	private UnicoCheckBox chkSenhaSupervisorTransferirItem;
	private UnicoCheckBox chkSenhaSupervisorCadastrarCep;
	private UnicoCheckBox chkSupervisorCancelarConta;
	private UnicoComboBox comboAcaoRemoverTaxaServico;
	private UnicoComboBox comboAcaoReimprimirPedido;
	private UnicoCheckBox chkSupervisorEditarContaConferida;
	private UnicoCheckBox chkPermitirCancelarContas;
	private UnicoComboBox comboAcaoCancelarItem;
	private UnicoCheckBox chkBloquearLancamentosSimultaneosMesasComandas;

	public GourmetPermissaoPanelGlobal() {
		// Calling getFormGeral here is what forces every lazy getter to run during construction.
		add(ImportarPedidoRN.IIiiIiiiiIIii(""), getFormGeral(), true);
	}

	private UnicoForm getFormGeral() {
		// The local alias only points back at this instance, so each panel.get call is the same as
		// calling the getter directly.
		GourmetPermissaoPanelGlobal panel = this;
		UnicoForm form = new UnicoForm();
		// The order of these calls is the order the rows are added to the form; moving a call
		// moves that row.
		form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), null, panel.getChkPermitirFinalizarContas(), 60, true);
		// Unlike the other checkbox rows, this call and the service-fee combo row pass an extra
		// trailing true argument.
		form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), null, panel.getChkPermitirCancelarContas(), 60, true, true);
		form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), null, panel.getChkVenderEvlarixNoPdv(), 60, true);
		form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), null, panel.getChkSupervisorCancelarFaturamentoPdv(), 60, true);
		form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), null, panel.getChkSupervisorBloquearConta(), 60, true);
		form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), null, panel.getChkSenhaSupervisorTransferirItem(), 60, true);
		form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), null, panel.getChkSenhaSupervisorCadastrarCep(), 60, true);
		form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), null, panel.getChkSupervisorCancelarConta(), 60, true);
		// Combo rows pass a second value from ImportarPedidoRN.IIiiIiiiiIIii where the checkbox
		// rows pass null.
		form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), panel.getComboAcaoCancelarItem(), 60, true);
		// This row passes false and then true, while every other row passes true in that position.
		form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), panel.getComboAcaoRemoverTaxaServico(), 60, false, true);
		form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), panel.getComboAcaoReimprimirPedido(), 60, true);
		form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), null, panel.getChkSupervisorEditarContaConferida(), 60, true);
		form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), null, panel.getChkBloquearLancamentosSimultaneosMesasComandas(), 60, true);
		return form;
	}

	public UnicoCheckBox getChkPermitirFinalizarContas() {
		// The null check creates the box once; every later call returns the cached instance, so
		// settings applied to it persist.
		if (chkPermitirFinalizarContas == null) {
			chkPermitirFinalizarContas = new UnicoCheckBox(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""));
			// Only this checkbox and the simultaneous-entries checkbox set a default explicitly,
			// true here and false there.
			chkPermitirFinalizarContas.setValorDefault(true);
		}
		return chkPermitirFinalizarContas;
	}

	public UnicoCheckBox getChkVenderEvlarixNoPdv() {
		if (chkVenderEvlarixNoPdv == null) {
			// The second constructor argument here is a literal empty string, while some other
			// checkboxes get it from ImportarPedidoRN.IIiiIiiiiIIii.
			chkVenderEvlarixNoPdv = new UnicoCheckBox(ImportarPedidoRN.IIiiIiiiiIIii(""), "");
		}
		return chkVenderEvlarixNoPdv;
	}

	public UnicoCheckBox getChkSupervisorCancelarFaturamentoPdv() {
		if (chkSupervisorCancelarFaturamentoPdv == null) {
			chkSupervisorCancelarFaturamentoPdv = new UnicoCheckBox(ImportarPedidoRN.IIiiIiiiiIIii(""), "");
		}
		return chkSupervisorCancelarFaturamentoPdv;
	}

	public UnicoCheckBox getChkSupervisorBloquearConta() {
		if (chkSupervisorBloquearConta == null) {
			chkSupervisorBloquearConta = new UnicoCheckBox(ImportarPedidoRN.IIiiIiiiiIIii(""), "");
		}
		return chkSupervisorBloquearConta;
	}

	public UnicoCheckBox getChkSenhaSupervisorTransferirItem() {
		if (chkSenhaSupervisorTransferirItem == null) {
			chkSenhaSupervisorTransferirItem = new UnicoCheckBox(ImportarPedidoRN.IIiiIiiiiIIii(""), "");
		}
		return chkSenhaSupervisorTransferirItem;
	}

	public UnicoCheckBox getChkSenhaSupervisorCadastrarCep() {
		if (chkSenhaSupervisorCadastrarCep == null) {
			chkSenhaSupervisorCadastrarCep = new UnicoCheckBox(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""));
		}
		return chkSenhaSupervisorCadastrarCep;
	}

	public UnicoCheckBox getChkSupervisorCancelarConta() {
		if (chkSupervisorCancelarConta == null) {
			chkSupervisorCancelarConta = new UnicoCheckBox(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""));
		}
		return chkSupervisorCancelarConta;
	}

	public UnicoComboBox getComboAcaoCancelarItem() {
		if (comboAcaoCancelarItem == null) {
			comboAcaoCancelarItem = new UnicoComboBox("");
			// The model is filled from AcaoCancelarItemGourmet.values(), so the items appear in
			// enum declaration order and the selected item is an enum constant.
			comboAcaoCancelarItem.setModel(new DefaultComboBoxModel<>(AcaoCancelarItemGourmet.values()));
		}
		return comboAcaoCancelarItem;
	}

	public UnicoComboBox getComboAcaoRemoverTaxaServico() {
		if (comboAcaoRemoverTaxaServico == null) {
			comboAcaoRemoverTaxaServico = new UnicoComboBox("");
			// This combo and the reprint combo both list AcaoAlteracaoEvlarix, but each gets its
			// own model, so their selections are independent.
			comboAcaoRemoverTaxaServico.setModel(new DefaultComboBoxModel<>(AcaoAlteracaoEvlarix.values()));
		}
		return comboAcaoRemoverTaxaServico;
	}

	public UnicoComboBox getComboAcaoReimprimirPedido() {
		if (comboAcaoReimprimirPedido == null) {
			comboAcaoReimprimirPedido = new UnicoComboBox("");
			comboAcaoReimprimirPedido.setModel(new DefaultComboBoxModel<>(AcaoAlteracaoEvlarix.values()));
		}
		return comboAcaoReimprimirPedido;
	}

	public UnicoCheckBox getChkSupervisorEditarContaConferida() {
		if (chkSupervisorEditarContaConferida == null) {
			chkSupervisorEditarContaConferida = new UnicoCheckBox(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""));
		}
		return chkSupervisorEditarContaConferida;
	}

	public UnicoCheckBox getChkPermitirCancelarContas() {
		if (chkPermitirCancelarContas == null) {
			chkPermitirCancelarContas = new UnicoCheckBox(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""));
		}
		return chkPermitirCancelarContas;
	}

	public UnicoCheckBox getChkBloquearLancamentosSimultaneosMesasComandas() {
		if (chkBloquearLancamentosSimultaneosMesasComandas == null) {
			chkBloquearLancamentosSimultaneosMesasComandas = new UnicoCheckBox(ImportarPedidoRN.IIiiIiiiiIIii(""), "");
			// The default is set explicitly to false, the opposite of the finalize-accounts
			// checkbox.
			chkBloquearLancamentosSimultaneosMesasComandas.setValorDefault(false);
		}
		return chkBloquearLancamentosSimultaneosMesasComandas;
	}
}
