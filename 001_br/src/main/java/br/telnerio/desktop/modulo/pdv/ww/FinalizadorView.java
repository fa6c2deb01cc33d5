/*
 * Builds the abstract edit form for a payment finalizer. The constructor stores the document type
 * and lays out a main form: the shared fields, then whatever the subclass adds, then the
 * payment-form combo. When the subclass enables it, a second tab holds the PDV operation
 * checkboxes and the discount and surcharge settings. Every widget is created on first use by its
 * getter, so the layout code and subclasses share one instance per field. populaView keeps the
 * loaded finalizer, and getObjeto starts from the superclass binding and then sets the document
 * type, the back-office mode, the joined operation ids and, if that sub-view exists, the current
 * accounts.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoImpressaoCrediario;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoParcelaCrediarioECF;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoRetaguarda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTroco;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoVencimento;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringJoiner;

/**
 * Base do cadastro de finalizadores: campos comuns a todos os tipos de documento.
 * Cada tipo acrescenta os seus campos em {@link #adicionarOutrosComponentes(UnicoForm)}
 * e informa as operacoes do PDV que nao se aplicam em {@link #getExecoesOperacoes()}.
 */
public abstract class FinalizadorView extends UnicoFormPanel<Finalizador> {

	public static final long serialVersionUID = 1L;

	/**
	 * Fixed at construction, and getObjeto writes it onto every finalizer it returns. So the
	 * form's type, not the loaded object's, decides the saved document type.
	 */
	private final TipoDocumentoFinalizador tipoDocumento;

	/**
	 * Last finalizer passed to populaView, kept as received; null until the form is populated.
	 */
	private Finalizador objetoOriginal;

	private UnicoNumberField txtCodigo;
	private UnicoTextField txtNome;
	private UnicoTextField txtAbreviacao;

	private UnicoCheckBox chkGerarFinanceiro;
	private UnicoCheckBox chkEditarData;
	private UnicoCheckBox chkEditarValor;
	private UnicoCheckBox chkEditarDocumento;
	private UnicoCheckBox chkCliente;
	private UnicoCheckBox chkValor;
	private UnicoCheckBox chkExigeSenhaSupervisor;
	private UnicoCheckBox chkImprimirEncargos;
	private UnicoCheckBox chkInformaAutorizacaoPOS;

	private UnicoCheckBox chkVenda;
	private UnicoCheckBox chkRecebimento;
	private UnicoCheckBox chkCartaoFidelidade;
	private UnicoCheckBox chkPrePago;
	private UnicoCheckBox chkValePresente;
	private UnicoCheckBox chkValeGas;
	private UnicoCheckBox chkRecargaCelular;
	private UnicoCheckBox chkTicketRefeicao;

	private UnicoNumberField txtValorMaximo;
	private UnicoNumberField txtNumeroMaximoParcela;
	private UnicoNumberField txtValorMinimoParcela;
	private UnicoNumberField txtTaxa;
	private UnicoNumberField txtPercentualDesconto;
	private UnicoNumberField txtPercentualAcrescimo;

	private UnicoEnumComboBox<TipoParcelaCrediarioECF> comboTipoParcela;
	private UnicoEnumComboBox<TipoVencimento> comboTipoVencimento;
	private UnicoEnumComboBox<TipoTroco> comboTroco;
	private UnicoEnumComboBox<TipoImpressaoCrediario> comboTipoImpressao;
	private UnicoEnumComboBox<FormaPagamentoNFE> comboFormaPagamentoNfce;
	/**
	 * Multi-select of the operations where discount or surcharge apply. getObjeto saves its
	 * selection as joined numeric ids. Once acrescimoDescontoFocusListener has run, it is enabled
	 * only while a percentage is positive.
	 */
	private UnicoEnumCheckBoxListComboBox<TipoOperacao> cmbOperacaoDescAcre;

	/**
	 * Both document-type combos load their options on demand through
	 * carregarTiposDocumentoFinanceiro, so one override changes both lists.
	 */
	private UnicoAutoCompletionComboBox comboTipoDocumentoFinanceiro;
	private UnicoAutoCompletionComboBox comboTipoDocumentoDebito;
	private UnicoPlanoContasComponente comboPlanoContas;
	private UnicoAutoCompletionComboBox cmbContaCorrente;

	/**
	 * Only getContaCorrenteView creates this. While it is still null, getObjeto leaves the
	 * finalizer's current-account list as the superclass set it.
	 */
	private FinalizadorContaCorrenteView contaCorrenteView;

	/**
	 * Makes sure the focus listener is attached to the two percentage fields only once, however
	 * often acrescimoDescontoFocusListener is called.
	 */
	private boolean listenerDescontoAcrescimo;

	/**
	 * initComponents calls the overridable hooks adicionarOutrosComponentes,
	 * isPainelPdvHabilitado, adicionarFormSped and getExecoesOperacoes from here, before the
	 * subclass constructor body runs. Overrides therefore must not depend on fields that the
	 * subclass constructor initializes.
	 */
	public FinalizadorView(TipoDocumentoFinalizador tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getTxtCodigo(), 10, false);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getTxtNome(), 40, false);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getTxtAbreviacao(), 15, true);
		// Subclass fields are placed between the abbreviation and the payment-form combo, in the
		// order the subclass adds them.
		adicionarOutrosComponentes(form);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboFormaPagamentoNfce(), 30, true);
		// The combo is always part of the form and is only hidden when adicionarFormSped returns
		// false.
		getComboFormaPagamentoNfce().setVisible(adicionarFormSped());
		add(GoConfigCampo.IIiiIiiiiIIii(""), form, true);

		// isPainelPdvHabilitado is false by default. A form that does not override it has no
		// operation checkboxes or percentage fields on screen.
		if (isPainelPdvHabilitado()) {
			UnicoForm formPdv = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
			// The exclusion set is matched with contains against the instances from getOperacoes.
			// Subclasses build it from the same getters, and each getter returns its single cached
			// checkbox.
			Set<UnicoCheckBox> excecoes = getExecoesOperacoes();
			for (UnicoCheckBox operacao : getOperacoes()) {
				if (!excecoes.contains(operacao)) {
					formPdv.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", operacao, 20, false);
				}
			}
			formPdv.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getTxtPercentualDesconto(), 12, true, true);
			formPdv.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getTxtPercentualAcrescimo(), 12, false);
			formPdv.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getCmbOperacaoDescAcre(), 40, true);
			addNovaTab(GoConfigCampo.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
			add(GoConfigCampo.IIiiIiiiiIIii(""), formPdv, true);
		}
		setComponentDefault(getTxtNome());
	}

	/**
	 * Acrescenta os campos proprios do tipo de documento ao formulario principal.
	 */
	public abstract void adicionarOutrosComponentes(UnicoForm form);

	/**
	 * @return as operacoes do PDV em que este finalizador nao pode ser usado
	 */
	protected Set<UnicoCheckBox> getExecoesOperacoes() {
		// Empty by default, so every operation checkbox is shown on the PDV tab.
		return Collections.emptySet();
	}

	/**
	 * @return true quando o finalizador tem a aba de configuracao do PDV
	 */
	protected boolean isPainelPdvHabilitado() {
		return false;
	}

	/**
	 * @return true quando a forma de pagamento da NFC-e e informada no cadastro
	 */
	protected boolean adicionarFormSped() {
		return false;
	}

	/**
	 * @return como o finalizador gera o financeiro na retaguarda
	 */
	protected TipoRetaguarda getTipoRetaguarda() {
		// Gives one of two outcomes: checked gives GERAR_CONTAS_RECEBER and unchecked gives
		// NAO_GERAR_FINANCEIRO. Subclasses that need another mode override this.
		return getChkGerarFinanceiro().isSelected() ? TipoRetaguarda.GERAR_CONTAS_RECEBER : TipoRetaguarda.NAO_GERAR_FINANCEIRO;
	}

	private Set<UnicoCheckBox> getOperacoes() {
		// LinkedHashSet keeps insertion order, which is the order the checkboxes take on the PDV
		// tab. A new operation must be added here to appear at all.
		Set<UnicoCheckBox> operacoes = new LinkedHashSet<>();
		operacoes.add(getChkVenda());
		operacoes.add(getChkRecebimento());
		operacoes.add(getChkCartaoFidelidade());
		operacoes.add(getChkPrePago());
		operacoes.add(getChkValePresente());
		operacoes.add(getChkValeGas());
		operacoes.add(getChkRecargaCelular());
		operacoes.add(getChkTicketRefeicao());
		return operacoes;
	}

	public TipoDocumentoFinalizador getTipoDocumento() {
		return tipoDocumento;
	}

	public Finalizador getObjetoOriginal() {
		return objetoOriginal;
	}

	@Override
	public void populaView(Finalizador finalizador) throws UnicoMensagemUsuarioException {
		// Stored before the superclass fills the fields, so getObjetoOriginal already returns it
		// while that population runs.
		this.objetoOriginal = finalizador;
		super.populaView(finalizador);
	}

	@Override
	public Finalizador getObjeto() throws UnicoMensagemUsuarioException {
		Finalizador finalizador = super.getObjeto();
		// These two setters overwrite whatever the superclass binding produced for the document
		// type and back-office mode.
		finalizador.setTipoDocumento(tipoDocumento);
		finalizador.setTipoRetaguarda(getTipoRetaguarda());
		// Joins the ids of the selected operations with the delimiter from GoConfigCampo. For
		// example, ids 1 and 3 selected give 1, delimiter, 3; with nothing selected the joiner
		// yields an empty string.
		StringJoiner operacoes = new StringJoiner(GoConfigCampo.IIiiIiiiiIIii(""));
		Object[] selecionadas = getCmbOperacaoDescAcre().getSelectedObjects();
		// A null selection array is treated like an empty selection.
		if (selecionadas != null) {
			for (Object operacao : selecionadas) {
				operacoes.add(String.valueOf(((TipoOperacao) operacao).getId()));
			}
		}
		finalizador.setOperacoesDescontoAcrescimo(operacoes.toString());
		// The field is read directly instead of through its getter, so this step never creates the
		// sub-view. Forms that never show it keep the superclass's account list.
		if (contaCorrenteView != null) {
			finalizador.setContasCorrentes(contaCorrenteView.getContasCorrente());
		}
		return finalizador;
	}

	/**
	 * Libera a escolha das operacoes de desconto/acrescimo so quando ha percentual informado.
	 */
	public void acrescimoDescontoFocusListener() {
		if (!listenerDescontoAcrescimo) {
			// One adapter is shared by both percentage fields, so leaving either one recalculates
			// the combo state.
			FocusAdapter atualiza = new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					atualizarOperacaoDescontoAcrescimo();
				}
			};
			getTxtPercentualDesconto().addFocusListener(atualiza);
			getTxtPercentualAcrescimo().addFocusListener(atualiza);
			listenerDescontoAcrescimo = true;
		}
		// Also runs right away, so the combo matches values already loaded, before any focus
		// change.
		atualizarOperacaoDescontoAcrescimo();
	}

	private void atualizarOperacaoDescontoAcrescimo() {
		// Either percentage above zero enables the combo. Discount 0 with surcharge 2.5 enables
		// it; both 0 or both empty disable it.
		boolean possuiPercentual = isPositivo(getTxtPercentualDesconto().getValor())
				|| isPositivo(getTxtPercentualAcrescimo().getValor());
		getCmbOperacaoDescAcre().setEnabled(possuiPercentual);
		if (!possuiPercentual) {
			// Clearing the selection on disable means getObjeto then saves an empty operation list
			// instead of stale choices.
			getCmbOperacaoDescAcre().setSelectedObjects(new Object[0]);
		}
	}

	private static boolean isPositivo(BigDecimal valor) {
		// Null-safe. compareTo ignores scale, so 0.00 counts as zero.
		return valor != null && valor.compareTo(BigDecimal.ZERO) > 0;
	}

	/**
	 * Deixa como unica opcao de impressao a via do caixa.
	 */
	protected void apenasOpcaoViaCaixa() {
		// Clearing first makes the call repeatable: a second call still leaves exactly these two
		// entries.
		getComboTipoImpressao().removeAllItems();
		getComboTipoImpressao().addItem(TipoImpressaoCrediario.NAO_IMPRIMIR);
		getComboTipoImpressao().addItem(TipoImpressaoCrediario.IMPRIMIR_VIA_CAIXA);
	}

	protected UnicoComboboxControler carregarTiposDocumentoFinanceiro() {
		// Receivable document types for the current session. It is protected, so a subclass can
		// supply another list, which both document-type combos then use.
		return TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoReceber(Contexto.getInstance().getSessao());
	}

	public UnicoNumberField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
			// Code and name are mandatory; the abbreviation is optional.
			txtCodigo.setObrigatorio(true);
		}
		return txtCodigo;
	}

	public UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new UnicoTextField(40, GoConfigCampo.IIiiIiiiiIIii(""));
			txtNome.setObrigatorio(true);
		}
		return txtNome;
	}

	public UnicoTextField getTxtAbreviacao() {
		if (txtAbreviacao == null) {
			txtAbreviacao = new UnicoTextField(15, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtAbreviacao;
	}

	/**
	 * Each call returns a new box, so every getter caches the result in its own field and keeps
	 * returning that instance.
	 */
	private UnicoCheckBox novoCheckBox() {
		return new UnicoCheckBox(GoConfigCampo.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
	}

	public UnicoCheckBox getChkGerarFinanceiro() {
		if (chkGerarFinanceiro == null) {
			chkGerarFinanceiro = novoCheckBox();
		}
		return chkGerarFinanceiro;
	}

	public UnicoCheckBox getChkEditarData() {
		if (chkEditarData == null) {
			chkEditarData = novoCheckBox();
		}
		return chkEditarData;
	}

	public UnicoCheckBox getChkEditarValor() {
		if (chkEditarValor == null) {
			chkEditarValor = novoCheckBox();
		}
		return chkEditarValor;
	}

	public UnicoCheckBox getChkEditarDocumento() {
		if (chkEditarDocumento == null) {
			chkEditarDocumento = novoCheckBox();
		}
		return chkEditarDocumento;
	}

	public UnicoCheckBox getChkCliente() {
		if (chkCliente == null) {
			chkCliente = novoCheckBox();
		}
		return chkCliente;
	}

	public UnicoCheckBox getChkValor() {
		if (chkValor == null) {
			chkValor = novoCheckBox();
		}
		return chkValor;
	}

	public UnicoCheckBox getChkExigeSenhaSupervisor() {
		if (chkExigeSenhaSupervisor == null) {
			chkExigeSenhaSupervisor = novoCheckBox();
		}
		return chkExigeSenhaSupervisor;
	}

	public UnicoCheckBox getChkImprimirEncargos() {
		if (chkImprimirEncargos == null) {
			chkImprimirEncargos = novoCheckBox();
		}
		return chkImprimirEncargos;
	}

	public UnicoCheckBox getChkInformaAutorizacaoPOS() {
		if (chkInformaAutorizacaoPOS == null) {
			chkInformaAutorizacaoPOS = novoCheckBox();
		}
		return chkInformaAutorizacaoPOS;
	}

	/**
	 * The operation checkboxes from here to getChkTicketRefeicao are listed by getOperacoes and
	 * placed only on the PDV tab.
	 */
	public UnicoCheckBox getChkVenda() {
		if (chkVenda == null) {
			chkVenda = novoCheckBox();
		}
		return chkVenda;
	}

	public UnicoCheckBox getChkRecebimento() {
		if (chkRecebimento == null) {
			chkRecebimento = novoCheckBox();
		}
		return chkRecebimento;
	}

	public UnicoCheckBox getChkCartaoFidelidade() {
		if (chkCartaoFidelidade == null) {
			chkCartaoFidelidade = novoCheckBox();
		}
		return chkCartaoFidelidade;
	}

	public UnicoCheckBox getChkPrePago() {
		if (chkPrePago == null) {
			chkPrePago = novoCheckBox();
		}
		return chkPrePago;
	}

	public UnicoCheckBox getChkValePresente() {
		if (chkValePresente == null) {
			chkValePresente = novoCheckBox();
		}
		return chkValePresente;
	}

	public UnicoCheckBox getChkValeGas() {
		if (chkValeGas == null) {
			chkValeGas = novoCheckBox();
		}
		return chkValeGas;
	}

	public UnicoCheckBox getChkRecargaCelular() {
		if (chkRecargaCelular == null) {
			chkRecargaCelular = novoCheckBox();
		}
		return chkRecargaCelular;
	}

	public UnicoCheckBox getChkTicketRefeicao() {
		if (chkTicketRefeicao == null) {
			chkTicketRefeicao = novoCheckBox();
		}
		return chkTicketRefeicao;
	}

	public UnicoNumberField getTxtValorMaximo() {
		if (txtValorMaximo == null) {
			txtValorMaximo = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtValorMaximo;
	}

	public UnicoNumberField getTxtNumeroMaximoParcela() {
		if (txtNumeroMaximoParcela == null) {
			txtNumeroMaximoParcela = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtNumeroMaximoParcela;
	}

	public UnicoNumberField getTxtValorMinimoParcela() {
		if (txtValorMinimoParcela == null) {
			txtValorMinimoParcela = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtValorMinimoParcela;
	}

	public UnicoNumberField getTxtTaxa() {
		if (txtTaxa == null) {
			txtTaxa = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtTaxa;
	}

	/**
	 * With getTxtPercentualAcrescimo, this decides whether getCmbOperacaoDescAcre is enabled, once
	 * acrescimoDescontoFocusListener has been called.
	 */
	public UnicoNumberField getTxtPercentualDesconto() {
		if (txtPercentualDesconto == null) {
			txtPercentualDesconto = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtPercentualDesconto;
	}

	public UnicoNumberField getTxtPercentualAcrescimo() {
		if (txtPercentualAcrescimo == null) {
			txtPercentualAcrescimo = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtPercentualAcrescimo;
	}

	public UnicoEnumComboBox<TipoParcelaCrediarioECF> getComboTipoParcela() {
		if (comboTipoParcela == null) {
			comboTipoParcela = new UnicoEnumComboBox<>(TipoParcelaCrediarioECF.class, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return comboTipoParcela;
	}

	public UnicoEnumComboBox<TipoVencimento> getComboTipoVencimento() {
		if (comboTipoVencimento == null) {
			comboTipoVencimento = new UnicoEnumComboBox<>(TipoVencimento.class, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return comboTipoVencimento;
	}

	public UnicoEnumComboBox<TipoTroco> getComboTroco() {
		if (comboTroco == null) {
			comboTroco = new UnicoEnumComboBox<>(TipoTroco.class, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return comboTroco;
	}

	/**
	 * Starts with every TipoImpressaoCrediario value; apenasOpcaoViaCaixa cuts it down to two.
	 */
	public UnicoEnumComboBox<TipoImpressaoCrediario> getComboTipoImpressao() {
		if (comboTipoImpressao == null) {
			comboTipoImpressao = new UnicoEnumComboBox<>(TipoImpressaoCrediario.class, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return comboTipoImpressao;
	}

	public UnicoEnumComboBox<FormaPagamentoNFE> getComboFormaPagamentoNfce() {
		if (comboFormaPagamentoNfce == null) {
			comboFormaPagamentoNfce = new UnicoEnumComboBox<>(FormaPagamentoNFE.class, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return comboFormaPagamentoNfce;
	}

	public UnicoEnumCheckBoxListComboBox<TipoOperacao> getCmbOperacaoDescAcre() {
		if (cmbOperacaoDescAcre == null) {
			cmbOperacaoDescAcre = new UnicoEnumCheckBoxListComboBox<>(TipoOperacao.class, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return cmbOperacaoDescAcre;
	}

	public UnicoAutoCompletionComboBox getComboTipoDocumentoFinanceiro() {
		if (comboTipoDocumentoFinanceiro == null) {
			comboTipoDocumentoFinanceiro = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), null);
			// Options come on demand from carregarTiposDocumentoFinanceiro, so a subclass override
			// changes this list.
			comboTipoDocumentoFinanceiro.setCarregarComboboxListener(this::carregarTiposDocumentoFinanceiro);
		}
		return comboTipoDocumentoFinanceiro;
	}

	public UnicoAutoCompletionComboBox getComboTipoDocumentoDebito() {
		if (comboTipoDocumentoDebito == null) {
			// Uses the same loader as getComboTipoDocumentoFinanceiro, so both combos offer the
			// same types.
			comboTipoDocumentoDebito = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), null);
			comboTipoDocumentoDebito.setCarregarComboboxListener(this::carregarTiposDocumentoFinanceiro);
		}
		return comboTipoDocumentoDebito;
	}

	public UnicoPlanoContasComponente getComboPlanoContas() {
		if (comboPlanoContas == null) {
			comboPlanoContas = new UnicoPlanoContasComponente();
		}
		return comboPlanoContas;
	}

	public UnicoAutoCompletionComboBox getCmbContaCorrente() {
		if (cmbContaCorrente == null) {
			cmbContaCorrente = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), null);
			// Options come from the ContaCorrenteRN singleton, not from a loader callback like the
			// document-type combos.
			cmbContaCorrente.setRegraNegocio(ContaCorrenteRN.getInstance());
		}
		return cmbContaCorrente;
	}

	public FinalizadorContaCorrenteView getContaCorrenteView() {
		// Once created here, every later getObjeto call copies its accounts into the finalizer.
		if (contaCorrenteView == null) {
			contaCorrenteView = new FinalizadorContaCorrenteView();
		}
		return contaCorrenteView;
	}
}
