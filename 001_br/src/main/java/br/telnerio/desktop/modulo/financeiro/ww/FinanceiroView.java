/*
 * Builds the edit form for one payable or receivable document. The constructor's TipoFinanceiro
 * decides whether the entity field searches suppliers or clients, and whether the barcode field
 * can ever be enabled. The constructor lays out one large form, followed by the cost-center panel,
 * the payments table, the bank history table and the image list. Each component is created by its
 * getter on first call, and many get focus or key listeners from helper classes that receive this
 * view. Beyond layout, it applies screen rules: enabling the barcode by document type, showing the
 * cost-center panel when the chosen account requires it, reloading the payments grid and
 * generating repeated documents.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroImagem;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoleto;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoletoHistorico;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.PainelCentroCustoRateio;

import java.util.ArrayList;
import java.util.StringJoiner;

/**
 * Cadastro de um documento financeiro (conta a pagar ou a receber).
 */
public class FinanceiroView extends UnicoFormPanel<FinanceiroDado> {

	/**
	 * Assigned once in the constructor. It is read by getTxtEntidade and
	 * comboTipoDocumentoItemStateChanged.
	 */
	final TipoFinanceiro tipoFinanceiro;
	/**
	 * Used when the barcode field is created and reapplied on every document type change. No
	 * method in this class changes it.
	 */
	TipoMascara tipoMascaraCodigoBarras = TipoMascara.CODIGO_BARRAS_TITULO;
	BancoOnlineRetornoBoleto boletoBanco;
	ContaCorrente contaCorrenteAPI;
	Long idPlanoContasAtual;

	/**
	 * These component fields are package-private, while the ones below are private. Both kinds are
	 * still created only by their getters.
	 */
	UnicoTextField txtDocto;
	UnicoDateField txtEmissao;
	UnicoDateField txtEntrada;
	UnicoDateField txtVencimento;
	UnicoDateField txtDataReferencia;
	UnicoMaskField txtCodigoBarras;
	UnicoNumberField txtNumeroRepeticoes;
	PlanoContasFinanceiroComponente comboPlanoContas;

	/**
	 * Held for callers through its setter and getter only; no logic in this class reads it.
	 */
	private Long idTipoDocumentoFinanceiroDocumento;
	private UnicoAutoCompletionComboBox comboFilial;
	private UnicoAutoCompletionComboBox comboTipoDocumento;
	private UnicoAutoCompletionComboBox comboBanco;
	private UnicoAutoCompletionComboBox comboTipoCobranca;
	private UnicoEnumComboBox<StatusDocumentoFinanceiro> comboStatus;
	private UnicoEntidadeComponente txtEntidade;
	private UnicoEntidadeComponente comboVendedor;
	private UnicoEntidadeComponente comboVendedor2;
	private CampoValorFinanceiro txtValor;
	private UnicoNumberField editPercentualComissaoQuitacao;
	private UnicoNumberField editValorComissaoQuitacao;
	private UnicoNumberField editPercentualComissaoQuitacao2;
	private UnicoNumberField editValorComissaoQuitacao2;
	private UnicoCheckBox chkRepeticao;
	private UnicoEnumComboBox<EnumSimNao> gravarArquivoTodosDocumentos;
	private UnicoTextField editNossoNumero;
	private UnicoDateField editDataLimitePagamento;
	private UnicoTextField editQrCode;
	private UnicoTextArea txtObservacao;
	private UnicoTable<BancoOnlineRetornoBoletoHistorico> tableHistorico;
	private UnicoTablePanel tableBaixas;
	private UnicoCadastroLista<FinanceiroImagem> cadastroFinanceiroImagem;
	private PainelCentroCustoRateio painelCentroCusto;

	public FinanceiroView(TipoFinanceiro tipoFinanceiro) {
		// This must be assigned before any getter below runs, because getTxtEntidade reads it. If
		// it were still null at that point, PAGAR.equals would be false and the entity field would
		// search clients even for a payable document.
		this.tipoFinanceiro = tipoFinanceiro;
		// Each getter call creates its component here, so the component is placed in the form
		// before any other code can reach it.
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", "", getComboFilial(), 40, true);
		form.addFormComponente("", "", getTxtEntidade(), 50, true);
		form.addFormComponente("", "", getTxtDocto(), 20, false);
		form.addFormComponente("", "", getComboTipoDocumento(), 30, true);
		form.addFormComponente("", "", getTxtEmissao(), 13, false);
		form.addFormComponente("", "", getTxtEntrada(), 13, false);
		form.addFormComponente("", "", getTxtVencimento(), 13, false);
		form.addFormComponente("", "", getTxtDataReferencia(), 13, true);
		form.addFormComponente("", "", getTxtValor(), 15, false);
		form.addFormComponente("", "", getComboStatus(), 20, true);
		form.addFormComponente("", "", getComboPlanoContas(), 50, true);
		form.addFormComponente("", "", getComboBanco(), 30, false);
		form.addFormComponente("", "", getComboTipoCobranca(), 30, true);
		form.addFormComponente("", "", getTxtCodigoBarras(), 60, true);
		form.addFormComponente("", "", getEditNossoNumero(), 20, false);
		form.addFormComponente("", "", getEditDataLimitePagamento(), 13, true);
		form.addFormComponente("", "", getEditQrCode(), 60, true);
		form.addFormComponente("", "", getComboVendedor(), 40, false);
		form.addFormComponente("", "", getEditPercentualComissaoQuitacao(), 10, false);
		form.addFormComponente("", "", getEditValorComissaoQuitacao(), 12, true);
		form.addFormComponente("", "", getComboVendedor2(), 40, false);
		form.addFormComponente("", "", getEditPercentualComissaoQuitacao2(), 10, false);
		form.addFormComponente("", "", getEditValorComissaoQuitacao2(), 12, true);
		form.addFormComponente("", "", getChkRepeticao(), 15, false);
		form.addFormComponente("", "", getTxtNumeroRepeticoes(), 8, true);
		form.addFormComponente("", "", getGravarArquivoTodosDocumentos(), 10, true);
		// The only entry given a non-empty key and label; it places the observation text area.
		form.addFormComponente("historico", "Observação", getTxtObservacao(), 60, true);
		this.add("", form, true);
		// The sections below the form follow in this order: cost-center panel (hidden at first),
		// payments, bank history, images.
		this.add("", getPainelCentroCusto(), true);
		this.add("", getTableBaixas(), true);
		this.add("", getTableHistorico(), true);
		this.add("", getCadastroFinanceiroImagem(), true);
	}

	public TipoFinanceiro getTipoFinanceiro() {
		return tipoFinanceiro;
	}

	/**
	 * Delegates straight to the superclass without changing the result.
	 */
	@Override
	public FinanceiroDado getObjetoOriginal() {
		return super.getObjetoOriginal();
	}

	// ------------------------------------------------------------ baixas

	/** Mostra os lancamentos (baixas) do documento. */
	@SuppressWarnings("unchecked")
	public void criaTabelaBaixas(Long idFinanceiro) {
		// Each call installs a new grid controller for the given document and then refreshes the
		// panel. atualizaTableBaixas does the same by delegating here.
		getTableBaixas().setGridControler(FinanceiroLancamentoRN.getInstance().getGridBaixas(Contexto.getInstance().getSessao(), idFinanceiro));
		getTableBaixas().atualizaTabela(false);
	}

	public void atualizaTableBaixas(Long idFinanceiro) {
		criaTabelaBaixas(idFinanceiro);
	}

	public boolean isLinhaSelecionada() {
		return getTableBaixas().isLinhaSelecionada();
	}

	/** Evento financeiro da baixa selecionada. */
	public Long getIdEventoFinanceiro() {
		// Returns null when no payment row is selected; otherwise the panel reads the selected
		// row's value as a Long.
		if (!isLinhaSelecionada()) {
			return null;
		}
		return getTableBaixas().getValorFromLinhaSelecionadaLong("");
	}

	// ------------------------------------------------------------ regras da tela

	public void setIdTipoDocumentoFinanceiroDocumento(Long idTipoDocumentoFinanceiroDocumento) {
		this.idTipoDocumentoFinanceiroDocumento = idTipoDocumentoFinanceiroDocumento;
	}

	public Long getIdTipoDocumentoFinanceiroDocumento() {
		return idTipoDocumentoFinanceiroDocumento;
	}

	/** Ao trocar o tipo de documento, o codigo de barras so vale para documentos a pagar. */
	public void comboTipoDocumentoItemStateChanged() {
		// The barcode is enabled only for payables that have a document type chosen. A receivable
		// stays disabled even with a type, and a payable with no type also stays disabled.
		boolean pagar = TipoFinanceiro.PAGAR.equals(tipoFinanceiro);
		getTxtCodigoBarras().setEnabled(pagar && getComboTipoDocumento().getValorLong() != null);
		// The mask is reset on every type change, whether or not the field ends up enabled.
		getTxtCodigoBarras().setMascara(tipoMascaraCodigoBarras.getId(), false);
	}

	/** O plano de contas escolhido exige rateio por centro de custo? */
	public boolean isPlanoContasUtilizaCentroCusto() {
		Long idPlano = getComboPlanoContas().getValor();
		// No account chosen means no cost center. A plan id that the rule cannot find also yields
		// false.
		if (idPlano == null) {
			return false;
		}
		HierarquiaPlanoContas plano = HierarquiaPlanoContasRN.getInstance().buscarPorId(idPlano);
		return plano != null && plano.isCentroCustoObrigatorio();
	}

	public void atualizaPainelCentroCusto() {
		boolean utiliza = isPlanoContasUtilizaCentroCusto();
		// Hiding the panel leaves its earlier content as it was. Showing it, even when it was
		// already visible, rebuilds the split from the current document value.
		getPainelCentroCusto().setVisible(utiliza);
		if (utiliza) {
			getPainelCentroCusto().initComponentes(null, getTxtValor().getValor(), null);
		}
	}

	/** Pagamentos das repeticoes do documento, um por mes a partir do vencimento. */
	public java.util.List<br.telnerio.commons.domain.pojo.PagamentoRecorrente> getGeraPagamentosRecorrentes() throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		// Returns a new empty list when the repeat box is off, the count is empty or there is no
		// due date. Otherwise the rule class multiplies the current document by the count for the
		// current branch, and the count is read with intValue.
		if (!getChkRepeticao().isSelected() || getTxtNumeroRepeticoes().getValor() == null || getTxtVencimento().getLocalDate() == null) {
			return new ArrayList<>();
		}
		return br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN.getInstance().multiplicaDocumentoRecorrente(
				(br.telnerio.commons.domain.pojo.FinanceiroDado) getObjeto(), getTxtNumeroRepeticoes().getValor().intValue(),
				Contexto.getInstance().getFilial());
	}

	// ------------------------------------------------------------ componentes

	public UnicoAutoCompletionComboBox getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoAutoCompletionComboBox("", null);
		}
		return comboFilial;
	}

	public UnicoEntidadeComponente getTxtEntidade() {
		if (txtEntidade == null) {
			// The entity kind is fixed when the field is created: suppliers for payables, clients
			// for everything else.
			txtEntidade = new UnicoEntidadeComponente(TipoFinanceiro.PAGAR.equals(tipoFinanceiro) ? TipoEntidade.FORNECEDOR : TipoEntidade.CLIENTE);
			txtEntidade.addFocusListener(new EntidadePlanoContasFocusAdapter(this));
		}
		return txtEntidade;
	}

	public UnicoTextField getTxtDocto() {
		if (txtDocto == null) {
			txtDocto = new UnicoTextField("");
			txtDocto.addFocusListener(new DoctoFocusAdapter(this));
		}
		return txtDocto;
	}

	public UnicoAutoCompletionComboBox getComboTipoDocumento() {
		if (comboTipoDocumento == null) {
			comboTipoDocumento = new UnicoAutoCompletionComboBox("", null);
			comboTipoDocumento.addFocusListener(new TipoDocumentoFocusListener(this));
		}
		return comboTipoDocumento;
	}

	public UnicoDateField getTxtEmissao() {
		if (txtEmissao == null) {
			txtEmissao = new UnicoDateField("");
			txtEmissao.addFocusListener(new EmissaoFocusAdapter(this));
		}
		return txtEmissao;
	}

	public UnicoDateField getTxtEntrada() {
		if (txtEntrada == null) {
			txtEntrada = new UnicoDateField("");
			txtEntrada.addFocusListener(new EntradaFocusAdapter(this));
		}
		return txtEntrada;
	}

	public UnicoDateField getTxtVencimento() {
		if (txtVencimento == null) {
			txtVencimento = new UnicoDateField("");
			txtVencimento.addFocusListener(new VencimentoFocusAdapter(this));
		}
		return txtVencimento;
	}

	public UnicoDateField getTxtDataReferencia() {
		if (txtDataReferencia == null) {
			txtDataReferencia = new UnicoDateField("");
			txtDataReferencia.addFocusListener(new DataReferenciaFocusAdapter(this));
		}
		return txtDataReferencia;
	}

	public CampoValorFinanceiro getTxtValor() {
		if (txtValor == null) {
			// The value field receives this view, unlike the plain fields here.
			txtValor = new CampoValorFinanceiro(this, "", "");
		}
		return txtValor;
	}

	public UnicoEnumComboBox<StatusDocumentoFinanceiro> getComboStatus() {
		if (comboStatus == null) {
			comboStatus = new UnicoEnumComboBox<>(StatusDocumentoFinanceiro.class, "");
		}
		return comboStatus;
	}

	public PlanoContasFinanceiroComponente getComboPlanoContas() {
		if (comboPlanoContas == null) {
			// The account component also receives this view, and its focus adapter gets the view
			// as well.
			comboPlanoContas = new PlanoContasFinanceiroComponente(this);
			comboPlanoContas.addFocusListener(new PlanoContasFocusAdapter(this));
		}
		return comboPlanoContas;
	}

	public UnicoAutoCompletionComboBox getComboBanco() {
		if (comboBanco == null) {
			comboBanco = new UnicoAutoCompletionComboBox("", null);
		}
		return comboBanco;
	}

	public UnicoAutoCompletionComboBox getComboTipoCobranca() {
		if (comboTipoCobranca == null) {
			comboTipoCobranca = new UnicoAutoCompletionComboBox("", null);
		}
		return comboTipoCobranca;
	}

	public UnicoMaskField getTxtCodigoBarras() {
		if (txtCodigoBarras == null) {
			txtCodigoBarras = new UnicoMaskField(tipoMascaraCodigoBarras.getId(), "");
			txtCodigoBarras.addKeyListener(new CodigoBarrasKeyAdapter(this));
		}
		return txtCodigoBarras;
	}

	public UnicoTextField getEditNossoNumero() {
		if (editNossoNumero == null) {
			editNossoNumero = new UnicoTextField("");
			// Created disabled, and no method in this class enables it. The same holds for the
			// payment limit date and the QR code fields.
			editNossoNumero.setEnabled(false);
		}
		return editNossoNumero;
	}

	public UnicoDateField getEditDataLimitePagamento() {
		if (editDataLimitePagamento == null) {
			editDataLimitePagamento = new UnicoDateField("");
			editDataLimitePagamento.setEnabled(false);
		}
		return editDataLimitePagamento;
	}

	/** Observacao do documento (seu historico). */
	public UnicoTextArea getTxtObservacao() {
		if (txtObservacao == null) {
			txtObservacao = new UnicoTextArea("Observação do documento");
		}
		return txtObservacao;
	}

	public UnicoTextField getEditQrCode() {
		if (editQrCode == null) {
			editQrCode = new UnicoTextField("");
			editQrCode.setEnabled(false);
		}
		return editQrCode;
	}

	public UnicoEntidadeComponente getComboVendedor() {
		if (comboVendedor == null) {
			comboVendedor = new UnicoEntidadeComponente(TipoEntidade.REPRESENTANTE);
		}
		return comboVendedor;
	}

	public UnicoEntidadeComponente getComboVendedor2() {
		if (comboVendedor2 == null) {
			comboVendedor2 = new UnicoEntidadeComponente(TipoEntidade.REPRESENTANTE);
		}
		return comboVendedor2;
	}

	public UnicoNumberField getEditPercentualComissaoQuitacao() {
		if (editPercentualComissaoQuitacao == null) {
			editPercentualComissaoQuitacao = new UnicoNumberField("");
			editPercentualComissaoQuitacao.addKeyListener(new ComissaoKeyAdapter(this));
		}
		return editPercentualComissaoQuitacao;
	}

	public UnicoNumberField getEditValorComissaoQuitacao() {
		if (editValorComissaoQuitacao == null) {
			editValorComissaoQuitacao = new UnicoNumberField("");
			editValorComissaoQuitacao.addKeyListener(new ComissaoKeyAdapter(this));
		}
		return editValorComissaoQuitacao;
	}

	public UnicoNumberField getEditPercentualComissaoQuitacao2() {
		if (editPercentualComissaoQuitacao2 == null) {
			editPercentualComissaoQuitacao2 = new UnicoNumberField("");
			editPercentualComissaoQuitacao2.addKeyListener(new ComissaoKeyAdapter(this));
		}
		return editPercentualComissaoQuitacao2;
	}

	public UnicoNumberField getEditValorComissaoQuitacao2() {
		if (editValorComissaoQuitacao2 == null) {
			editValorComissaoQuitacao2 = new UnicoNumberField("");
			editValorComissaoQuitacao2.addKeyListener(new ComissaoKeyAdapter(this));
		}
		return editValorComissaoQuitacao2;
	}

	public UnicoCheckBox getChkRepeticao() {
		if (chkRepeticao == null) {
			chkRepeticao = new UnicoCheckBox("", "");
			// Toggling the box enables or disables the repeat count. The count starts disabled to
			// match the box, which starts unchecked.
			chkRepeticao.addActionListener(e -> getTxtNumeroRepeticoes().setEnabled(chkRepeticao.isSelected()));
		}
		return chkRepeticao;
	}

	public UnicoNumberField getTxtNumeroRepeticoes() {
		if (txtNumeroRepeticoes == null) {
			txtNumeroRepeticoes = new UnicoNumberField("");
			// getGeraPagamentosRecorrentes also checks the box itself, so a value left in this
			// field while disabled is ignored.
			txtNumeroRepeticoes.setEnabled(false);
			txtNumeroRepeticoes.addFocusListener(new NumeroRepeticoesFocusAdapter(this));
		}
		return txtNumeroRepeticoes;
	}

	public UnicoEnumComboBox<EnumSimNao> getGravarArquivoTodosDocumentos() {
		if (gravarArquivoTodosDocumentos == null) {
			gravarArquivoTodosDocumentos = new UnicoEnumComboBox<>(EnumSimNao.class, "");
		}
		return gravarArquivoTodosDocumentos;
	}

	public PainelCentroCustoRateio getPainelCentroCusto() {
		if (painelCentroCusto == null) {
			painelCentroCusto = new PainelCentroCustoRateio();
			// Starts hidden; only atualizaPainelCentroCusto shows it.
			painelCentroCusto.setVisible(false);
		}
		return painelCentroCusto;
	}

	public UnicoTablePanel getTableBaixas() {
		if (tableBaixas == null) {
			tableBaixas = new UnicoTablePanel();
		}
		return tableBaixas;
	}

	public UnicoTable<BancoOnlineRetornoBoletoHistorico> getTableHistorico() {
		if (tableHistorico == null) {
			// Three columns (data, tipo, descricao) over an empty list, so the table can be shown
			// before any history is loaded.
			tableHistorico = new UnicoTable<>(java.util.Arrays.asList(new UnicoTableModelTwoColuna("data", ""), new UnicoTableModelTwoColuna("tipo", ""), new UnicoTableModelTwoColuna("descricao", "")));
			tableHistorico.setFonteDados(new ArrayList<>());
		}
		return tableHistorico;
	}

	public UnicoCadastroLista<FinanceiroImagem> getCadastroFinanceiroImagem() {
		if (cadastroFinanceiroImagem == null) {
			cadastroFinanceiroImagem = new UnicoCadastroLista<>(FinanceiroImagem.class);
		}
		return cadastroFinanceiroImagem;
	}
}
