/*
 * Lays out one form for a smart POS terminal record: name and status, UUID, acquirer and SDK,
 * maker, model and serial number, IP and port, and a replicate flag. Fields are created on the
 * first call of their getters. The UUID field is not editable and the status combo is disabled, so
 * the user changes neither. Name is the only mandatory field.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.enuns.SmartPosSDK;
import br.telnerio.commons.domain.pojo.enuns.StatusPosIntegrado;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.PainelMensagemHTML;

/**
 * Cadastro dos POS integrados (maquininhas smart): identificacao do equipamento, SDK, conexao e situacao. O UUID do
 * POS e gerado no pareamento e so e mostrado.
 */
public class PosIntegradoView extends UnicoFormPanel<PosIntegrado> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField txtNome;
	private UnicoTextField txtUuidPos;
	private UnicoTextField txtAdquirente;
	private UnicoTextField txtFabricante;
	private UnicoTextField txtModelo;
	private UnicoTextField txtNumeroSerie;
	private UnicoEnumComboBox<SmartPosSDK> comboSdk;
	private UnicoTextField txtIp;
	private UnicoNumberField txtPorta;
	private UnicoEnumComboBox<StatusPosIntegrado> comboStatus;
	private UnicoCheckBox chkReplicar;

	public PosIntegradoView() {
		initComponents();
	}

	/**
	 * The layout order differs from the order the fields are declared in: status sits on the
	 * name's row and the UUID gets a row of its own.
	 */
	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtNome(), 40, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboStatus(), 20, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtUuidPos(), 40, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtAdquirente(), 25, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboSdk(), 20, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtFabricante(), 25, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtModelo(), 25, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtNumeroSerie(), 25, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtIp(), 20, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtPorta(), 8, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getChkReplicar(), 30, true);
		// Name is set as the default component before the form is added to the panel.
		setComponentDefault(getTxtNome());
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);
	}

	/**
	 * Text factory that takes the field size; the sizes used here are 40, 30 and 15.
	 */
	private static UnicoTextField criarTexto(int tamanho) {
		return new UnicoTextField(tamanho, PainelMensagemHTML.IIiiIiiiiIIii(""));
	}

	public UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = criarTexto(40);
			txtNome.setObrigatorio(true);
		}
		return txtNome;
	}

	public UnicoTextField getTxtUuidPos() {
		if (txtUuidPos == null) {
			txtUuidPos = criarTexto(40);
			// Not editable by the user, so its value has to be filled in by code.
			txtUuidPos.setEditable(false);
		}
		return txtUuidPos;
	}

	public UnicoTextField getTxtAdquirente() {
		if (txtAdquirente == null) {
			txtAdquirente = criarTexto(30);
		}
		return txtAdquirente;
	}

	public UnicoTextField getTxtFabricante() {
		if (txtFabricante == null) {
			txtFabricante = criarTexto(30);
		}
		return txtFabricante;
	}

	public UnicoTextField getTxtModelo() {
		if (txtModelo == null) {
			txtModelo = criarTexto(30);
		}
		return txtModelo;
	}

	public UnicoTextField getTxtNumeroSerie() {
		if (txtNumeroSerie == null) {
			txtNumeroSerie = criarTexto(30);
		}
		return txtNumeroSerie;
	}

	public UnicoEnumComboBox<SmartPosSDK> getComboSdk() {
		if (comboSdk == null) {
			// The SDK combo gets the extra true argument; the status combo does not.
			comboSdk = new UnicoEnumComboBox<>(SmartPosSDK.class, true, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return comboSdk;
	}

	public UnicoTextField getTxtIp() {
		if (txtIp == null) {
			// Size 15 matches the longest dotted IPv4 text, such as 255.255.255.255.
			txtIp = criarTexto(15);
		}
		return txtIp;
	}

	public UnicoNumberField getTxtPorta() {
		if (txtPorta == null) {
			txtPorta = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
			// Zero decimal places, so the port is entered as a whole number.
			txtPorta.setCasasDecimais(0);
		}
		return txtPorta;
	}

	public UnicoEnumComboBox<StatusPosIntegrado> getComboStatus() {
		if (comboStatus == null) {
			comboStatus = new UnicoEnumComboBox<>(StatusPosIntegrado.class, PainelMensagemHTML.IIiiIiiiiIIii(""));
			// Disabled at creation, and nothing in this class enables it, so here the status can
			// only be displayed.
			comboStatus.setEnabled(false);
		}
		return comboStatus;
	}

	public UnicoCheckBox getChkReplicar() {
		if (chkReplicar == null) {
			chkReplicar = new UnicoCheckBox("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return chkReplicar;
	}
}
