/*
 * Swing form panel for editing the fiscal integration settings held in ParametroIntegracaoFiscal.
 * The constructor lays every component out in one UnicoForm, and each component is built lazily by
 * its getter. Choosing a TipoIntegracaoFiscal in the combo calls atualizaCampos, which reads that
 * type's flags to show or hide the fields that apply, changes the NFe checkbox text and then
 * repacks the form. The folder button opens a FolderChooser that writes the chosen path into the
 * export directory field. All methods share the component fields, so they must reach them through
 * the getters.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoTributacaoPdvIntegracaoFiscal;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.logcampos.LogCampoItem;

import com.jidesoft.swing.FolderChooser;

import java.awt.event.ItemEvent;
import java.io.File;

/**
 * Each component field stays null until its getter first runs. Code that reads a field directly
 * instead of calling the getter may therefore see null.
 */
public class ParametrosIntegracaoFiscalView extends UnicoFormPanel<ParametroIntegracaoFiscal> {

	public static final long serialVersionUID = 1L;
	private UnicoButton btnEscolherDiretorioExportacao;
	private UnicoEnumComboBox<TipoIntegracaoFiscal> comboTipoIntegracaoFiscal;
	private UnicoTextField txtDiretorioExportacao;
	private UnicoTextField txtToken;
	private UnicoTextField txtCodigoCliente;
	private UnicoTextField txtAud;
	private UnicoTextField txtLogin;
	private UnicoPasswordField txtSenha;
	private UnicoCheckBox chkPodeCadastrarProdutoIntFiscal;
	private UnicoCheckBox chkAtualizarTributacaoNFe;
	private UnicoCheckBox chkAtualizarCFOPProduto;
	private UnicoCheckBox chkUtilizaAliquotaFinal;
	private UnicoCheckBox chkAtualizarPisCofinsEntrada;
	private UnicoCheckBox chkControlaProdutosEnviados;
	private UnicoCheckBox chkAplicarAutomaticamente;
	private UnicoCheckBox chkEnviaNaInclusao;
	private UnicoCheckBox chkCargaMensal;
	private UnicoCheckBox chkCargaSemanal;
	private UnicoEnumComboBox<TipoTributacaoPdvIntegracaoFiscal> comboTipoTributacaoPdv;

	/**
	 * Builds the layout at once, so every component added to the form exists once construction
	 * ends. Being package-private, it can only be called from this package.
	 */
	ParametrosIntegracaoFiscalView() {
		initComponents();
	}

	private void initComponents() {
		// One form holds every field. The order of the addFormComponente calls below sets the
		// order in which the fields are added.
		UnicoForm formJn = new UnicoForm(LicencaView.IIiiIiiiiIIii(""));

		formJn.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""),
				LicencaView.IIiiIiiiiIIii(""), getComboTipoIntegracaoFiscal(),
				50, true);
		formJn.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""),
				LicencaView.IIiiIiiiiIIii(""), getTxtCodigoCliente(), 30, true);
		formJn.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""),
				LicencaView.IIiiIiiiiIIii(""), getTxtToken(), 50, true);
		formJn.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""),
				LicencaView.IIiiIiiiiIIii(""), getTxtAud(), 50, true);
		formJn.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""),
				LicencaView.IIiiIiiiiIIii(""), getTxtLogin(), 50, true);
		formJn.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""),
				LicencaView.IIiiIiiiiIIii(""), getTxtSenha(), 50, true);
		formJn.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""),
				LicencaView.IIiiIiiiiIIii(""), getTxtDiretorioExportacao(), 60,
				false);
		// Unlike the other rows, the folder button is added with a null caption and an extra
		// trailing flag. It is placed right after the directory field it fills.
		formJn.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null,
				getBtnEscolherDiretorioExportacao(), 20, false, true);
		formJn.addFormComponente(LicencaView.IIiiIiiiiIIii(""), "",
				getChkPodeCadastrarProdutoIntFiscal(), 60, true);
		formJn.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), "",
				getChkAtualizarTributacaoNFe(), 100, true);
		formJn.addFormComponente(LicencaView.IIiiIiiiiIIii(""), "",
				getChkAtualizarCFOPProduto(), 60, true);
		// The checkbox joins the form only when the branch's state equals this value. If the check
		// fails, the getter can still create the checkbox later, but it is never added to the
		// form.
		if(Contexto.getInstance().getFilial().getEstado().equals(LogCampoItem.IIiiIiiiiIIii(""))){
			formJn.addFormComponente(LicencaView.IIiiIiiiiIIii(""), "",
					getChkUtilizaAliquotaFinal(), 60, true);
		}

		formJn.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), "",
				getChkControlaProdutosEnviados(), 60, true);
		formJn.addFormComponente(LicencaView.IIiiIiiiiIIii(""), "",
				getChkAtualizarPisCofinsEntrada(), 60, true);
		formJn.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), "",
				getChkAplicarAutomaticamente(), 60, true);
		formJn.addFormComponente(LicencaView.IIiiIiiiiIIii(""), "",
				getChkEnviaNaInclusao(), 60, true);
		formJn.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), "",
				getChkCargaMensal(), 60, true);
		formJn.addFormComponente(LicencaView.IIiiIiiiiIIii(""), "",
				getChkCargaSemanal(), 60, true);

		formJn.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""),
				LicencaView.IIiiIiiiiIIii(""),
				getComboTipoTributacaoPdv(), 30, true);

		// The form is added to the panel only after all its rows are in place.
		this.add(LogCampoItem.IIiiIiiiiIIii(""), formJn, true);
	}

	/**
	 * Creates the field on the first call and returns the same instance afterwards. Because of
	 * this, initComponents lays out and atualizaCampos toggles the very same component. Every
	 * getter below follows this pattern.
	 */
	public UnicoTextField getTxtToken() {
		if (txtToken == null) {
			txtToken = new UnicoTextField(255, LicencaView.IIiiIiiiiIIii(""));
		}
		return txtToken;
	}

	public UnicoTextField getTxtCodigoCliente() {
		if (txtCodigoCliente == null) {
			txtCodigoCliente = new UnicoTextField(20, LogCampoItem.IIiiIiiiiIIii(""));
		}
		return txtCodigoCliente;
	}

	public UnicoTextField getTxtAud() {
		if (txtAud == null) {
			txtAud = new UnicoTextField(50, LicencaView.IIiiIiiiiIIii(""));
		}
		return txtAud;
	}

	public UnicoTextField getTxtLogin() {
		if (txtLogin == null) {
			txtLogin = new UnicoTextField(50, LogCampoItem.IIiiIiiiiIIii(""));
		}
		return txtLogin;
	}

	public UnicoPasswordField getTxtSenha() {
		if (txtSenha == null) {
			txtSenha = new UnicoPasswordField(50, LicencaView.IIiiIiiiiIIii(""));
		}
		return txtSenha;
	}

	private UnicoButton getBtnEscolherDiretorioExportacao() {
		if (btnEscolherDiretorioExportacao == null) {
			btnEscolherDiretorioExportacao = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""),
					LicencaView.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ABRIRPASTA);
			btnEscolherDiretorioExportacao.setText(LogCampoItem.IIiiIiiiiIIii(""));
			btnEscolherDiretorioExportacao.setFocusable(false);
			// The click handler only delegates, so the chooser logic lives in one private method.
			btnEscolherDiretorioExportacao.addActionListener(event -> btnEscolherDiretorioExportacaoActionPerformed());
		}
		return btnEscolherDiretorioExportacao;
	}

	private UnicoTextField getTxtDiretorioExportacao() {
		if (txtDiretorioExportacao == null) {
			txtDiretorioExportacao = new UnicoTextField(512, LicencaView.IIiiIiiiiIIii(""));
		}
		return txtDiretorioExportacao;
	}

	public UnicoEnumComboBox<TipoIntegracaoFiscal> getComboTipoIntegracaoFiscal() {
		if (comboTipoIntegracaoFiscal == null) {
			comboTipoIntegracaoFiscal = new UnicoEnumComboBox<>(TipoIntegracaoFiscal.class,
					LogCampoItem.IIiiIiiiiIIii(""));
			// The default is set before the item listener is registered, so setting it cannot
			// reach atualizaCampos through that listener.
			comboTipoIntegracaoFiscal.setValorDefault(0);
			// Shows or hides the fields that apply to the selected integration type
			comboTipoIntegracaoFiscal
					.addItemListener(event -> {
						// A combo selection change fires one DESELECTED event for the old item and
						// one SELECTED event for the new one. Filtering on SELECTED makes
						// atualizaCampos run once per change rather than twice.
						if (event.getStateChange() == ItemEvent.SELECTED) {
							atualizaCampos(comboTipoIntegracaoFiscal.getValor());
						}
					});
		}
		return comboTipoIntegracaoFiscal;
	}

	/**
	 * Public, so callers can also apply a type directly, for example after loading values. A null
	 * type returns before any visibility changes. The checkbox for applying automatically and the
	 * PDV taxation combo are never touched here and keep their current visibility.
	 */
	public void atualizaCampos(TipoIntegracaoFiscal pTipoIntegracaoFiscal) {
		if (pTipoIntegracaoFiscal == null) {
			return;
		}

		getTxtCodigoCliente().setVisible(pTipoIntegracaoFiscal.isInformaCodigoCliente());
		getTxtToken().setVisible(pTipoIntegracaoFiscal.isInformaToken());
		getTxtAud().setVisible(pTipoIntegracaoFiscal.isInformaAud());
		getTxtLogin().setVisible(pTipoIntegracaoFiscal.isInformaLogin());
		getTxtSenha().setVisible(pTipoIntegracaoFiscal.isInformaSenha());

		// This check mirrors the one that decides whether the checkbox was added to the form. Note
		// that it uses equalsIgnoreCase, while initComponents uses equals.
		if(Contexto.getInstance().getFilial().getEstado().equalsIgnoreCase(LicencaView.IIiiIiiiiIIii(""))){
			getChkUtilizaAliquotaFinal().setVisible(pTipoIntegracaoFiscal.isUtilizaCheckTributacaoFinal());
		}

		getTxtDiretorioExportacao().setVisible(pTipoIntegracaoFiscal.isInformaDiretorio());
		// The directory field and its button share one flag, so they are always shown or hidden
		// together.
		getBtnEscolherDiretorioExportacao().setVisible(pTipoIntegracaoFiscal.isInformaDiretorio());

		getChkPodeCadastrarProdutoIntFiscal().setVisible(pTipoIntegracaoFiscal.isInformaSePodeCadastrarProduto());
		// Shown when the type has NFe taxation of its own, or when it checks whether NFe taxation
		// should be updated from NFC-e taxation.
		getChkAtualizarTributacaoNFe().setVisible(
				pTipoIntegracaoFiscal.isPossuiTributacaoNfe()
						|| pTipoIntegracaoFiscal.isVerificaSeAtualizaTributacaoNfeComTributacaoNFCe());

		// The three-part text is built only when the type lacks NFe taxation but has the NFC-e
		// check. For example, possuiTributacaoNfe false and the check true gives the composed
		// text, whose middle part depends on isNFceOuSat. Any type with possuiTributacaoNfe true
		// gets the plain text, whatever the other flag is.
		getChkAtualizarTributacaoNFe().setText(
				!pTipoIntegracaoFiscal.isPossuiTributacaoNfe()
						&& pTipoIntegracaoFiscal.isVerificaSeAtualizaTributacaoNfeComTributacaoNFCe() ?
						new StringBuilder()
								.insert(0, LogCampoItem.IIiiIiiiiIIii(""))
								.append(isNFceOuSat() ? LicencaView.IIiiIiiiiIIii("") : LogCampoItem.IIiiIiiiiIIii(""))
								.append(LicencaView.IIiiIiiiiIIii(""))
								.toString()
						: LogCampoItem.IIiiIiiiiIIii("")
		);

		getChkControlaProdutosEnviados().setVisible(pTipoIntegracaoFiscal.isInformaSeControlaProdutosEnviados());
		// Sending on inclusion, monthly load and weekly load all follow isPossuiEnvioProdutos, so
		// these three checkboxes appear or vanish together.
		getChkEnviaNaInclusao().setVisible(pTipoIntegracaoFiscal.isPossuiEnvioProdutos());
		getChkCargaMensal().setVisible(pTipoIntegracaoFiscal.isPossuiEnvioProdutos());

		getChkCargaSemanal().setVisible(pTipoIntegracaoFiscal.isPossuiEnvioProdutos());

		getChkAtualizarCFOPProduto().setVisible(pTipoIntegracaoFiscal.isRetornaCFOP());
		getChkAtualizarPisCofinsEntrada().setVisible(pTipoIntegracaoFiscal.isVerificaSeAtualizaPisCofinsEntrada());
		// Showing or hiding components changes the sizes the form needs. Repacking here recomputes
		// the layout so hidden rows do not leave gaps.
		this.repackAllForms();

	}

	/**
	 * The chooser opens at whatever directory the field currently holds, and the dialog is
	 * parented to the button's top-level window.
	 */
	private void btnEscolherDiretorioExportacaoActionPerformed() {
		FolderChooser folderChooser = new FolderChooser();
		folderChooser.setCurrentDirectory(new File(getTxtDiretorioExportacao()
				.getText()));
		int option = folderChooser.showOpenDialog(getBtnEscolherDiretorioExportacao()
				.getTopLevelAncestor());

		// Only an approved dialog changes the field, so cancelling keeps the previous path. An
		// approval with no selected file clears the field.
		if (option == FolderChooser.APPROVE_OPTION) {
			File diretorioSelecionado = folderChooser.getSelectedFile();
			if (diretorioSelecionado != null) {
				getTxtDiretorioExportacao()
						.setText(diretorioSelecionado.toString());
			} else {
				getTxtDiretorioExportacao().setText("");
			}
		}
	}

	public UnicoCheckBox getChkPodeCadastrarProdutoIntFiscal() {
		if (chkPodeCadastrarProdutoIntFiscal == null) {
			chkPodeCadastrarProdutoIntFiscal = new UnicoCheckBox(LicencaView.IIiiIiiiiIIii(""),
					LogCampoItem.IIiiIiiiiIIii(""));
		}
		return chkPodeCadastrarProdutoIntFiscal;
	}

	public UnicoCheckBox getChkAtualizarTributacaoNFe() {
		if (chkAtualizarTributacaoNFe == null) {
			chkAtualizarTributacaoNFe = new UnicoCheckBox(LicencaView.IIiiIiiiiIIii(""),
					LogCampoItem.IIiiIiiiiIIii(""));
		}
		return chkAtualizarTributacaoNFe;
	}

	public UnicoCheckBox getChkAtualizarCFOPProduto() {
		if (chkAtualizarCFOPProduto == null) {
			chkAtualizarCFOPProduto = new UnicoCheckBox(LicencaView.IIiiIiiiiIIii(""),
					LogCampoItem.IIiiIiiiiIIii(""));
		}
		return chkAtualizarCFOPProduto;
	}

	public UnicoCheckBox getChkControlaProdutosEnviados() {
		if (chkControlaProdutosEnviados == null) {
			chkControlaProdutosEnviados = new UnicoCheckBox(
					LicencaView.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
		}
		return chkControlaProdutosEnviados;
	}

	public UnicoCheckBox getChkAtualizarPisCofinsEntrada() {
		if (chkAtualizarPisCofinsEntrada == null) {
			chkAtualizarPisCofinsEntrada = new UnicoCheckBox(LicencaView.IIiiIiiiiIIii(""),
					LogCampoItem.IIiiIiiiiIIii(""));
		}
		return chkAtualizarPisCofinsEntrada;
	}

	public UnicoCheckBox getChkUtilizaAliquotaFinal() {
		if (chkUtilizaAliquotaFinal == null) {
			chkUtilizaAliquotaFinal = new UnicoCheckBox(LicencaView.IIiiIiiiiIIii(""),
					LogCampoItem.IIiiIiiiiIIii(""));
		}
		return chkUtilizaAliquotaFinal;
	}

	public UnicoEnumComboBox<TipoTributacaoPdvIntegracaoFiscal> getComboTipoTributacaoPdv() {
		if (comboTipoTributacaoPdv == null) {
			comboTipoTributacaoPdv = new UnicoEnumComboBox<>(
					TipoTributacaoPdvIntegracaoFiscal.class, LicencaView.IIiiIiiiiIIii(""));
		}
		return comboTipoTributacaoPdv;
	}

	public UnicoCheckBox getChkAplicarAutomaticamente() {
		if (chkAplicarAutomaticamente == null) {
			chkAplicarAutomaticamente = new UnicoCheckBox(LogCampoItem.IIiiIiiiiIIii(""),
					LicencaView.IIiiIiiiiIIii(""));
		}
		return chkAplicarAutomaticamente;
	}

	public UnicoCheckBox getChkEnviaNaInclusao() {
		if (chkEnviaNaInclusao == null) {
			chkEnviaNaInclusao = new UnicoCheckBox(LogCampoItem.IIiiIiiiiIIii(""),
					LicencaView.IIiiIiiiiIIii(""));
		}
		return chkEnviaNaInclusao;
	}

	public UnicoCheckBox getChkCargaMensal() {
		if (chkCargaMensal == null) {
			chkCargaMensal = new UnicoCheckBox(LogCampoItem.IIiiIiiiiIIii(""),
					LicencaView.IIiiIiiiiIIii(""));
		}
		return chkCargaMensal;
	}

	public UnicoCheckBox getChkCargaSemanal() {
		if (chkCargaSemanal == null) {
			chkCargaSemanal = new UnicoCheckBox(LogCampoItem.IIiiIiiiiIIii(""),
					LicencaView.IIiiIiiiiIIii(""));
		}
		return chkCargaSemanal;
	}

	/**
	 * True when any of the three license checks passes. The checks on the branch CNPJ run only
	 * while the earlier checks are false, because || short-circuits.
	 */
	private boolean isNFceOuSat() {
		return LicencaManager.getInstance().isUninfce()
				|| LicencaManager.getInstance().isUniNfcePlus(Contexto.getInstance().getFilial().getCnpj())
				|| LicencaManager.getInstance().isUniSatPlus(Contexto.getInstance().getFilial().getCnpj());
	}
}
