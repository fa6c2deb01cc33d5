/*
 * Builds the data-entry panel for a ContratoVendaClienteFinal record: nineteen input fields in one
 * UnicoForm, which is added to this panel. Each field is created lazily by its own getter. The
 * constructor runs initComponents, and that method calls every getter in a fixed order, so all
 * fields exist before the constructor returns. The twelve public getters give outside code the
 * same instances the form holds. Fifteen fields are plain text fields, three are masked fields
 * (CEP, CNPJ and phone), and one is a number field.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.domain.pojo.ContratoVendaClienteFinal;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.util.PainelMensagemHTML;

public class ContratoVendaClienteFinalView extends UnicoFormPanel<ContratoVendaClienteFinal> {

	public static final long serialVersionUID = 1L;

	/**
	 * Each field stays null until its getter first runs. Code must read a field through its
	 * getter, not through the field itself, or it may get null.
	 */
	private UnicoTextField txtRazaoSocial;
	private UnicoTextField txtNome;
	private UnicoTextField txtEndereco;
	private UnicoTextField txtNumero;
	private UnicoTextField txtComplemento;
	private UnicoTextField txtBairro;
	private UnicoTextField txtCidade;
	private UnicoTextField txtEstado;
	private UnicoMaskField txtCEP;
	private UnicoTextField txtCNAE;
	private UnicoMaskField txtCNPJ;
	private UnicoTextField txtEmail;
	private UnicoMaskField txtFone;
	private UnicoTextField txtIE;
	private UnicoTextField txtInscricaoMunicipal;
	private UnicoTextField txtResponsavel;
	private UnicoTextField txtSite;
	private UnicoTextField txtEnquadramentoFiscal;
	/**
	 * This is the only numeric input in the panel. Every other field holds text.
	 */
	private UnicoNumberField txtDiasSemTransmitirBlocoX;

	/**
	 * Package-private, so only classes in this package can create the panel. Building the form
	 * here means a new instance is complete as soon as it exists.
	 */
	ContratoVendaClienteFinalView() {
		initComponents();
	}

	/**
	 * The first call creates the field and later calls return that same instance. This lets
	 * initComponents and any outside caller share one component. The constructor text comes from a
	 * static helper on another class.
	 */
	public UnicoTextField getTxtBairro() {
		if (txtBairro == null) {
			txtBairro = new UnicoTextField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		}
		return txtBairro;
	}

	/**
	 * Masked fields get their mask id from the TipoMascara constant (CEP here) and also take a
	 * helper string. CNPJ and phone follow the same pattern.
	 */
	public UnicoMaskField getTxtCEP() {
		if (txtCEP == null) {
			txtCEP = new UnicoMaskField(TipoMascara.CEP.getId(), PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtCEP;
	}

	/**
	 * Private getter: this field is reachable only inside the panel. The same holds for Email,
	 * InscricaoMunicipal, Responsavel, Site, EnquadramentoFiscal and DiasSemTransmitirBlocoX.
	 */
	private UnicoTextField getTxtCNAE() {
		if (txtCNAE == null) {
			txtCNAE = new UnicoTextField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		}
		return txtCNAE;
	}

	public UnicoMaskField getTxtCNPJ() {
		if (txtCNPJ == null) {
			txtCNPJ = new UnicoMaskField(TipoMascara.CNPJ.getId(), PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtCNPJ;
	}

	public UnicoTextField getTxtComplemento() {
		if (txtComplemento == null) {
			txtComplemento = new UnicoTextField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		}
		return txtComplemento;
	}

	private UnicoTextField getTxtEmail() {
		if (txtEmail == null) {
			txtEmail = new UnicoTextField(PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtEmail;
	}

	public UnicoTextField getTxtEndereco() {
		if (txtEndereco == null) {
			txtEndereco = new UnicoTextField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		}
		return txtEndereco;
	}

	public UnicoMaskField getTxtFone() {
		if (txtFone == null) {
			txtFone = new UnicoMaskField(TipoMascara.TELEFONE.getId(), PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtFone;
	}

	public UnicoTextField getTxtIE() {
		if (txtIE == null) {
			txtIE = new UnicoTextField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		}
		return txtIE;
	}

	private UnicoTextField getTxtInscricaoMunicipal() {
		if (txtInscricaoMunicipal == null) {
			txtInscricaoMunicipal = new UnicoTextField(PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtInscricaoMunicipal;
	}

	public UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new UnicoTextField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		}
		return txtNome;
	}

	public UnicoTextField getTxtNumero() {
		if (txtNumero == null) {
			txtNumero = new UnicoTextField(PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtNumero;
	}

	public UnicoTextField getTxtRazaoSocial() {
		if (txtRazaoSocial == null) {
			txtRazaoSocial = new UnicoTextField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		}
		return txtRazaoSocial;
	}

	private UnicoTextField getTxtResponsavel() {
		if (txtResponsavel == null) {
			txtResponsavel = new UnicoTextField(PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtResponsavel;
	}

	private UnicoTextField getTxtSite() {
		if (txtSite == null) {
			txtSite = new UnicoTextField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		}
		return txtSite;
	}

	public UnicoTextField getTxtCidade() {
		if (txtCidade == null) {
			txtCidade = new UnicoTextField(PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtCidade;
	}

	public UnicoTextField getTxtEstado() {
		if (txtEstado == null) {
			txtEstado = new UnicoTextField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		}
		return txtEstado;
	}

	private UnicoTextField getTxtEnquadramentoFiscal() {
		if (txtEnquadramentoFiscal == null) {
			txtEnquadramentoFiscal = new UnicoTextField(PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtEnquadramentoFiscal;
	}

	/**
	 * The one lazily built UnicoNumberField. It is created the same way as the text fields.
	 */
	private UnicoNumberField getTxtDiasSemTransmitirBlocoX() {
		if (txtDiasSemTransmitirBlocoX == null) {
			txtDiasSemTransmitirBlocoX = new UnicoNumberField(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		}
		return txtDiasSemTransmitirBlocoX;
	}

	/**
	 * Puts every field into a single form and attaches that form to the panel. It calls each
	 * getter once, and those calls are what first create the fields.
	 */
	private void initComponents() {

		// The form is created with an empty string as its constructor argument.
		UnicoForm form = new UnicoForm("");
		// The form receives the fields in the order of these calls. Each call passes two helper
		// strings, the component, an int and a boolean. Across the calls the int ranges from 10 to
		// 80.
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtRazaoSocial(), 80, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtNome(), 80, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtCEP(), 15, true);
		// This call and the Endereco call at the next address line are the only two that pass
		// false. The other seventeen pass true.
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtEstado(), 13, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtCidade(), 60, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtEndereco(), 60, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtNumero(), 12, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtComplemento(), 80, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtBairro(), 80, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtFone(), 25, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtCNPJ(), 25, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtCNAE(), 20, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtIE(), 20, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtInscricaoMunicipal(), 20, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtResponsavel(), 80, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtEmail(), 80, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtSite(), 80, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtEnquadramentoFiscal(), 30, true);
		// The last field added, with the smallest int of the set (10).
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getTxtDiasSemTransmitirBlocoX(), 10, true);
		// Attaches the finished form to this panel, passing a helper string and true.
		this.add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);

	}
}
