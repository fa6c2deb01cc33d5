/*
 * Lays out the NF-e parameters of a ParametroNFE in one form and ties the forma de emissao combo
 * to the forced-contingency check box. Components come from lazy getters, all of which
 * initComponents calls, so they exist once the constructor returns, and each listener is wired
 * inside its getter's null check. Clearing the contingency box runs atualizarComboFormaEmissaoNfe,
 * which disables the combo and resets it to NORMAL. The image button notifies ParametrosNFeView$1,
 * and the contingency box also notifies ParametrosNFeView$2.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.common.enums.EnviarResponsavelTecnico;
import br.telnerio.commons.domain.pojo.ParametroNFE;
import br.telnerio.commons.domain.pojo.enuns.AnexoEmailNfe;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.OrientacaoImpressao;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.nfe.IcmsDesoneradoNfe;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;

/**
 * Parametros de NF-e da filial: forma de emissao, ambiente, versao do leiaute, validacao, imagem e orientacao do
 * DANFE, anexos do e-mail, responsavel tecnico, ICMS desonerado, contingencia e a autorizacao de download do XML pelo
 * contador.
 */
public class ParametrosNFeView extends UnicoFormPanel<ParametroNFE> {

	public static final long serialVersionUID = 1L;

	private UnicoEnumComboBox<FormaEmissaoNfe> comboFormaEmissaoNfe;
	private UnicoEnumComboBox<TipoAmbienteNfe> comboTipoAmbienteNfe;
	private UnicoEnumComboBox<VersaoLayoutNfe> comboVersaoLayoutNfe;
	private UnicoCheckBox chkValidarNfe;
	UnicoTextField txtCaminhoImagemDaNFe;
	private UnicoButton botaoCaminhoImagem;
	private UnicoEnumComboBox<OrientacaoImpressao> comboOrientacaoDanfe;
	private UnicoEnumComboBox<AnexoEmailNfe> comboAnexoEmailNfe;
	private UnicoEnumComboBox<EnviarResponsavelTecnico> comboEnviarResponsavelTecnico;
	private UnicoEnumComboBox<IcmsDesoneradoNfe> comboIcmsDesonerado;
	private UnicoCheckBox chkForcarContingenciaNfe;
	private UnicoCheckBox chkAutorizaContadorDownloadXml;
	private UnicoTextField txtCnpjAutorizadoDownloadXML;
	private UnicoTextField txtEmailContador;

	public ParametrosNFeView() {
		initComponents();
	}

	/**
	 * Rows follow the order of the addFormComponente calls. The contingency box is placed before
	 * the forma de emissao combo that it controls. The default component is set before the
	 * finished form is added to the panel.
	 */
	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboTipoAmbienteNfe(), 20, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboVersaoLayoutNfe(), 10, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getChkValidarNfe(), 20, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getChkForcarContingenciaNfe(), 30, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboFormaEmissaoNfe(), 25, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtCaminhoImagemDaNFe(), 50, false);
		// The image button is the only entry added with a null label; every other entry passes an
		// empty string.
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getBotaoCaminhoImagem(), 10, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboOrientacaoDanfe(), 20, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboAnexoEmailNfe(), 25, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboEnviarResponsavelTecnico(), 25, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getComboIcmsDesonerado(), 25, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getChkAutorizaContadorDownloadXml(), 30, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtCnpjAutorizadoDownloadXML(), 20, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getTxtEmailContador(), 50, true);
		setComponentDefault(getComboTipoAmbienteNfe());
		add(NfseManagerView.IIiiIiiiiIIii(""), form, true);
	}

	/* a forma de emissao so e escolhida quando a contingencia e forcada; fora disso a emissao e normal */
	void atualizarComboFormaEmissaoNfe() {
		// Example: with the box unchecked the combo is disabled and set to NORMAL, whatever was
		// chosen before. With the box checked the combo is enabled and its current value is left
		// alone.
		boolean contingencia = getChkForcarContingenciaNfe().isSelected();
		getComboFormaEmissaoNfe().setEnabled(contingencia);
		if (!contingencia) {
			getComboFormaEmissaoNfe().setValor(FormaEmissaoNfe.NORMAL);
		}
	}

	/**
	 * Each getter creates its component on the first call only and returns the same instance
	 * afterwards, so components and listeners are never duplicated.
	 */
	public UnicoEnumComboBox<FormaEmissaoNfe> getComboFormaEmissaoNfe() {
		if (comboFormaEmissaoNfe == null) {
			comboFormaEmissaoNfe = new UnicoEnumComboBox<>(FormaEmissaoNfe.class, NfseManagerView.IIiiIiiiiIIii(""));
		}
		return comboFormaEmissaoNfe;
	}

	public UnicoEnumComboBox<TipoAmbienteNfe> getComboTipoAmbienteNfe() {
		if (comboTipoAmbienteNfe == null) {
			comboTipoAmbienteNfe = new UnicoEnumComboBox<>(TipoAmbienteNfe.class, NfseManagerView.IIiiIiiiiIIii(""));
		}
		return comboTipoAmbienteNfe;
	}

	public UnicoEnumComboBox<VersaoLayoutNfe> getComboVersaoLayoutNfe() {
		if (comboVersaoLayoutNfe == null) {
			comboVersaoLayoutNfe = new UnicoEnumComboBox<>(VersaoLayoutNfe.class, NfseManagerView.IIiiIiiiiIIii(""));
		}
		return comboVersaoLayoutNfe;
	}

	public UnicoCheckBox getChkValidarNfe() {
		if (chkValidarNfe == null) {
			chkValidarNfe = new UnicoCheckBox("", NfseManagerView.IIiiIiiiiIIii(""));
		}
		return chkValidarNfe;
	}

	public UnicoTextField getTxtCaminhoImagemDaNFe() {
		if (txtCaminhoImagemDaNFe == null) {
			txtCaminhoImagemDaNFe = new UnicoTextField(250, NfseManagerView.IIiiIiiiiIIii(""));
		}
		return txtCaminhoImagemDaNFe;
	}

	public UnicoButton getBotaoCaminhoImagem() {
		if (botaoCaminhoImagem == null) {
			botaoCaminhoImagem = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), "", null);
			// The button's action goes to ParametrosNFeView$1, which receives this view. The path
			// text field beside it is the only field in this class with package access.
			botaoCaminhoImagem.addActionListener(new ParametrosNFeView$1(this));
		}
		return botaoCaminhoImagem;
	}

	public UnicoEnumComboBox<OrientacaoImpressao> getComboOrientacaoDanfe() {
		if (comboOrientacaoDanfe == null) {
			comboOrientacaoDanfe = new UnicoEnumComboBox<>(OrientacaoImpressao.class, NfseManagerView.IIiiIiiiiIIii(""));
		}
		return comboOrientacaoDanfe;
	}

	public UnicoEnumComboBox<AnexoEmailNfe> getComboAnexoEmailNfe() {
		if (comboAnexoEmailNfe == null) {
			comboAnexoEmailNfe = new UnicoEnumComboBox<>(AnexoEmailNfe.class, NfseManagerView.IIiiIiiiiIIii(""));
		}
		return comboAnexoEmailNfe;
	}

	public UnicoEnumComboBox<EnviarResponsavelTecnico> getComboEnviarResponsavelTecnico() {
		if (comboEnviarResponsavelTecnico == null) {
			comboEnviarResponsavelTecnico = new UnicoEnumComboBox<>(EnviarResponsavelTecnico.class, NfseManagerView.IIiiIiiiiIIii(""));
		}
		return comboEnviarResponsavelTecnico;
	}

	public UnicoEnumComboBox<IcmsDesoneradoNfe> getComboIcmsDesonerado() {
		if (comboIcmsDesonerado == null) {
			comboIcmsDesonerado = new UnicoEnumComboBox<>(IcmsDesoneradoNfe.class, NfseManagerView.IIiiIiiiiIIii(""));
		}
		return comboIcmsDesonerado;
	}

	public UnicoCheckBox getChkForcarContingenciaNfe() {
		if (chkForcarContingenciaNfe == null) {
			chkForcarContingenciaNfe = new UnicoCheckBox("", NfseManagerView.IIiiIiiiiIIii(""));
			// Both listeners receive every item event of this box: ParametrosNFeView$2, which is
			// given this view, and the lambda below.
			chkForcarContingenciaNfe.addItemListener(new ParametrosNFeView$2(this));
			chkForcarContingenciaNfe.addItemListener(evento -> {
				// Only deselection is handled by this lambda, and checking the box does nothing
				// here. After a deselection the forma de emissao combo ends up disabled and set to
				// NORMAL.
				if (!chkForcarContingenciaNfe.isSelected()) {
					atualizarComboFormaEmissaoNfe();
				}
			});
		}
		return chkForcarContingenciaNfe;
	}

	public UnicoCheckBox getChkAutorizaContadorDownloadXml() {
		if (chkAutorizaContadorDownloadXml == null) {
			chkAutorizaContadorDownloadXml = new UnicoCheckBox("", NfseManagerView.IIiiIiiiiIIii(""));
		}
		return chkAutorizaContadorDownloadXml;
	}

	public UnicoTextField getTxtCnpjAutorizadoDownloadXML() {
		if (txtCnpjAutorizadoDownloadXML == null) {
			// The authorized CNPJ and the accountant's e-mail have no link in this class to the
			// download-authorization box, so they stay enabled whether or not that box is checked.
			txtCnpjAutorizadoDownloadXML = new UnicoTextField(18, NfseManagerView.IIiiIiiiiIIii(""));
		}
		return txtCnpjAutorizadoDownloadXML;
	}

	public UnicoTextField getTxtEmailContador() {
		if (txtEmailContador == null) {
			txtEmailContador = new UnicoTextField(100, NfseManagerView.IIiiIiiiiIIii(""));
		}
		return txtEmailContador;
	}
}
