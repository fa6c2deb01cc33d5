/*
 * Builds a panel of TEF transaction settings out of three stacked UnicoForm sections. The first
 * holds a single checkbox. The second holds payment-type checkboxes, plus min/max number fields
 * for two installment checkboxes. The third holds three more checkboxes. The constructor builds
 * each section through its getForm method, and each of those takes its components from lazy
 * getters, so every field is created during construction. After that, the public getters return
 * those same instances, and that is how callers read or set what the panel shows.
 */
package evdemex.view.pdvconf.local.tef;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;

/**
 * Formulário que permite realizar as configurações do TEF para
 * cada caixa.
 * 
 */
public class TefTransacoesPanelLocal extends UnicoFormPanel<AbstractPojo> {

	/**
	 * The only component of the first section; no code here ties its state to any other component.
	 */
	private UnicoCheckBox chkUsarConfiguracoesGlobal;

	// Pagamentos
	private UnicoCheckBox chkDebito;
	private UnicoCheckBox chkDebitoPreDatado;
	private UnicoCheckBox chkDebitoParcelado;
	
	private UnicoCheckBox chkCredito;
	private UnicoCheckBox chkCreditoParcAdm;
	private UnicoNumberField txtMaxParcAdm;
	private UnicoNumberField txtMinParcAdm;
	private UnicoCheckBox chkCreditoParcLojista;
	private UnicoNumberField txtMaxParcLojista;
	private UnicoNumberField txtMinParcLojista;
	
	private UnicoCheckBox chkPix;
	private UnicoCheckBox chkVoucher;	
	private UnicoCheckBox chkCarteiraDigital;
	
	// Administrativo, Estorno e Reimpressão
	private UnicoCheckBox chkAdministrativo;
	private UnicoCheckBox chkEstorno;
	private UnicoCheckBox chkReimpressao;	
	
	/**
	 * Adds the sections in display order: general, payments, administrative. Each trailing flag is
	 * 1 != 0 (3 >> 1, 4 ^ 5, -(-1)), so all three are true.
	 */
	public TefTransacoesPanelLocal() {
		add(Controle.IIiiIiiiiIIii(""), getFormGeral(), 3 >> 1 != 0);
		add(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getFormPagamentos(), (4 ^ 5) != 0);
		add(Controle.IIiiIiiiiIIii(""), getFormAdministrativo(), -(-1) != 0);
	}	
	
	private UnicoForm getFormGeral() {
		UnicoForm form = new UnicoForm();
		// The integer argument is 0x72 & 0x3f = 0x32 (50), and 5 >> 2 = 1 makes the flag true. The
		// second text argument is null here and on every checkbox row.
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getChkUsarConfiguracoesGlobal(), 0x72 & 0x3f, 5 >> 2 != 0);
		return form;
	}
	
	private UnicoForm getFormPagamentos() {
		UnicoForm form = new UnicoForm(Controle.IIiiIiiiiIIii(""));
		// Most rows in this section evaluate to an integer of 60 (here 0x3c & 0x7f) with a true
		// flag. Only the installment rows below break that pattern.
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getChkDebito(), 0x3c & 0x7f, (2 ^ 3) != 0);
		form.addFormComponente(Controle.IIiiIiiiiIIii(""), null, getChkDebitoPreDatado(), 0x3f & 0x7c, (4 ^ 5) != 0);
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getChkDebitoParcelado(), 0x3f & 0x7c, 5 >> 2 != 0);
		form.addFormComponente(Controle.IIiiIiiiiIIii(""), null, getChkCredito(), 0x7d & 0x3e, (3 & 5) != 0);
		// 0x77 & 0x3a = 50 and 3 ^ 3 = 0 give a false flag, the same pair the
		// chkCreditoParcLojista row uses.
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getChkCreditoParcAdm(), 0x77 & 0x3a, (3 ^ 3) != 0);
		// Number rows pass a second text argument instead of null and use 10 as the integer (0x6a
		// & 0x1f). This min field gets a false flag (3 >> 2 = 0), while the max field below gets
		// true (2 ^ 3 = 1).
		form.addFormComponente(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getTxtMinParcAdm(), 0x6a & 0x1f, 3 >> 2 != 0);
		form.addFormComponente(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getTxtMaxParcAdm(), 0x4b & 0x3e, (2 ^ 3) != 0);
		// 0x7b & 0x36 = 50 and 3 & 4 = 0 repeat the integer and false flag of the
		// chkCreditoParcAdm row.
		form.addFormComponente(Controle.IIiiIiiiiIIii(""), null, getChkCreditoParcLojista(), 0x7b & 0x36, (3 & 4) != 0);
		// Mirrors the other pair: 0x6f & 0x1a and 0x6e & 0x1b both give 10, with the flag false
		// for min and true for max. Each pair is added min-first directly after its checkbox,
		// although the fields are declared max-first.
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), getTxtMinParcLojista(), 0x6f & 0x1a, 3 >> 2 != 0);
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), getTxtMaxParcLojista(), 0x6e & 0x1b, -(-1) != 0);
		// The last three payment rows return to 60 with a true flag.
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getChkPix(), 0x3e & 0x7d, (3 & 5) != 0);
		form.addFormComponente(Controle.IIiiIiiiiIIii(""), null, getChkVoucher(), 0x3d & 0x7e, (3 & 5) != 0);
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getChkCarteiraDigital(), 0x7e & 0x3d, (3 & 5) != 0);
		return form;
	}

	private UnicoForm getFormAdministrativo() {
		// Every row here evaluates to 60 and true, matching the plain checkbox rows of the payment
		// section.
		UnicoForm form = new UnicoForm(Controle.IIiiIiiiiIIii(""));
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getChkAdministrativo(), 0x3c & 0x7f, (2 ^ 3) != 0);
		form.addFormComponente(Controle.IIiiIiiiiIIii(""), null, getChkEstorno(), 0x3f & 0x7c, (4 ^ 5) != 0);
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getChkReimpressao(), 0x3d & 0x7e, (2 ^ 3) != 0);		
		return form;
	}
	
	/**
	 * Lazy getter: it builds the checkbox on the first call and returns the cached instance
	 * afterwards. The constructor makes that first call, so the form and every later caller share
	 * one instance.
	 */
	public UnicoCheckBox getChkUsarConfiguracoesGlobal() {
		if (chkUsarConfiguracoesGlobal == null) {
			chkUsarConfiguracoesGlobal = new UnicoCheckBox(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return chkUsarConfiguracoesGlobal;
	}

	/**
	 * Same lazy pattern as every getter below. The form was handed the instance created during
	 * construction, so assigning a new object to the field would leave the form holding the old
	 * one.
	 */
	public UnicoCheckBox getChkDebito() {
		if (chkDebito == null) {
			chkDebito = new UnicoCheckBox(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return chkDebito;
	}

	public UnicoCheckBox getChkDebitoPreDatado() {
		if (chkDebitoPreDatado == null) {
			chkDebitoPreDatado = new UnicoCheckBox(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return chkDebitoPreDatado;
	}

	public UnicoCheckBox getChkDebitoParcelado() {
		if (chkDebitoParcelado == null) {
			chkDebitoParcelado = new UnicoCheckBox(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return chkDebitoParcelado;
	}

	public UnicoCheckBox getChkCredito() {
		if (chkCredito == null) {
			chkCredito = new UnicoCheckBox(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return chkCredito;
	}

	public UnicoCheckBox getChkCreditoParcAdm() {
		if (chkCreditoParcAdm == null) {
			chkCreditoParcAdm = new UnicoCheckBox(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return chkCreditoParcAdm;
	}

	/**
	 * Number fields follow the same lazy pattern, but their first constructor argument is a
	 * literal rather than an IIiiIiiiiIIii call.
	 */
	public UnicoNumberField getTxtMinParcAdm() {
		if (txtMinParcAdm == null) {
			txtMinParcAdm = new UnicoNumberField("", Controle.IIiiIiiiiIIii(""));
		}
		return txtMinParcAdm;
	}

	public UnicoNumberField getTxtMaxParcAdm() {
		if (txtMaxParcAdm == null) {
			txtMaxParcAdm = new UnicoNumberField("", ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return txtMaxParcAdm;
	}

	public UnicoCheckBox getChkCreditoParcLojista() {
		if (chkCreditoParcLojista == null) {
			chkCreditoParcLojista = new UnicoCheckBox(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return chkCreditoParcLojista;
	}

	/**
	 * First created inside getFormPagamentos, just ahead of its max counterpart.
	 */
	public UnicoNumberField getTxtMinParcLojista() {
		if (txtMinParcLojista == null) {
			txtMinParcLojista = new UnicoNumberField("", Controle.IIiiIiiiiIIii(""));
		}
		return txtMinParcLojista;
	}

	public UnicoNumberField getTxtMaxParcLojista() {
		if (txtMaxParcLojista == null) {
			txtMaxParcLojista = new UnicoNumberField("", ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return txtMaxParcLojista;
	}

	public UnicoCheckBox getChkPix() {
		if (chkPix == null) {
			chkPix = new UnicoCheckBox(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return chkPix;
	}

	public UnicoCheckBox getChkVoucher() {
		if (chkVoucher == null) {
			chkVoucher = new UnicoCheckBox(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return chkVoucher;
	}

	public UnicoCheckBox getChkCarteiraDigital() {
		if (chkCarteiraDigital == null) {
			chkCarteiraDigital = new UnicoCheckBox(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return chkCarteiraDigital;
	}

	/**
	 * The administrative components are first created when getFormAdministrativo runs, which is
	 * the last step of the constructor.
	 */
	public UnicoCheckBox getChkAdministrativo() {
		if (chkAdministrativo == null) {
			chkAdministrativo = new UnicoCheckBox(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return chkAdministrativo;
	}

	public UnicoCheckBox getChkEstorno() {
		if (chkEstorno == null) {
			chkEstorno = new UnicoCheckBox(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return chkEstorno;
	}

	/**
	 * The last component built during construction; it becomes the final row of the administrative
	 * section.
	 */
	public UnicoCheckBox getChkReimpressao() {
		if (chkReimpressao == null) {
			chkReimpressao = new UnicoCheckBox(Controle.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		return chkReimpressao;
	}	
	
}
