/*
 * Form for one current-account entry: an inflow, an outflow or a transfer. The operation combo
 * drives the rest of the form. Each selection calls atualizaComponentesNaTela, which shows the
 * accounts, transfer branch, chart of accounts and advance fields that fit the operation. It then
 * reloads the account combos, whose loaders read the operation to choose which accounts to offer.
 * License and feature checks hide the branch, chart of accounts, reconciliation, advance and
 * cost-center parts when they do not apply. Callers use habilitaDesabilitaFilial to lock the
 * branch to an account's own branch, and isPlanoContasUtilizaCentroCusto to show the cost-center
 * split when the chosen chart entry requires it.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoContaCorrente;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.PainelCentroCustoRateio;

import java.awt.Dimension;
import java.awt.event.ItemEvent;

/**
 * Formulario do lancamento de conta corrente: entrada, saida ou transferencia entre contas, com plano de contas, rateio
 * por centro de custo e identificacao de adiantamento.
 */
public class ContaCorrenteLancamentoView extends UnicoFormPanel<ContaCorrenteLancamento> {

	public static final long serialVersionUID = 1L;

	/**
	 * These are the indexes of the items added to comboOperacao, in the order they are added, so
	 * reordering the items means changing these values.
	 */
	private static final int ENTRADA = 0;
	private static final int SAIDA = 1;
	private static final int TRANSFERENCIA = 2;

	/**
	 * The account kind the window was opened for. Outside transfers, the account combos offer cash
	 * accounts when this is CAIXA and current accounts otherwise.
	 */
	private final TipoContaCorrente tipoContaCorrente;

	Long idPlanoContas = 0L;

	UnicoComboBox comboOperacao;
	UnicoAutoCompletionComboBox comboOrigem;
	UnicoAutoCompletionComboBox comboDestino;
	UnicoPlanoContasComponente comboContabil;

	private UnicoAutoCompletionComboBox comboFilial;
	private UnicoAutoCompletionComboBox comboFilialSaida;
	private UnicoPlanoContasComponente comboContabilTransferenciaSaida;
	private UnicoDateField comboData;
	private UnicoDateField editDataConciliacao;
	private UnicoNumberField txtValor;
	private UnicoTextArea txtHistorico;
	private UnicoCheckBox depositoNaoIdentificado;
	private UnicoForm panelAdiantamento;
	private UnicoEntidadeComponente comboCliente;
	private UnicoEntidadeComponente comboFornecedor;
	private UnicoTextField txtIdentificacaoAdiantamentoCliente;
	private UnicoTextField txtIdentificacaoAdiantamentoFornecedor;
	private PainelCentroCustoRateio painelCentroCusto;

	public ContaCorrenteLancamentoView(TipoContaCorrente tipoContaCorrente) {
		this.tipoContaCorrente = tipoContaCorrente;

		UnicoForm form = new UnicoForm();
		form.addFormComponente("operacao", "Operação", getComboOperacao(), 20, false, true, false, true);
		form.addFormComponente("datahora", "Data", getComboData(), 13, true, true, true, true);
		form.addFormComponente("idFilial", "Filial", getComboFilial(), 40, true, true, true, LicencaManager.getInstance().isEnterprise());
		form.addFormComponente("origem", "Conta de origem", getComboOrigem(), 40, false, true, false, false);
		form.addFormComponente("filialSaida", "Filial de saída", getComboFilialSaida(), 40, true, true, false, false);
		form.addFormComponente("destino", "Conta de destino", getComboDestino(), 40, true, true, false, false);
		form.addFormComponente("valor", "Valor", getTxtValor(), 15, true, true, true, true);
		form.addFormComponente("idplanocontas", "Plano de contas", getComboContabil(), 50, true, true, true,
				FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS));
		form.addFormComponente("planoContasSaida", "Plano de contas da saída", getComboContabilTransferenciaSaida(), 50, true, true, false, false);
		form.addFormComponente("historico", "Histórico", getTxtHistorico(), 60, true, true, true, false);
		form.addFormComponente("dataConciliacao", "Conciliação", getEditDataConciliacao(), 13, false, true, true, false);
		form.addFormComponente("depositoNaoIdentificado", "Depósito não identificado", getDepositoNaoIdentificado(), 25, true, true, true, false);

		this.add("lancamento", form, true);
		this.add("adiantamento", getPanelAdiantamento(), true);
		this.add("centrocusto", getPainelCentroCusto(), true);

		// Reconciliation and advance visibility follow the license features. The cost-center panel
		// stays hidden until isPlanoContasUtilizaCentroCusto finds a chart entry that requires it.
		getEditDataConciliacao().setVisible(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONCILIACAO_BANCARIA));
		getPanelAdiantamento().setVisible(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ADIANTAMENTO));
		getPainelCentroCusto().setVisible(false);

		// Runs last, once every component exists, to apply the default Entrada operation. It also
		// recomputes the advance panel visibility set just above.
		atualizaComponentesNaTela();
	}

	/** Com a operacao escolhida, mostra as contas, filiais e campos de adiantamento que valem para ela. */
	public void atualizaComponentesNaTela() {
		// Example: index 2 (Transferência) shows both origin and destination, and hides the
		// advance panel. It shows the outflow branch only on an enterprise license and the outflow
		// chart only with the chart-of-accounts feature. Index 0 shows only the destination, the
		// client fields and the unidentified-deposit box. Index 1 shows only the origin and the
		// supplier fields.
		int operacao = getComboOperacao().getSelectedIndex();
		boolean transferencia = operacao == TRANSFERENCIA;
		getComboOrigem().setVisible(operacao != ENTRADA);
		getComboDestino().setVisible(operacao != SAIDA);
		getComboFilialSaida().setVisible(transferencia && LicencaManager.getInstance().isEnterprise());
		getComboContabilTransferenciaSaida().setVisible(transferencia && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS));

		// Advances never apply to transfers, so the panel is hidden for them even when the feature
		// is active.
		boolean adiantamento = !transferencia && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ADIANTAMENTO);
		getPanelAdiantamento().setVisible(adiantamento);
		getComboCliente().setVisible(operacao == ENTRADA);
		getTxtIdentificacaoAdiantamentoCliente().setVisible(operacao == ENTRADA);
		getComboFornecedor().setVisible(operacao == SAIDA);
		getTxtIdentificacaoAdiantamentoFornecedor().setVisible(operacao == SAIDA);
		getDepositoNaoIdentificado().setVisible(operacao == ENTRADA);

		// The account lists depend on the operation, so they are reloaded before the forms are
		// repacked to the new set of visible fields.
		atualizaComboTransferencia();
		repackAllForms();
	}

	/** Na transferencia as duas contas podem ser de qualquer tipo; fora dela, so as do tipo da janela. */
	public void atualizaComboTransferencia() {
		// Each combo runs its loader from criaComboConta again, and that loader reads the
		// operation selected now.
		getComboOrigem().atualizaDados();
		getComboDestino().atualizaDados();
	}

	/** A conta ligada a uma filial fixa a filial do lancamento; sem filial, a filial fica livre. */
	public void habilitaDesabilitaFilial(Long idContaCorrente, UnicoAutoCompletionComboBox combo) {
		// A null or zero id skips the lookup and leaves the combo enabled. An account whose branch
		// is null or zero also unlocks it.
		ContaCorrente conta = Util.longNullOuZero(idContaCorrente) ? null : ContaCorrenteRN.getInstance().buscarPorId(idContaCorrente);
		if (conta != null && !Util.longNullOuZero(conta.getIdFilial())) {
			// The value is set before disabling so the locked combo shows the account's branch.
			// For example, an account of branch 3 puts 3 in the combo and greys it out.
			combo.setValor(conta.getIdFilial());
			combo.setEnabled(false);
		} else {
			combo.setEnabled(true);
		}
	}

	/** O plano de contas escolhido exige rateio por centro de custo? */
	public boolean isPlanoContasUtilizaCentroCusto() {
		// With the cost-center feature off, this returns false without changing the panel's
		// visibility.
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
			return false;
		}
		Long idPlano = getComboContabil().getValor();
		// With no chart entry chosen, the split panel is hidden too, so a split shown earlier
		// disappears when the entry is cleared.
		if (Util.longNullOuZero(idPlano)) {
			getPainelCentroCusto().setVisible(false);
			return false;
		}
		HierarquiaPlanoContas plano = HierarquiaPlanoContasRN.getInstance().buscarPorId(idPlano);
		// A chart entry that is not found counts as not requiring the split.
		boolean utiliza = plano != null && plano.isCentroCustoObrigatorio();
		getPainelCentroCusto().setVisible(utiliza);
		return utiliza;
	}

	/** Ajusta a altura do formulario (com ou sem o rateio); quem o mostra numa janela propria redimensiona a janela. */
	public void redimensionaJanela(int height) {
		// Keeps the current width and changes only the preferred height; revalidate makes the
		// layout apply it.
		setPreferredSize(new Dimension(getWidth(), height));
		revalidate();
	}

	public boolean isModoInclusao() {
		// No original object means a new entry is being created rather than an existing one
		// edited.
		return getObjetoOriginal() == null;
	}

	// ------------------------------------------------------------ componentes

	public UnicoComboBox getComboOperacao() {
		if (comboOperacao == null) {
			comboOperacao = new UnicoComboBox("Operação");
			comboOperacao.addItem("Entrada");
			comboOperacao.addItem("Saída");
			comboOperacao.addItem("Transferência");
			// The default selection is made before the listener is added, so it triggers no
			// refresh; the constructor refreshes once itself.
			comboOperacao.setSelectedIndex(ENTRADA);
			comboOperacao.addItemListener(event -> {
				// Swing fires a DESELECTED event for the old item and a SELECTED one for the new
				// item. Reacting only to SELECTED refreshes once per change.
				if (event.getStateChange() == ItemEvent.SELECTED) {
					atualizaComponentesNaTela();
				}
			});
		}
		return comboOperacao;
	}

	public UnicoDateField getComboData() {
		if (comboData == null) {
			comboData = new UnicoDateField("Data do lançamento");
			// New entries default to today's date.
			comboData.setValorDefault(DataHoraFactory.getData());
		}
		return comboData;
	}

	public UnicoAutoCompletionComboBox getComboFilial() {
		if (comboFilial == null) {
			comboFilial = criaComboFilial("Filial do lançamento");
		}
		return comboFilial;
	}

	public UnicoAutoCompletionComboBox getComboFilialSaida() {
		if (comboFilialSaida == null) {
			comboFilialSaida = criaComboFilial("Filial da saída da transferência");
		}
		return comboFilialSaida;
	}

	/**
	 * Shared by both branch combos: each lists every branch and defaults to the branch in use in
	 * the session context.
	 */
	private UnicoAutoCompletionComboBox criaComboFilial(String dica) {
		UnicoAutoCompletionComboBox combo = new UnicoAutoCompletionComboBox(dica, null);
		combo.setCarregarComboboxListener(() -> FilialCommonRN.getInstance().getCombo(null, null));
		combo.setValorDefault(Contexto.getInstance().getFilial().getId());
		return combo;
	}

	public UnicoAutoCompletionComboBox getComboOrigem() {
		if (comboOrigem == null) {
			comboOrigem = criaComboConta("Conta de origem");
			comboOrigem.addFocusListener(new ContaCorrenteLancamentoView$1(this));
		}
		return comboOrigem;
	}

	public UnicoAutoCompletionComboBox getComboDestino() {
		if (comboDestino == null) {
			comboDestino = criaComboConta("Conta de destino");
			comboDestino.addFocusListener(new ContaCorrenteLancamentoView$2(this));
		}
		return comboDestino;
	}

	/**
	 * The loader runs when the combo loads its data, not when the combo is built. This is why
	 * atualizaComboTransferencia reloads it after each operation change.
	 */
	private UnicoAutoCompletionComboBox criaComboConta(String dica) {
		UnicoAutoCompletionComboBox combo = new UnicoAutoCompletionComboBox(dica, null);
		combo.setCarregarComboboxListener(() -> {
			// A transfer may move money between accounts of any kind, so every account of the
			// session is offered.
			if (getComboOperacao().getSelectedIndex() == TRANSFERENCIA) {
				return ContaCorrenteRN.getInstance().getComboContaCorrenteTodas(Contexto.getInstance().getSessao());
			}
			return TipoContaCorrente.CAIXA.equals(tipoContaCorrente)
					? ContaCorrenteRN.getInstance().getComboContaCaixa(Contexto.getInstance().getSessao(), false)
					: ContaCorrenteRN.getInstance().getComboContaCorrente(Contexto.getInstance().getSessao());
		});
		return combo;
	}

	public UnicoNumberField getTxtValor() {
		if (txtValor == null) {
			txtValor = new ContaCorrenteLancamentoView$3(this, "MOEDA", "Valor do lançamento");
		}
		return txtValor;
	}

	public UnicoPlanoContasComponente getComboContabil() {
		if (comboContabil == null) {
			comboContabil = new UnicoPlanoContasComponente();
			comboContabil.addFocusListener(new ContaCorrenteLancamentoView$4(this));
		}
		return comboContabil;
	}

	public UnicoPlanoContasComponente getComboContabilTransferenciaSaida() {
		if (comboContabilTransferenciaSaida == null) {
			comboContabilTransferenciaSaida = new UnicoPlanoContasComponente();
		}
		return comboContabilTransferenciaSaida;
	}

	public UnicoTextArea getTxtHistorico() {
		if (txtHistorico == null) {
			txtHistorico = new UnicoTextArea("Histórico do lançamento");
		}
		return txtHistorico;
	}

	public UnicoDateField getEditDataConciliacao() {
		if (editDataConciliacao == null) {
			editDataConciliacao = new UnicoDateField("Data da conciliação");
		}
		return editDataConciliacao;
	}

	public UnicoCheckBox getDepositoNaoIdentificado() {
		if (depositoNaoIdentificado == null) {
			depositoNaoIdentificado = new UnicoCheckBox("Depósito não identificado", "Depósito ainda sem cliente identificado");
		}
		return depositoNaoIdentificado;
	}

	/**
	 * Another name for the unidentified-deposit checkbox; both getters return the same component.
	 */
	public UnicoCheckBox getChkBoxAdiantamentoIndentificado() {
		return getDepositoNaoIdentificado();
	}

	/**
	 * Client fields serve inflows and supplier fields serve outflows; atualizaComponentesNaTela
	 * shows one pair at a time.
	 */
	public UnicoForm getPanelAdiantamento() {
		if (panelAdiantamento == null) {
			panelAdiantamento = new UnicoForm("Adiantamento");
			panelAdiantamento.addFormComponente("cliente", "Cliente", getComboCliente(), 50, false, true, false, false);
			panelAdiantamento.addFormComponente("identificacaoCliente", "Identificação", getTxtIdentificacaoAdiantamentoCliente(), 25, true, true, false, false);
			panelAdiantamento.addFormComponente("fornecedor", "Fornecedor", getComboFornecedor(), 50, false, true, false, false);
			panelAdiantamento.addFormComponente("identificacaoFornecedor", "Identificação", getTxtIdentificacaoAdiantamentoFornecedor(), 25, true, true, false, false);
		}
		return panelAdiantamento;
	}

	public UnicoEntidadeComponente getComboCliente() {
		if (comboCliente == null) {
			comboCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
		}
		return comboCliente;
	}

	public UnicoEntidadeComponente getComboFornecedor() {
		if (comboFornecedor == null) {
			comboFornecedor = new UnicoEntidadeComponente(TipoEntidade.FORNECEDOR);
		}
		return comboFornecedor;
	}

	public UnicoTextField getTxtIdentificacaoAdiantamentoCliente() {
		if (txtIdentificacaoAdiantamentoCliente == null) {
			txtIdentificacaoAdiantamentoCliente = new UnicoTextField("Identificação do adiantamento do cliente");
		}
		return txtIdentificacaoAdiantamentoCliente;
	}

	public UnicoTextField getTxtIdentificacaoAdiantamentoFornecedor() {
		if (txtIdentificacaoAdiantamentoFornecedor == null) {
			txtIdentificacaoAdiantamentoFornecedor = new UnicoTextField("Identificação do adiantamento ao fornecedor");
		}
		return txtIdentificacaoAdiantamentoFornecedor;
	}

	public PainelCentroCustoRateio getPainelCentroCusto() {
		if (painelCentroCusto == null) {
			painelCentroCusto = new PainelCentroCustoRateio();
		}
		return painelCentroCusto;
	}
}
