/*
 * A configuration tab for a PdvConfAba that lays out one form of settings fields: a type combo, a
 * communication-type combo, a serial port combo and serial settings text, IP and port text, a
 * number field, a model combo, divide-by and multiply-by number fields, a weight combo, a checkbox
 * and a test button. The constructor calls getFormSerial, which calls every component getter, so
 * all components exist once construction ends. Each getter creates its component on the first call
 * and caches it in a field, so the form and any outside caller share one instance. No values are
 * loaded, read or saved here, and no listeners are attached.
 */
package evdemex.view.pdvconf.local;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;

import javax.swing.DefaultComboBoxModel;

import evdemex.view.pdvconf.PdvConfAba;
import evdemex.view.pdvconf.PortaSerialComboBox;
import evdemex.view.pdvconf.SerialComboModel;

public class BalancaAbaLocal extends PdvConfAba {

	/**
	 * Every component field stays null until its getter first runs and is never reset afterwards.
	 */
	private UnicoComboBox cmbTipo;
	private UnicoComboBox cmbTipoComunicacao;
	private PortaSerialComboBox cmbPortaSerial;
	private UnicoTextField txtConfigSerial;
	private UnicoTextField txtNumeroIP;
	private UnicoTextField txtPortaIP;
	private UnicoTextField txtNumero;
	private UnicoComboBox cmbModelo;
	private UnicoNumberField txtDividirPor;
	private UnicoNumberField txtMultiplicarPor;
	private UnicoComboBox cmbPeso;
	private UnicoCheckBox chkComunicacaoDireta;
	private UnicoButton btnTeste;

	public BalancaAbaLocal() {
		super(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		// The boolean argument -(-1)!=0 evaluates to true.
		this.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), getFormSerial(), -(-1) != 0);
	}

	/**
	 * Builds a new UnicoForm on every call and registers thirteen components in a fixed order. The
	 * components come from the caching getters, so a second call reuses the same instances rather
	 * than creating new ones.
	 */
	public UnicoForm getFormSerial() {

		UnicoForm f = new UnicoForm();

		// The trailing flags are plain constant booleans: 3 >> 2 is 0, giving false, and 3 >> 1 is
		// 1, giving true. Some calls below pass one flag and others pass two, so they resolve to
		// different addFormComponente overloads.
		f.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getCmbTipo(), 0x3f & 0x5e, 3 >> 2 != 0, 3 >> 1 != 0);
		f.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getCmbTipoComunicacao(), 0x2f & 0x5f, (3 & 5) != 0);
		f.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getCmbPortaSerial(), 0x1f & 0x6f, (2 & 5) != 0, (4 ^ 5) != 0);
		f.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtConfigSerial(), 0x2a & 0x7d, 3 >> 2 != 0, (4 ^ 5) != 0);
		f.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtNumeroIP(), 0x3a & 0x6d, 5 >> 2 != 0);
		f.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getxtPortaIP(), 0x3f & 0x4f, (2 ^ 3) != 0);
		f.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtNumero(), 0x3f & 0x4f, 5 >> 2 != 0);
		// (3 ^ 3) is 0, giving false, and (3 & 5) is 1, giving true.
		f.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getCmbModelo(), 0x3e & 0x5f, (3 ^ 3) != 0, (3 & 5) != 0);
		f.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtDividirPor(), 0x7f & 0xf, 5 >> 2 != 0);
		f.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtMultiplicarPor(), 0x3f & 0x4f, (3 & 5) != 0);
		f.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getCmbPeso(), 0x6f & 0x1f, (2 ^ 3) != 0);
		// The checkbox and the button below pass null as the second text where the other rows pass
		// text.
		f.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), null, getChkComunicacaoDireta(), 0x33 & 0x6f, 3 >> 2 != 0);
		// Both flags are constants: (3 & 4) is 0, giving false, and (3 & 5) is 1, giving true.
		f.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, getBtnTeste(), 0x3c & 0x57, (3 & 4) != 0, (3 & 5) != 0);

		return f;
	}

	public UnicoComboBox getCmbTipo() {
		if (cmbTipo == null) {

			cmbTipo = new UnicoComboBox("");
		}
		return cmbTipo;
	}

	public UnicoComboBox getCmbTipoComunicacao() {
		if (cmbTipoComunicacao == null) {
			cmbTipoComunicacao = new UnicoComboBox("");

			// Replaces the combo's model with a fixed model of exactly two entries, so index 0 or
			// 1 is the only possible selection.
			cmbTipoComunicacao.setModel(new DefaultComboBoxModel<String>(new String[] { ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii("") }));
		}
		return cmbTipoComunicacao;
	}

	public PortaSerialComboBox getCmbPortaSerial() {
		if (cmbPortaSerial == null) {

			// Each tab gets its own SerialComboModel instance rather than sharing one with other
			// tabs.
			cmbPortaSerial = new PortaSerialComboBox(new SerialComboModel());
		}
		return cmbPortaSerial;
	}

	public UnicoTextField getTxtConfigSerial() {
		if (txtConfigSerial == null) {

			txtConfigSerial = new UnicoTextField(0x79 & 0x2e, "");
		}
		return txtConfigSerial;
	}

	public UnicoTextField getTxtNumeroIP() {
		if (txtNumeroIP == null) {

			txtNumeroIP = new UnicoTextField(0x7d & 0x2a, "");
		}
		return txtNumeroIP;
	}

	public UnicoTextField getxtPortaIP() {
		if (txtPortaIP == null) {

			txtPortaIP = new UnicoTextField(0x38 & 0x6f, "");
		}
		return txtPortaIP;
	}

	public UnicoTextField getTxtNumero() {
		if (txtNumero == null) {

			txtNumero = new UnicoTextField(0x3b & 0x6c, "");
		}
		return txtNumero;
	}

	public UnicoComboBox getCmbModelo() {
		if (cmbModelo == null) {

			cmbModelo = new UnicoComboBox("");
		}
		return cmbModelo;
	}

	public UnicoNumberField getTxtDividirPor() {
		if (txtDividirPor == null) {

			txtDividirPor = new UnicoNumberField("", "");
		}
		return txtDividirPor;
	}

	public UnicoNumberField getTxtMultiplicarPor() {
		if (txtMultiplicarPor == null) {

			txtMultiplicarPor = new UnicoNumberField("", "");
		}
		return txtMultiplicarPor;
	}

	public UnicoComboBox getCmbPeso() {
		if (cmbPeso == null) {
			cmbPeso = new UnicoComboBox("");

			// Same fixed two-entry model pattern as the communication-type combo.
			cmbPeso.setModel(new DefaultComboBoxModel<String>(new String[] { ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii("") }));
		}
		return cmbPeso;
	}

	public UnicoCheckBox getChkComunicacaoDireta() {
		if (chkComunicacaoDireta == null) {

			chkComunicacaoDireta = new UnicoCheckBox(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), "");
		}
		return chkComunicacaoDireta;
	}

	public UnicoButton getBtnTeste() {
		if (btnTeste == null) {

			btnTeste = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
			// (3 & 4) is 0, so the button starts disabled. Nothing in this class enables it or
			// attaches an action to it.
			btnTeste.setEnabled((3 & 4) != 0);
		}
		return btnTeste;
	}

}
