/*
 * Builds the desktop settings panel for NFC-e and SAT emission of the current branch. It lays out
 * general, NFC-e, product and SAT forms across tabs and wires up their validators and buttons.
 * Each widget is created by its getter on first use and reused afterwards, so the forms, the
 * listeners and enableComponentes all act on the same instances. The integration combo and the SAT
 * brand combo both call enableComponentes, which turns the NFC-e and SAT forms and tabs on or off
 * and decides which SAT driver fields can be edited. The SAT buttons find or pick the driver
 * library, generate a signature through LogManager and send it to a device built by SATFactory,
 * using the MFE builder for branches FilialRN reports as Ceará.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.common.enums.EnviarResponsavelTecnico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.periferico.MarcaSat;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.IntegracaoSatNfce;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.ValidacaoCfopNfce;
import br.telnerio.commons.domain.pojo.enuns.nfe.IcmsDesoneradoNfce;
import br.telnerio.commons.domain.pojo.enuns.nfe.VersaoQrCodeNfce;
import br.telnerio.commons.domain.pojo.enuns.sat.VersaoLayoutCFE;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.NumeracaoOperacaoRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldCfop;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import evdemex.servidor.sat.DLLMfeHelper;
import evdemex.servidor.sat.ISAT;
import evdemex.servidor.sat.RetornoCFE;
import evdemex.servidor.sat.SATFactory;
import evdemex.servidor.sat.SatHelper;

/**
 * Every getX method follows the same pattern: it creates the component once, when the field is
 * still null, and returns the stored instance on later calls. Calling a getter never replaces a
 * widget that is already placed on a form.
 */
public class ParametroNfceSatView extends UnicoFormPanel<ParametroNfceSat> {

	/**
	 * The value selected here is the one enableComponentes reads to decide whether the NFC-e side,
	 * the SAT side or both are active.
	 */
	private UnicoEnumComboBox<IntegracaoSatNfce> cmbIntegracao;
	private UnicoEnumComboBox<TipoAmbienteNfe> cmbAmbiente;
	private UnicoEnumComboBox<FormaEmissaoNfe> cmbFormaEmissao;

	private UnicoNumberField txtNumeroTokenToken;
	private UnicoTextField txtValorToken;
	private UnicoCheckBox chkHabilita;
	private UnicoCheckBox chkAdicionaTagCombustivel;
	private UnicoEnumComboBox<IcmsDesoneradoNfce> comboAdicionaTagIcmsDesonerado;
	private UnicoCheckBox chkReduzirBaseFcpNfce;
	private UnicoCheckBox chkValidarXsdNfce;
	private UnicoNumberField txtAliquotaIcmsDesonerado;
	private UnicoNumberField txtTimeoutHttpNfce;
	private UnicoNumberField txtTempoSaidaContigencia;
	private UnicoEnumComboBox<EnviarResponsavelTecnico> comboResponsavelTecnicoSefaz;
	private UnicoEnumComboBox<VersaoQrCodeNfce> cmbVersaoQr;
	private UnicoCheckBox chkHabilitarComprovantePagNfce;
	private UnicoPromptTextFieldProduto txtProdRecebimento;
	private UnicoPromptTextFieldProduto txtProdValePresente;
	private UnicoPromptTextFieldProduto txtProdCorrespBanc;
	private UnicoPromptTextFieldProduto txtProdRecargaCelular;
	private UnicoPromptTextFieldProduto txtProdPrePago;
	private UnicoPromptTextFieldProduto txtProdTicketRefeicao;
	private UnicoPromptTextFieldProduto txtProdValeGas;
	private UnicoPromptTextFieldProduto txtProdPixSaque;
	private UnicoCheckBox chkGerarNfceOperacaoNaoFiscal;
	private UnicoCheckBox chkHabilitarContingenciaAuto;

	private UnicoButton btnEscolherDll;
	private UnicoButton btnDetectarDllMfe;
	private UnicoButton btnGerarAssinatura;
	private UnicoButton btnAssociarAssinatura;
	private UnicoButton btnCorrigirSessaoDuplicada;

	private UnicoTextField txtCaminhoDllSat;
	private UnicoTextArea txtAssinaturaAC;
	private UnicoPasswordField txtCodigoAtivacao;
	private UnicoComboBox cmbSerialSat;
	private UnicoComboBox cmbEncodXmlSat;
	/**
	 * Besides being required, this combo's item listener calls enableComponentes, because the
	 * brand decides whether the serial port combo or the DLL path field is usable.
	 */
	private UnicoEnumComboBox<MarcaSat> cmbMarcaSat;
	private UnicoEnumComboBox<VersaoLayoutCFE> cmbLayout;

	private UnicoPromptTextFieldCfop txtCfopVenda;
	private UnicoPromptTextFieldCfop txtCfopVendaSt;
	private UnicoPromptTextFieldCfop txtCfopFabricacaoPropria;
	private UnicoPromptTextFieldCfop txtCfopFabricacaoPropriaSt;
	private UnicoPromptTextFieldCfop txtCfopServico;
	private UnicoAutoCompletionComboBox comboOperacaoFiscalNfePdv;

	private UnicoAutoCompletionComboBox cmbPontoImpressao;
	private UnicoTextField txtLogoTipoComprovante;
	private UnicoButton btnEscolherLogoTipo;

	private UnicoCheckBox chkAbaterIcmsBasePisCofins;
	/**
	 * These two forms are cached, unlike the other forms. enableComponentes fetches them again on
	 * every change and must reach the instances that were actually added to the panel.
	 */
	private UnicoForm formNfce;
	private UnicoForm formSat;
	/**
	 * Computed once, when the panel is created, from the branch held in Contexto at that moment.
	 * It is final, so a later change of branch in the context does not update it for this panel.
	 */
	private final boolean isUFCeara = FilialRN.getInstance().isUFCeara(Contexto.getInstance().getFilial());

	/**
	 * The constructor only builds the layout. It does not call ajustarComponentes, so
	 * license-based locking of the integration combo has to be triggered from outside.
	 */
	public ParametroNfceSatView() throws UnicoMensagemUsuarioException {
		super(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));

		initComponents();
	}

	/**
	 * Adds the order of sections: integration and general forms first, then a new tab holding the
	 * NFC-e form and, for one state, the product form, then another tab holding the SAT form.
	 * enableComponentes refers to these tabs by the same titles, so any renaming has to be made in
	 * both places.
	 */
	private void initComponents() {
		add(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getFormIntegracao(), -(-1) != 0);
		add(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getFormGeral(), 3 >> 1 != 0); //$NON-NLS-1$

		addNovaTab(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
		add(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getFormNfce(), (2 ^ 3) != 0); //$NON-NLS-1$

		// The product form is added only when the branch's state equals the fixed text returned by
		// the helper. Branches in other states never see those product fields.
		if (Contexto.getInstance().getFilial().getEstado().equals(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""))) { //$NON-NLS-1$
			add(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getFormProdNfce(), -(-1) != 0); //$NON-NLS-1$
		}

		addNovaTab(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
		add(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), getFormSat(), 3 >> 1 != 0); //$NON-NLS-1$
	}

	/**
	 * Builds a new form on each call. That is acceptable because initComponents calls it only
	 * once.
	 */
	private UnicoForm getFormIntegracao() {
		ParametroNfceSatView view = this;
		UnicoForm form = new UnicoForm(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));

		// Reaching getCmbIntegracao here, before any other form, creates the integration combo
		// early with NFCE_SAT already selected.
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), view.getCmbIntegracao(), 0x1b & 0x7d, (3 & 5) != 0); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), view.getChkHabilita(), 0x1e & 0x7f, (2 ^ 3) != 0); //$NON-NLS-1$ //$NON-NLS-2$

		return form;
	}

	/**
	 * The null check keeps this form unique, since enableComponentes calls this method every time
	 * the integration or brand selection changes.
	 */
	private UnicoForm getFormNfce() {
		if (formNfce == null) {
			formNfce = new UnicoForm();

			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getCmbAmbiente(), 0x1e & 0x7f, 5 >> 2 != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getCmbFormaEmissao(), 0x2a & 0x7d, 5 >> 2 != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getComboResponsavelTecnicoSefaz(), 0x39 & 0x6e, (4 ^ 5) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getCmbVersaoQr(), 0x6f & 0x38, (2 ^ 3) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getTxtNumeroTokenToken(), 0xd & 0x7f, 3 >> 2 != 0, (4 ^ 5) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getTxtValorToken(), 0x37 & 0x7a, (3 & 5) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getTxtTimeoutHttpNfce(), 0x5b & 0x2e, -(-1) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getTxtTempoSaidaContingencia(), 0x5b & 0x2e, -(-1) != 0); //$NON-NLS-1$ //$NON-NLS-2$

			// The fiscal operation combo appears only when the EMISSAO_NFE_PDV feature is active
			// and NotaFiscalRN reports that the current branch, looked up by id, uses fiscal
			// operations. Otherwise the component is never created by this form.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EMISSAO_NFE_PDV) && NotaFiscalRN.getInstance().utilizaOperacaoFiscal((3 & 5) != 0, Contexto.getInstance().getFilial().getId())) {
				formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getComboOperacaoFiscalNfePdv(), 0x3f & 0x7c, -(-1) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			}

			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getChkValidarXsdNfce(), 0x3e & 0x4b, 5 >> 2 != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getChkAdicionaTagCombustivel(), 0x5b & 0x2e, 3 >> 1 != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getComboAdicionaTagIcmsDesonerado(), 0x3f & 0x5e, (2 & 5) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getTxtAliquotaIcmsDesonerado(), 0x1f & 0x6f, 3 >> 1 != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getChkReduzirBaseFcpNfce(), 0x7f & 0x1e, (2 ^ 3) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getChkHabilitarComprovantePagNfce(), 0x3f & 0x4f, (2 ^ 3) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formNfce.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getChkHabilitarContingenciaAuto(), 0xf & 0x7f, 5 >> 2 != 0); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return formNfce;
	}

	/**
	 * Pairs each product prompt with its description display. It is built fresh because
	 * initComponents calls it at most once, and only for the state checked there.
	 */
	private UnicoForm getFormProdNfce() {
		ParametroNfceSatView view = this;
		UnicoForm form = new UnicoForm(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));

		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), view.getTxtProdRecebimento(), 0x5f & 0x2f, 3 >> 2 != 0); //$NON-NLS-1$ //$NON-NLS-2$
		// The display text of a prompt is added as a separate component with a null label, so the
		// product code and its description sit together.
		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, view.getTxtProdRecebimento().getTextDisplay(), 0x7f & 0x3c, (2 & 5) != 0, -(-1) != 0); //$NON-NLS-1$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), view.getTxtProdValePresente(), 0x7f & 0xf, (3 ^ 3) != 0); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), null, view.getTxtProdValePresente().getTextDisplay(), 0x3f & 0x7c, (3 ^ 3) != 0, -(-1) != 0); //$NON-NLS-1$
		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), view.getTxtProdCorrespBanc(), 0x6f & 0x1f, 3 >> 2 != 0); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, view.getTxtProdCorrespBanc().getTextDisplay(), 0x3c & 0x7f, (3 & 4) != 0, -(-1) != 0); //$NON-NLS-1$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), view.getTxtProdRecargaCelular(), 0x2f & 0x5f, (3 & 4) != 0); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), null, view.getTxtProdRecargaCelular().getTextDisplay(), 0x3c & 0x7f, (3 ^ 3) != 0, 3 >> 1 != 0); //$NON-NLS-1$
		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), view.getTxtProdPrePago(), 0x7f & 0xf, 5 >> 3 != 0); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, view.getTxtProdPrePago().getTextDisplay(), 0x3f & 0x7c, (2 & 5) != 0, 5 >> 2 != 0); //$NON-NLS-1$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), view.getTxtProdTicketRefeicao(), 0x2f & 0x5f, 5 >> 3 != 0); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), null, view.getTxtProdTicketRefeicao().getTextDisplay(), 0x7c & 0x3f, (2 & 5) != 0, 3 >> 1 != 0); //$NON-NLS-1$
		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), view.getTxtProdValeGas(), 0x3f & 0x4f, (2 & 5) != 0); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, view.getTxtProdValeGas().getTextDisplay(), 0x3d & 0x7e, 5 >> 3 != 0, true); //$NON-NLS-1$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), view.getTxtProdPixSaque(), 0x7f & 0xf, false); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), null, view.getTxtProdPixSaque().getTextDisplay(), 0x7f & 0x3c, false, true); //$NON-NLS-1$

		// This checkbox is added with a null label and a literal width, unlike the computed values
		// used elsewhere.
		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, view.getChkGerarNfceOperacaoNaoFiscal(), 60, true);

		return form;
	}

	/**
	 * Cached for the same reason as getFormNfce, because enableComponentes enables or disables
	 * this exact instance.
	 */
	private UnicoForm getFormSat() {
		if (formSat == null) {
			formSat = new UnicoForm();

			formSat.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getCmbMarcaSat(), 0x7f & 0x23, (3 & 5) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formSat.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getCmbSerialSat(), 0x5e & 0x2b, 3 >> 1 != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formSat.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getTxtCaminhoDllSat(), 0x3e & 0x7d, (3 ^ 3) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			// The action buttons get an empty label so they line up beside the field before them
			// without a caption of their own.
			formSat.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), "", getBtnDetectarDllMfe(), 0x6e & 0x1f, 3 >> 2 != 0, 3 >> 2 != 0); //$NON-NLS-1$  //$NON-NLS-2$
			formSat.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), "", getBtnEscolherDll(), 0x2e & 0x5f, 3 >> 2 != 0, -(-1) != 0); //$NON-NLS-1$  //$NON-NLS-2$
			formSat.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getCmbEncodXmlSat(), 0x5f & 0x3e, (3 ^ 3) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formSat.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getCmbLayout(), 0x5f & 0x34, (4 ^ 5) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formSat.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getTxtCodigoAtivacao(), 0x3e & 0x5f, (2 & 5) != 0, -(-1) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formSat.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getTxtAssinaturaAC(), 0x7b & 0x54, -(-4), (2 ^ 3) != 0); //$NON-NLS-1$ //$NON-NLS-2$
			formSat.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), "", getBtnGerarAssinatura(), 0x76 & 0x1d, (3 & 4) != 0, (3 & 4) != 0); //$NON-NLS-1$  //$NON-NLS-2$
			formSat.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), "", getBtnAssociarAssinatura(), 0x34 & 0x5f, (5 >> 3) != 0, (5 >> 3) != 0); //$NON-NLS-1$  //$NON-NLS-2$
			formSat.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), "", getBtnCorrigirSessaoDuplicada(), 0x7e & 0x1f, (2 & 5) != 0, 5 >> 2 != 0); //$NON-NLS-1$  //$NON-NLS-2$
		}

		return formSat;
	}

	/**
	 * Holds the CFOP prompts, each followed by its description display, then the ICMS checkbox,
	 * the print point and the logo path with its chooser button.
	 */
	private UnicoForm getFormGeral() {
		ParametroNfceSatView view = this;
		UnicoForm form = new UnicoForm(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));

		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), view.getTxtCfopVenda(), 0x5f & 0x2f, (2 & 5) != 0); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), null, view.getTxtCfopVenda().getTextDisplay(), 0x3d & 0x7e, (3 ^ 3) != 0, 3 >> 1 != 0); //$NON-NLS-1$
		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), view.getTxtCfopVendaSt(), 0x4f & 0x3f, (3 & 4) != 0); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, view.getTxtCfopVendaSt().getTextDisplay(), 0x7c & 0x3f, (2 & 5) != 0, -(-1) != 0); //$NON-NLS-1$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), view.getTxtCfopFabricacaoPropria(), 0x5f & 0x2f, (3 & 4) != 0); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), null, view.getTxtCfopFabricacaoPropria().getTextDisplay(), 0x7c & 0x3f, 3 >> 2 != 0, 5 >> 2 != 0); //$NON-NLS-1$
		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), view.getTxtCfopFabricacaoPropriaSt(), 0x7f & 0xf, (2 & 5) != 0); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, view.getTxtCfopFabricacaoPropriaSt().getTextDisplay(), 0x7c & 0x3f, (3 & 4) != 0, 5 >> 2 != 0); //$NON-NLS-1$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), view.getTxtCfopServico(), 0x6f & 0x1f, (3 & 4) != 0); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), null, view.getTxtCfopServico().getTextDisplay(), 0x3f & 0x7c, (3 ^ 3) != 0, (3 & 5) != 0); //$NON-NLS-1$
		form.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), "", view.getChkAbaterIcmsBasePisCofins(), 0x7e & 0x5b, -(-1) != 0); //$NON-NLS-1$  //$NON-NLS-2$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), view.getCmbPontoImpressao(), 0x7d & 0x3e, (2 ^ 3) != 0); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), view.getTxtLogoTipoComprovante(), 0x3e & 0x7d, (2 & 5) != 0); //$NON-NLS-1$ //$NON-NLS-2$
		form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), "", view.getBtnEscolherLogoTipo(), 0x1c & 0x77, (2 & 5) != 0, -(-1) != 0); //$NON-NLS-1$  //$NON-NLS-2$

		return form;
	}

	/**
	 * The enum combo lists every IntegracaoSatNfce value.
	 */
	private UnicoEnumComboBox<IntegracaoSatNfce> getCmbIntegracao() {
		if (cmbIntegracao == null) {
			cmbIntegracao = new UnicoEnumComboBox<IntegracaoSatNfce>(IntegracaoSatNfce.class, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			// The default is set before the listener is attached, so building the combo does not
			// call enableComponentes while the other widgets are still missing.
			cmbIntegracao.setSelectedItem(IntegracaoSatNfce.NFCE_SAT);
			// Item listeners receive both a deselect and a select event when the selection
			// changes. enableComponentes may therefore run twice, which is harmless because it
			// recomputes everything from the current selections.
			cmbIntegracao.addItemListener(event -> {
				ItemEvent event1 = event;

				enableComponentes();
			});
		}

		return cmbIntegracao;
	}

	/**
	 * Locks the integration choice according to the license of the branch's CNPJ. It reads the
	 * field directly, so it must run after the constructor has built the combo.
	 */
	public void ajustarComponentes() {
		ParametroNfceSatView view = this;
		String cnpj = Contexto.getInstance().getFilial().getCnpj();
		// i is nonzero exactly when either NFC-e license check passes, because the masked constant
		// is itself nonzero.
		int i = LicencaManager.getInstance().isUninfce() || LicencaManager.getInstance().isUniNfcePlus(cnpj) ? 0x498e & 0x7076 : 0;
		boolean uniSatPlus = LicencaManager.getInstance().isUniSatPlus(cnpj);

		// With only an NFC-e license, NFCE is forced and the combo is disabled. With only the SAT
		// plus license, SAT is forced and the combo is disabled. With both licenses or neither,
		// nothing changes. When the selection actually changes, the item listener refreshes the
		// dependent components.
		if (i != 0 && !uniSatPlus) {
			view.cmbIntegracao.setSelectedItem(IntegracaoSatNfce.NFCE);
			view.cmbIntegracao.setEnabled(3 >> 2 != 0);
		} else if (uniSatPlus && i == 0) {
			view.cmbIntegracao.setSelectedItem(IntegracaoSatNfce.SAT);
			view.cmbIntegracao.setEnabled(5 >> 3 != 0);
		}
	}

	/**
	 * Defaults to HOMOLOGACAO so a new configuration starts in the test environment.
	 */
	private UnicoEnumComboBox<TipoAmbienteNfe> getCmbAmbiente() {
		if (cmbAmbiente == null) {
			cmbAmbiente = new UnicoEnumComboBox<TipoAmbienteNfe>(TipoAmbienteNfe.class, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
			cmbAmbiente.setValor(TipoAmbienteNfe.HOMOLOGACAO);

			cmbAmbiente.addValidador((component, s) -> {
				String s1 = s;

				// Saving PRODUCAO is rejected while the license is a demonstration. Any other
				// environment, or a full license, passes this check.
				if (cmbAmbiente.getSelectedItem() == TipoAmbienteNfe.PRODUCAO && LicencaManager.getInstance().isDemonstracao()) {
					throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			});
		}

		return cmbAmbiente;
	}

	/**
	 * Starts from every FormaEmissaoNfe value and removes six contingency modes, so this panel can
	 * never offer them.
	 */
	private UnicoEnumComboBox<FormaEmissaoNfe> getCmbFormaEmissao() {
		if (cmbFormaEmissao == null) {
			cmbFormaEmissao = new UnicoEnumComboBox<FormaEmissaoNfe>(FormaEmissaoNfe.class, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			cmbFormaEmissao.removeItem(FormaEmissaoNfe.CONTINGENCIA_FS);
			cmbFormaEmissao.removeItem(FormaEmissaoNfe.CONTINGENCIA_SCAN);
			cmbFormaEmissao.removeItem(FormaEmissaoNfe.CONTINGENCIA_EPEC);
			cmbFormaEmissao.removeItem(FormaEmissaoNfe.CONTINGENCIA_FSDA);
			cmbFormaEmissao.removeItem(FormaEmissaoNfe.CONTINGENCIA_SVCAN);
			cmbFormaEmissao.removeItem(FormaEmissaoNfe.CONTINGENCIA_SVCRS);

			// The offline NFC-e contingency is removed too when the branch's state occurs in the
			// fixed text returned by the helper. The same kind of state check controls whether the
			// automatic contingency checkbox is visible.
			if (ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("").contains(Contexto.getInstance().getFilial().getEstado())) { //$NON-NLS-1$
				cmbFormaEmissao.removeItem(FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE);
			}
		}

		return cmbFormaEmissao;
	}

	/**
	 * The field is built from masked literals. Its default is 10 (0x4b & 0x3e).
	 */
	private UnicoNumberField getTxtTimeoutHttpNfce() {
		if (txtTimeoutHttpNfce == null) {
			txtTimeoutHttpNfce = new UnicoNumberField(0x6e & 0x1b, 2 & 5, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
			txtTimeoutHttpNfce.setValorDefault(Integer.valueOf(0x4b & 0x3e));

			txtTimeoutHttpNfce.addValidador((component, s) -> {
				String s1 = s;
				UnicoFormComponent component1 = component;
				int i = 0x5e & 0x2b;
				// Any value below the default is refused. For example, 9 throws the user message
				// while 10 is accepted. The unused local i has no effect on the check.
				if (Util.string2int(s1) < (0x4b & 0x3e)) {
					throw new UnicoMensagemUsuarioException(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			});
		}

		return txtTimeoutHttpNfce;
	}

	/**
	 * The default is 15 (0x7f & 0xf). Unlike the HTTP timeout, no minimum is enforced here.
	 */
	private UnicoNumberField getTxtTempoSaidaContingencia() {
		if (txtTempoSaidaContigencia == null) {
			txtTempoSaidaContigencia = new UnicoNumberField(0x1e & 0x6b, 2 & 5, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
			txtTempoSaidaContigencia.setValorDefault(Integer.valueOf(0x7f & 0xf));
		}

		return txtTempoSaidaContigencia;
	}

	/**
	 * Validated as CFOP type 1 (2 ^ 3). Each CFOP field passes its own type to validaCfop: venda
	 * 0, fabricação própria 1, fabricação própria ST 2, venda ST 3, serviço 4.
	 */
	private UnicoPromptTextFieldCfop getTxtCfopFabricacaoPropria() {
		if (txtCfopFabricacaoPropria == null) {
			txtCfopFabricacaoPropria = new UnicoPromptTextFieldCfop();
			txtCfopFabricacaoPropria.addValidador((component, s) -> validaCfop(s, 2 ^ 3));
		}

		return txtCfopFabricacaoPropria;
	}

	/**
	 * Validated as CFOP type 2 (1 ^ 3).
	 */
	private UnicoPromptTextFieldCfop getTxtCfopFabricacaoPropriaSt() {
		if (txtCfopFabricacaoPropriaSt == null) {
			txtCfopFabricacaoPropriaSt = new UnicoPromptTextFieldCfop();
			txtCfopFabricacaoPropriaSt.addValidador((component, s) -> validaCfop(s, 1 ^ 3));
		}

		return txtCfopFabricacaoPropriaSt;
	}

	/**
	 * Required, and validated as type 0 (3 >> 2). Because validaCfop skips empty text, the
	 * obrigatório flag is what stops a blank value here.
	 */
	private UnicoPromptTextFieldCfop getTxtCfopVenda() {
		if (txtCfopVenda == null) {
			txtCfopVenda = new UnicoPromptTextFieldCfop();
			txtCfopVenda.setObrigatorio((4 ^ 5) != 0);
			txtCfopVenda.addValidador((component, s) -> validaCfop(s, 3 >> 2));
		}

		return txtCfopVenda;
	}

	/**
	 * The list is not filled here. The listener asks OperacaoFiscalRN for the options only when
	 * the combo needs to load them.
	 */
	private UnicoAutoCompletionComboBox getComboOperacaoFiscalNfePdv() {
		if (comboOperacaoFiscalNfePdv == null) {
			comboOperacaoFiscalNfePdv = new UnicoAutoCompletionComboBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 0x3aff & 0x45e2); //$NON-NLS-1$
			comboOperacaoFiscalNfePdv.setCarregarComboboxListener(() -> OperacaoFiscalRN.getInstance().getComboValidaNfePdv());
		}

		return comboOperacaoFiscalNfePdv;
	}

	/**
	 * Validated as type 4 and not required, so it may be left empty.
	 */
	private UnicoPromptTextFieldCfop getTxtCfopServico() {
		if (txtCfopServico == null) {
			txtCfopServico = new UnicoPromptTextFieldCfop();
			txtCfopServico.addValidador((component, s) -> validaCfop(s, -(-4)));
		}

		return txtCfopServico;
	}

	/**
	 * Required, like the sale CFOP, and validated as type 3.
	 */
	private UnicoPromptTextFieldCfop getTxtCfopVendaSt() {
		if (txtCfopVendaSt == null) {
			txtCfopVendaSt = new UnicoPromptTextFieldCfop();
			txtCfopVendaSt.setObrigatorio((4 ^ 5) != 0);
			txtCfopVendaSt.addValidador((component, s) -> validaCfop(s, -(-3)));
		}

		return txtCfopVendaSt;
	}

	public UnicoNumberField getTxtNumeroTokenToken() {
		if (txtNumeroTokenToken == null) {
			txtNumeroTokenToken = new UnicoNumberField("", ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}

		return txtNumeroTokenToken;
	}

	private UnicoTextField getTxtValorToken() {
		if (txtValorToken == null) {
			txtValorToken = new UnicoTextField(0x68 & 0x57, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}

		return txtValorToken;
	}

	private UnicoCheckBox getChkHabilita() {
		if (chkHabilita == null) {
			chkHabilita = new UnicoCheckBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}

		return chkHabilita;
	}

	private UnicoCheckBox getChkAdicionaTagCombustivel() {
		if (chkAdicionaTagCombustivel == null) {
			chkAdicionaTagCombustivel = new UnicoCheckBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}

		return chkAdicionaTagCombustivel;
	}

	private UnicoEnumComboBox<IcmsDesoneradoNfce> getComboAdicionaTagIcmsDesonerado() {
		if (comboAdicionaTagIcmsDesonerado == null) {
			comboAdicionaTagIcmsDesonerado = new UnicoEnumComboBox<IcmsDesoneradoNfce>(IcmsDesoneradoNfce.class, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}

		return comboAdicionaTagIcmsDesonerado;
	}

	private UnicoCheckBox getChkReduzirBaseFcpNfce() {
		if (chkReduzirBaseFcpNfce == null) {
			chkReduzirBaseFcpNfce = new UnicoCheckBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
			// Checked by default ((3 & 5) is 1).
			chkReduzirBaseFcpNfce.setValorDefault((3 & 5) != 0);
		}

		return chkReduzirBaseFcpNfce;
	}

	private UnicoCheckBox getChkValidarXsdNfce() {
		if (chkValidarXsdNfce == null) {
			chkValidarXsdNfce = new UnicoCheckBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
			// Unchecked by default ((3 ^ 3) is 0).
			chkValidarXsdNfce.setValorDefault((3 ^ 3) != 0);
		}

		return chkValidarXsdNfce;
	}

	public UnicoNumberField getTxtAliquotaIcmsDesonerado() {
		if (txtAliquotaIcmsDesonerado == null) {
			txtAliquotaIcmsDesonerado = new UnicoNumberField(0x4f & 0x37, -(-4), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}

		return txtAliquotaIcmsDesonerado;
	}

	private UnicoTextField getTxtCaminhoDllSat() {
		if (txtCaminhoDllSat == null) {
			txtCaminhoDllSat = new UnicoTextField(0x59ff & 0x2700, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}

		return txtCaminhoDllSat;
	}

	private UnicoTextArea getTxtAssinaturaAC() {
		if (txtAssinaturaAC == null) {
			txtAssinaturaAC = new UnicoTextArea(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}

		return txtAssinaturaAC;
	}

	public UnicoPasswordField getTxtCodigoAtivacao() {
		if (txtCodigoAtivacao == null) {
			txtCodigoAtivacao = new UnicoPasswordField(0x55 & 0x3e, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}

		return txtCodigoAtivacao;
	}

	private UnicoEnumComboBox<MarcaSat> getCmbMarcaSat() {
		if (cmbMarcaSat == null) {
			cmbMarcaSat = new UnicoEnumComboBox<MarcaSat>(MarcaSat.class, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
			cmbMarcaSat.setObrigatorio((3 & 5) != 0);
			// Starts with no brand selected. Together with setObrigatorio, this means the user has
			// to choose a brand before the form is accepted.
			cmbMarcaSat.setSelectedItem(null);

			// Changing the brand can enable or disable the serial combo and the DLL controls
			// through enableComponentes.
			cmbMarcaSat.addItemListener(event -> {
				ItemEvent event1 = event;

				enableComponentes();
			});
		}

		return cmbMarcaSat;
	}

	private UnicoEnumComboBox<VersaoLayoutCFE> getCmbLayout() {
		if (cmbLayout == null) {
			cmbLayout = new UnicoEnumComboBox<VersaoLayoutCFE>(VersaoLayoutCFE.class, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}

		return cmbLayout;
	}

	/**
	 * Offers three entries. The first is the literal empty string and the other two come from the
	 * helper.
	 */
	private UnicoComboBox getCmbEncodXmlSat() {
		if (cmbEncodXmlSat == null) {
			cmbEncodXmlSat = new UnicoComboBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
			cmbEncodXmlSat.addItem(""); //$NON-NLS-1$
			cmbEncodXmlSat.addItem(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
			cmbEncodXmlSat.addItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}

		return cmbEncodXmlSat;
	}

	/**
	 * Fills the serial combo with 20 entries, each made of a fixed prefix followed by a number.
	 */
	private UnicoComboBox getCmbSerialSat() {
		ParametroNfceSatView view = this;

		if (view.cmbSerialSat == null) {
			int i = 3 & 5;
			view.cmbSerialSat = new UnicoComboBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
			int i1 = i;

			// Trace: i and i1 start at 1, each pass adds prefix + i1 and then increments i1, and i
			// takes the new i1. The entries therefore run from prefix1 to prefix20, and the loop
			// stops when i reaches 21.
			for (; i <= 20; i = i1) {
				view.cmbSerialSat.addItem(new StringBuilder().insert(3 & 4, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).append(i1++).toString()); //$NON-NLS-1$
			}
		}

		return view.cmbSerialSat;
	}

	private UnicoAutoCompletionComboBox getCmbPontoImpressao() {
		if (cmbPontoImpressao == null) {
			cmbPontoImpressao = new UnicoAutoCompletionComboBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 0x4e & 0x77); //$NON-NLS-1$
			// The combo gets an anonymous PontoImpressaoRN whose getCombo ignores the session and
			// builds the controller from the DAO's select-by-id query.
			cmbPontoImpressao.setRegraNegocio(new PontoImpressaoRN() {

				@Override
				public UnicoComboboxControler getCombo(Sessao sessao) {
					Sessao sessao1 = sessao;
					return new UnicoComboboxControler(getDao().getSelectComboPorID());
				}
			});
		}

		return cmbPontoImpressao;
	}

	private UnicoTextField getTxtLogoTipoComprovante() {
		if (txtLogoTipoComprovante == null) {
			txtLogoTipoComprovante = new UnicoTextField(0x219 & 0x7fe6, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}

		return txtLogoTipoComprovante;
	}

	/**
	 * Opens a file chooser filtered by the fixed description and extensions, and writes the chosen
	 * path into the logo field.
	 */
	private UnicoButton getBtnEscolherLogoTipo() {
		if (btnEscolherLogoTipo == null) {
			btnEscolherLogoTipo = new UnicoButton(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA); //$NON-NLS-1$ //$NON-NLS-2$
			btnEscolherLogoTipo.setFocusable(5 >> 3 != 0);
			btnEscolherLogoTipo.addActionListener(event -> {
				ActionEvent event1 = event;
				ParametroNfceSatView view = this;

				view.fileChooser(view.getTxtLogoTipoComprovante(), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			});
		}

		return btnEscolherLogoTipo;
	}

	/**
	 * Lets the user pick the SAT library file manually. enableComponentes decides when this button
	 * is usable.
	 */
	private UnicoButton getBtnEscolherDll() {
		if (btnEscolherDll == null) {
			btnEscolherDll = new UnicoButton(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA); //$NON-NLS-1$ //$NON-NLS-2$
			btnEscolherDll.setFocusable((2 & 5) != 0);
			btnEscolherDll.addActionListener(event -> {
				ActionEvent event1 = event;
				ParametroNfceSatView view = this;

				view.fileChooser(view.getTxtCaminhoDllSat(), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$ //$NON-NLS-2$
			});
		}

		return btnEscolherDll;
	}

	/**
	 * Delegates to detectarDllMfe. It is enabled only for Ceará branches with the SAT side active.
	 */
	private UnicoButton getBtnDetectarDllMfe() {
		if (btnDetectarDllMfe == null) {
			btnDetectarDllMfe = new UnicoButton(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")  //$NON-NLS-1$ //$NON-NLS-2$
					, IconesFactory.Botoes.PROCESSAR);
			btnDetectarDllMfe.setFocusable((2 & 5) != 0);
			btnDetectarDllMfe.addActionListener(event -> {
				ActionEvent event1 = event;

				detectarDllMfe();
			});
		}

		return btnDetectarDllMfe;
	}

	/**
	 * Shows a modal open dialog with no parent component. It fills the given field only when the
	 * user confirms, so cancelling leaves the previous text unchanged.
	 */
	private void fileChooser(UnicoTextField campo, String descricao, String... extensoes) {
		ParametroNfceSatView view = this;
		JFileChooser chooser = new JFileChooser();
		int i = 2 & 5;
		// i is 0, which JFileChooser treats as FILES_ONLY, so directories cannot be chosen.
		chooser.setFileSelectionMode(i);
		chooser.setFileFilter(new FileNameExtensionFilter(descricao, extensoes));
		// i != 0 is false, so the "all files" filter is hidden and only the given extensions are
		// offered.
		chooser.setAcceptAllFileFilterUsed(i != 0);
		int result = chooser.showOpenDialog(null);

		// A result of 0 is JFileChooser.APPROVE_OPTION.
		if (result == 0) {
			campo.setText(chooser.getSelectedFile().toString());
		}
	}

	private UnicoButton getBtnGerarAssinatura() {
		if (btnGerarAssinatura == null) {
			btnGerarAssinatura = new UnicoButton(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR); //$NON-NLS-1$ //$NON-NLS-2$
			btnGerarAssinatura.setText(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
			btnGerarAssinatura.setFocusable((3 & 4) != 0);
			btnGerarAssinatura.addActionListener(event -> {
				ActionEvent event1 = event;

				gerarAssinatura();
			});
		}

		return btnGerarAssinatura;
	}

	/**
	 * Asks LogManager for an AC signature, using the branch's CNPJ without its mask and its full
	 * company name without accents, and puts the result in the signature area.
	 */
	private void gerarAssinatura() {
		ParametroNfceSatView view = this;
		Filial filial = Contexto.getInstance().getFilial();
		String s = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj());
		String s1 = Util.removerAcentos(filial.getRazaoSocialCompleta());
		String s2;

		try {
			// A null result shows an error and returns early, so any signature already in the text
			// area is kept.
			if ((s2 = LogManager.getInstance().gerarAssinaturaACSAT(s, s1)) == null) {
				MensagemSistema.showMensagemErro(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}

			view.getTxtAssinaturaAC().setText(s2);
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * Sends the signature in the text area to the SAT device. associarAssinatura throws user
	 * messages, and the listener below reports them.
	 */
	private UnicoButton getBtnAssociarAssinatura() {
		if (btnAssociarAssinatura == null) {
			btnAssociarAssinatura = new UnicoButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.TRANSFERIR); //$NON-NLS-1$ //$NON-NLS-2$
			btnAssociarAssinatura.setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
			btnAssociarAssinatura.setFocusable(3 >> 2 != 0);
			btnAssociarAssinatura.addActionListener(event -> {
				ActionEvent event1 = event;
				ParametroNfceSatView view = this;

				try {
					view.associarAssinatura();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}

		return btnAssociarAssinatura;
	}

	/**
	 * Asks NumeracaoOperacaoRN to repair the current session from Contexto. The information
	 * message is shown only if that call returns without throwing.
	 */
	private UnicoButton getBtnCorrigirSessaoDuplicada() {
		if (btnCorrigirSessaoDuplicada == null) {
			btnCorrigirSessaoDuplicada = new UnicoButton(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG); //$NON-NLS-1$ //$NON-NLS-2$
			btnCorrigirSessaoDuplicada.addActionListener(event -> {
				ActionEvent event1 = event;

				try {
					NumeracaoOperacaoRN.getInstance().corrigirSessaoDuplicada(Contexto.getInstance().getSessao());
					MensagemSistema.showMensagemInformacao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$ //$NON-NLS-2$
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}

		return btnCorrigirSessaoDuplicada;
	}

	/**
	 * Builds a SAT driver from the DLL path and activation code on screen, then associates the
	 * signature with the branch. Success shows an information message, and failure shows the
	 * device's codes and messages.
	 */
	private void associarAssinatura() throws UnicoMensagemUsuarioException {
		ParametroNfceSatView view = this;
		// The password field returns a char array, which is turned into a String so it can be
		// passed to SATFactory.
		String s = new String(view.getTxtCodigoAtivacao().getPassword());

		String text;
		// An empty signature is rejected before any device is built, so pressing the button
		// without generating or pasting one never touches the driver.
		if (Util.stringNullOrEmpty(text = view.getTxtAssinaturaAC().getText())) {
			throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		String text1 = view.getTxtCaminhoDllSat().getText();
		ISAT isat;

		// Ceará branches get the MFE implementation and all others the SAT one. Both receive the
		// same path and code, and the rest of the method uses only the ISAT interface.
		if (view.isUFCeara) {
			isat = SATFactory.construirMfe(text1, s);
		} else {
			isat = SATFactory.construirSat(text1, s);
		}

		String s1 = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(Contexto.getInstance().getFilial().getCnpj());
		// The value sent is a fixed prefix inserted at position 0 and followed by the unmasked
		// CNPJ.
		String s2 = new StringBuilder().insert(3 & 4, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")).append(s1).toString(); //$NON-NLS-1$
		RetornoCFE cfe;

		// The session number comes from SatHelper for the current Contexto session, so each
		// association call uses a number produced for that session.
		if ((cfe = isat.associarAssinatura(SatHelper.getInstance().gerarNumeroSessao(Contexto.getInstance().getSessao()), s2, text)).isSucesso()) {
			MensagemSistema.showMensagemInformacao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			// The failure text is built as a fixed prefix, then the EEEEE code, a separator and
			// the device message.
			String s3 = new StringBuilder().insert(3 >> 2, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).append(cfe.getCodigoEEEEE()).append(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")) //$NON-NLS-1$ //$NON-NLS-2$
					.append(cfe.getMensagem()).toString();
			// The reference code and the SEFAZ message are appended only when present, each after
			// its own separator. For example, a return with only a SEFAZ message adds that part
			// and skips the reference part.
			if (!Util.stringNullOrEmpty(cfe.getCodigoReferencia())) {
				s3 = new StringBuilder().insert(2 & 5, s3).append(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")) //$NON-NLS-1$
						.append(cfe.getCodigoReferencia()).toString();
			}

			if (!Util.stringNullOrEmpty(cfe.getMensagemSEFAZ())) {
				s3 = new StringBuilder().insert(3 ^ 3, s3).append(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")) //$NON-NLS-1$
						.append(cfe.getMensagemSEFAZ()).toString();
			}

			MensagemSistema.showMensagemInformacao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), s3); //$NON-NLS-1$
		}
	}

	/**
	 * Checks that a CFOP fits the numeric type its field expects. The field validators call it
	 * with types 0 to 4.
	 */
	private void validaCfop(String s, int tipoCfop) throws UnicoMensagemUsuarioException {
		String s1 = s;
		ParametroNfceSatView view = this;

		// Empty input passes. Whether a field may stay blank is left to its obrigatório flag.
		if (Util.stringNullOrEmpty(s1)) {
			return;
		}

		// Only the digits of the text are checked, so formatting characters do not matter. The
		// error message repeats the original text and lists the CFOPs that ValidacaoCfopNfce
		// allows for that type.
		if (!ValidacaoCfopNfce.isCfopValida(Util.apenasNumeros(s1), tipoCfop)) {
			throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),  //$NON-NLS-1$
					new StringBuilder().insert(3 >> 2, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).append(s1).append(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")) //$NON-NLS-1$ //$NON-NLS-2$
							.append(ValidacaoCfopNfce.buscaCfopPorTipo(tipoCfop)).toString());
		}
	}

	/**
	 * Recomputes which parts of the panel are usable from two selections: the integration mode and
	 * the SAT brand.
	 */
	private void enableComponentes() {
		ParametroNfceSatView view = this;
		IntegracaoSatNfce selectedItem;
		// NFCE_SAT counts for both sides. NFCE enables only the NFC-e side, SAT enables only the
		// SAT side, and a null selection enables neither.
		boolean isUninfce = (selectedItem = (IntegracaoSatNfce) view.getCmbIntegracao().getSelectedItem()) == IntegracaoSatNfce.NFCE
				|| selectedItem == IntegracaoSatNfce.NFCE_SAT;
		boolean isUnisat = selectedItem == IntegracaoSatNfce.SAT || selectedItem == IntegracaoSatNfce.NFCE_SAT;

		// This works only because getFormNfce and getFormSat return the cached forms that are
		// already on screen.
		view.getFormNfce().setEnabled(isUninfce);
		view.getFormSat().setEnabled(isUnisat);

		view.setTabEnabled(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), isUninfce); //$NON-NLS-1$
		view.setTabEnabled(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), isUnisat); //$NON-NLS-1$

		// i is 1 for the OUTROS brand and 0 otherwise, including when no brand is selected.
		int i = view.getCmbMarcaSat().getSelectedItem() == MarcaSat.OUTROS ? 4 ^ 5 : 0;
		// The serial combo is enabled only when the SAT side is active and the brand is not
		// OUTROS.
		view.getCmbSerialSat().setEnabled(i == 0 && isUnisat ? (3 & 5) != 0 : false);

		// The DLL path and chooser are enabled when the SAT side is active and either the brand is
		// OUTROS or the branch is in Ceará. For example, SAT with a non-OUTROS brand outside Ceará
		// gives i1 = 0 and locks them, while the same case in Ceará unlocks them.
		int i1 = i == 0 && !view.isUFCeara || !isUnisat ? 0 : 3 >> 1;
		view.getTxtCaminhoDllSat().setEnabled(i1 != 0);
		view.getBtnEscolherDll().setEnabled(i1 != 0);
		// Automatic detection is tied to Ceará alone, whatever the brand.
		view.getBtnDetectarDllMfe().setEnabled(view.isUFCeara && isUnisat ? 3 >> 1 != 0 : false);
	}

	public UnicoEnumComboBox<EnviarResponsavelTecnico> getComboResponsavelTecnicoSefaz() {
		if (comboResponsavelTecnicoSefaz == null) {
			comboResponsavelTecnicoSefaz = new UnicoEnumComboBox<EnviarResponsavelTecnico>(EnviarResponsavelTecnico.class, ""); //$NON-NLS-1$
		}

		return comboResponsavelTecnicoSefaz;
	}

	private UnicoCheckBox getChkAbaterIcmsBasePisCofins() {
		if (chkAbaterIcmsBasePisCofins == null) {
			chkAbaterIcmsBasePisCofins = new UnicoCheckBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return chkAbaterIcmsBasePisCofins;
	}

	/**
	 * Uses the path found by DLLMfeHelper when it is not empty. Otherwise it shows an error and
	 * leaves the current path untouched.
	 */
	private void detectarDllMfe() {
		ParametroNfceSatView view = this;
		String s;
		if (!Util.stringNullOrEmpty(s = DLLMfeHelper.detectarDll())) {
			view.getTxtCaminhoDllSat().setText(s);
		} else {
			MensagemSistema.showMensagemErro(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private UnicoCheckBox getChkHabilitarComprovantePagNfce() {
		if (chkHabilitarComprovantePagNfce == null) {
			chkHabilitarComprovantePagNfce = new UnicoCheckBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}

		return chkHabilitarComprovantePagNfce;
	}

	/**
	 * This field and the other product prompts below all search TipoRegistroProduto.PRODUTO. They
	 * differ only in which parameter each one holds.
	 */
	private UnicoPromptTextFieldProduto getTxtProdRecebimento() {
		if (txtProdRecebimento == null) {
			txtProdRecebimento = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}

		return txtProdRecebimento;
	}

	private UnicoPromptTextFieldProduto getTxtProdValePresente() {
		if (txtProdValePresente == null) {
			txtProdValePresente = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}

		return txtProdValePresente;
	}

	private UnicoPromptTextFieldProduto getTxtProdCorrespBanc() {
		if (txtProdCorrespBanc == null) {
			txtProdCorrespBanc = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}

		return txtProdCorrespBanc;
	}

	private UnicoPromptTextFieldProduto getTxtProdRecargaCelular() {
		if (txtProdRecargaCelular == null) {
			txtProdRecargaCelular = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}

		return txtProdRecargaCelular;
	}

	private UnicoPromptTextFieldProduto getTxtProdPrePago() {
		if (txtProdPrePago == null) {
			txtProdPrePago = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}

		return txtProdPrePago;
	}

	private UnicoPromptTextFieldProduto getTxtProdTicketRefeicao() {
		if (txtProdTicketRefeicao == null) {
			txtProdTicketRefeicao = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}

		return txtProdTicketRefeicao;
	}

	private UnicoCheckBox getChkGerarNfceOperacaoNaoFiscal() {
		if (chkGerarNfceOperacaoNaoFiscal == null) {
			chkGerarNfceOperacaoNaoFiscal = new UnicoCheckBox(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ""); //$NON-NLS-1$
		}

		return chkGerarNfceOperacaoNaoFiscal;
	}

	private UnicoCheckBox getChkHabilitarContingenciaAuto() {
		if (chkHabilitarContingenciaAuto == null) {
			chkHabilitarContingenciaAuto = new UnicoCheckBox(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
			// Visible only when the branch's state occurs in the fixed text from the helper. The
			// visibility is decided once, at creation, from the branch in Contexto.
			chkHabilitarContingenciaAuto.setVisible(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("").contains(Contexto.getInstance().getFilial().getEstado())); //$NON-NLS-1$
		}

		return chkHabilitarContingenciaAuto;
	}

	private UnicoEnumComboBox<VersaoQrCodeNfce> getCmbVersaoQr() {
		if (cmbVersaoQr == null) {
			cmbVersaoQr = new UnicoEnumComboBox<VersaoQrCodeNfce>(VersaoQrCodeNfce.class, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}

		return cmbVersaoQr;
	}

	private UnicoPromptTextFieldProduto getTxtProdValeGas() {
		if (txtProdValeGas == null) {
			txtProdValeGas = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return txtProdValeGas;
	}

	/**
	 * Created on first use, like the other product prompts, and reused afterwards.
	 */
	private UnicoPromptTextFieldProduto getTxtProdPixSaque() {
		if (txtProdPixSaque == null) {
			txtProdPixSaque = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}

		return txtProdPixSaque;
	}
}
