/*
 * Collects product, CNPJ, licensee name and activation key, derives an installation key from the
 * CNPJ and name, and checks the typed activation key against that key and the chosen product
 * before saving. The installation key is rebuilt whenever the product changes or the CNPJ or name
 * field loses focus, and once more inside gravarObjeto. For updates, the main license's CNPJ and
 * name are filled in and locked. The setters decide whether saving stores the license, revalidates
 * all licenses and which token is passed along. Cancelling when neither podeIgnorar nor
 * atualizacao is set shuts the system down.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Familia;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.licenca.ProdutoLicencaRN;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.logtracker.retorno.RetornoIsItOk;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.documentacao.ww.DocumentacaoClasseDialog;
import br.telnerio.desktop.sistema.SairSistema;

import java.time.LocalDate;

import javax.swing.JDialog;
import javax.swing.JPanel;

import unico.pojo.Licenca;

/**
 * Janela para informar a chave de ativacao de uma licenca. A chave so e aceita
 * quando confere com a chave de instalacao gerada e com o produto escolhido.
 */
public class InserirChave extends UnicoDialog {

	public static final long serialVersionUID = 1L;

	/**
	 * Together with atualizacao, decides whether cancelling ends the system.
	 */
	private final boolean podeIgnorar;

	private final boolean atualizacao;

	/**
	 * When false, gravarObjeto only checks the key and stores nothing.
	 */
	private boolean gravarLicenca = true;

	private boolean validarLicencasAoGravar = true;

	/**
	 * Passed to the reinstallation window and to gravaLicenca; it stays null unless
	 * setTokenUsuario is called.
	 */
	private String tokenUsuario;

	private UnicoComboBox comboProduto;

	private UnicoMaskField txtCNPJ;

	private UnicoTextField txtLicenciadoPara;

	private UnicoTextField txtChaveInstalacao;

	private UnicoTextField txtChaveAtivacao;

	private UnicoButton botaoReinstalar;

	private UnicoFormPanel<?> panelLicenca;

	public InserirChave(boolean podeIgnorar, boolean atualizacao) {
		super(DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
		this.podeIgnorar = podeIgnorar;
		this.atualizacao = atualizacao;
		this.setModal(true);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Only when a main license exists are the fields filled and disabled; otherwise they stay
		// empty and editable.
		if (atualizacao) {
			Licenca principal = LicencaManager.getInstance().getLicencaPrincipal();
			if (principal != null) {
				getTxtCNPJ().setText(principal.getCnpj());
				getTxtLicenciadoPara().setText(principal.getRazaSocial());
				getTxtCNPJ().setEnabled(false);
				getTxtLicenciadoPara().setEnabled(false);
			}
		}
		addBotao(getBotaoReinstalar());
	}

	@Override
	protected JPanel criarContentPanel() {
		final UnicoForm formulario = new UnicoForm();
		formulario.addFormComponente(DocumentacaoClasseDialog.IIiiIiiiiIIii(""), DocumentacaoClasseDialog.IIiiIiiiiIIii(""), getComboProduto(), 40, true);
		formulario.addFormComponente(DocumentacaoClasseDialog.IIiiIiiiiIIii(""), DocumentacaoClasseDialog.IIiiIiiiiIIii(""), getTxtCNPJ(), 25, false);
		formulario.addFormComponente(DocumentacaoClasseDialog.IIiiIiiiiIIii(""), DocumentacaoClasseDialog.IIiiIiiiiIIii(""), getTxtLicenciadoPara(), 50, true);
		formulario.addFormComponente(DocumentacaoClasseDialog.IIiiIiiiiIIii(""), DocumentacaoClasseDialog.IIiiIiiiiIIii(""), getTxtChaveInstalacao(), 75, true);
		formulario.addFormComponente(DocumentacaoClasseDialog.IIiiIiiiiIIii(""), DocumentacaoClasseDialog.IIiiIiiiiIIii(""), getTxtChaveAtivacao(), 75, true);
		// gravarObjeto validates through panelLicenca, so this content panel must be built before
		// any save.
		this.panelLicenca = new UnicoFormPanel<>();
		this.panelLicenca.setTitulo(DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
		this.panelLicenca.add(DocumentacaoClasseDialog.IIiiIiiiiIIii(""), formulario, true);
		return this.panelLicenca;
	}

	public UnicoComboBox getComboProduto() {
		if (comboProduto == null) {
			comboProduto = new UnicoComboBox(DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
			for (ProdutoLicenca produto : ProdutoLicencaRN.getInstance().getListaProdutoCombo()) {
				comboProduto.addItem(produto);
			}
			// Combo item events fire for both deselect and select, so the key is rebuilt on each
			// product change.
			comboProduto.addItemListener(e -> gerarChaveInstalacao());
		}
		return comboProduto;
	}

	public UnicoMaskField getTxtCNPJ() {
		if (txtCNPJ == null) {
			txtCNPJ = new UnicoMaskField(TipoMascara.CNPJ.getId(), DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
			txtCNPJ.setObrigatorio(true);
			txtCNPJ.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusLost(java.awt.event.FocusEvent e) {
					gerarChaveInstalacao();
				}
			});
		}
		return txtCNPJ;
	}

	public UnicoTextField getTxtLicenciadoPara() {
		if (txtLicenciadoPara == null) {
			txtLicenciadoPara = new UnicoTextField(60, DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
			txtLicenciadoPara.setObrigatorio(true);
			txtLicenciadoPara.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusLost(java.awt.event.FocusEvent e) {
					gerarChaveInstalacao();
				}
			});
		}
		return txtLicenciadoPara;
	}

	public UnicoTextField getTxtChaveInstalacao() {
		if (txtChaveInstalacao == null) {
			txtChaveInstalacao = new UnicoTextField(DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
			// Read-only: only gerarChaveInstalacao writes to this field.
			txtChaveInstalacao.setEditable(false);
		}
		return txtChaveInstalacao;
	}

	public UnicoTextField getTxtChaveAtivacao() {
		if (txtChaveAtivacao == null) {
			txtChaveAtivacao = new UnicoTextField(DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
			txtChaveAtivacao.setObrigatorio(true);
		}
		return txtChaveAtivacao;
	}

	private UnicoButton getBotaoReinstalar() {
		if (botaoReinstalar == null) {
			botaoReinstalar = new UnicoButton(DocumentacaoClasseDialog.IIiiIiiiiIIii(""), DocumentacaoClasseDialog.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
			botaoReinstalar.setText(DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
			// Opens reinstallation with the current token, starts the worker and then disposes
			// this dialog, so the worker goes on after the dialog is closed.
			botaoReinstalar.addActionListener(e -> {
				JanelaReinstalacao janela = new JanelaReinstalacao(tokenUsuario);
				new ReinstalacaoWorker(this, janela).execute();
				dispose();
			});
		}
		return botaoReinstalar;
	}

	/**
	 * Gera a chave de instalacao a partir da razao social e do CNPJ informados.
	 */
	public void gerarChaveInstalacao() {
		// The mask is removed, so formatted and unformatted input give the same key.
		String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getTxtCNPJ().getText());
		String razaoSocial = getTxtLicenciadoPara().getText();
		// If either value is blank, the key is cleared, so no key exists until both fields are
		// filled.
		if (Util.stringNullOrEmpty(cnpj) || Util.stringNullOrEmpty(razaoSocial)) {
			getTxtChaveInstalacao().setText("");
			return;
		}
		// With no main license, the typed CNPJ is passed both as CNPJ and as main CNPJ.
		String cnpjPrincipal = cnpj;
		Licenca principal = LicencaCommonRN.getInstance().buscarLicencaPrincipal();
		if (principal != null) {
			cnpjPrincipal = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(principal.getCnpj());
		}
		getTxtChaveInstalacao().setText(LicencaCommonRN.getInstance().getChaveInstalacao(razaoSocial, cnpj, cnpjPrincipal));
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Required fields are checked first and throw before any key check.
		this.panelLicenca.validaForm();
		// Rebuilt here so the key matches the fields even when focus never left them.
		gerarChaveInstalacao();
		String chaveInstalacao = getTxtChaveInstalacao().getText();
		String chaveAtivacao = getTxtChaveAtivacao().getText().trim();
		// The product is taken from the activation key. It must equal the combo's selection, and
		// the key must validate against the installation key; any failure sets ok to false and
		// throws.
		ProdutoLicenca produto = ProdutoLicencaRN.getInstance().getProduto(chaveAtivacao);
		if (produto == null || !produto.equals(getComboProduto().getSelectedItem())
				|| !LicencaCommonRN.getInstance().validaChaveAtivacao(chaveInstalacao, chaveAtivacao)) {
			setOk(false);
			throw new UnicoMensagemUsuarioException(DocumentacaoClasseDialog.IIiiIiiiiIIii(""), DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
		}
		// Validation-only mode ends here, after the key has been accepted.
		if (!gravarLicenca) {
			return;
		}
		String cnpj = getTxtCNPJ().getText();
		String razaoSocial = getTxtLicenciadoPara().getText();
		LocalDate dataAtivacao = null;
		// Only base products whose first family has this flag report the activation to the
		// service; others are saved with a null activation date.
		if (produto.isBase() && ((Familia) produto.getFamilia().get(0)).isUtilizarWSParaAtivarLicenca()) {
			// The date comes from the reinstallation key when there is one, otherwise today; a
			// date returned by the server replaces it.
			dataAtivacao = LicencaCommonRN.getInstance().getDataAtivacaoPorChaveReinstalacao(chaveAtivacao);
			if (dataAtivacao == null) {
				dataAtivacao = DataHoraFactory.getData();
			}
			RetornoIsItOk retorno = LogManager.getInstance().comunicarAtivacao(chaveAtivacao, razaoSocial, cnpj, dataAtivacao,
					((Familia) produto.getFamilia().get(0)).getDiasValidadeLicenca());
			if (retorno.getDataHoraServidor() != null) {
				dataAtivacao = retorno.getDataHoraServidor().toLocalDate();
			}
		}
		// The CNPJ is saved as typed, with its mask, while the installation key was built from the
		// unmasked value.
		LicencaView.getInstance().gravaLicenca(razaoSocial, cnpj, chaveInstalacao, chaveAtivacao, dataAtivacao, null, false, null, tokenUsuario);
		if (validarLicencasAoGravar) {
			// All licenses are checked again after saving unless this was turned off.
			LicencaView.getInstance().validarLicencas(false);
		}
	}

	@Override
	public void cancelarOperacao() throws UnicoMensagemUsuarioException {
		// Cancelling ends the system only when the dialog is neither ignorable nor an update.
		if (!podeIgnorar && !atualizacao) {
			SairSistema.getInstance().shutDown(false);
		}
	}

	public void setGravarLicenca(boolean gravarLicenca) {
		this.gravarLicenca = gravarLicenca;
	}

	public void setValidarLicencasAoGravar(boolean validarLicencasAoGravar) {
		this.validarLicencasAoGravar = validarLicencasAoGravar;
	}

	public void setTokenUsuario(String tokenUsuario) {
		this.tokenUsuario = tokenUsuario;
	}
}
