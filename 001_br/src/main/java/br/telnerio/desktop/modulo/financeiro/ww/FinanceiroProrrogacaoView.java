/*
 * Builds a form panel for extending the due date of a financial record (FinanceiroDado). Read-only
 * fields show the document, emission date, due date and balance; editable fields take the new due
 * date, interest, fine and a note. On construction it loads plan-of-accounts and cost-center
 * defaults when those features are active, lays out the forms and the optional rateio tabs, then
 * fills the fields and computes charges as of today. Changing the new due date recomputes interest
 * and fine through FinanceiroDadoRN. Typing in or leaving the interest or fine field refreshes the
 * total in editNovoValor, and each of those fields shows its plan-of-accounts button and tab only
 * while its amount is non-zero.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.PainelPlanoContasCentroCustoRateio;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.time.LocalDate;

public class FinanceiroProrrogacaoView extends UnicoFormPanel {


	private UnicoTextField editNumeroDocumento;
	private UnicoDateField editEmissaoOriginal;
	private UnicoDateField editVencimentoOriginal;
	private UnicoNumberField editValorOriginal;
	UnicoDateField editNovoVencimento;
	private UnicoNumberField editValorJuros;
	private UnicoNumberField editValorMulta;
	private UnicoNumberField editNovoValor;
	private UnicoTextField editObservacao;
	private UnicoButton botaoPlanoContasJuros;
	private UnicoButton botaoPlanoContasMulta;
	private PainelPlanoContasCentroCustoRateio painelJuros;
	private PainelPlanoContasCentroCustoRateio painelMulta;
	/**
	 * Default accounts and cost center for interest and fine. They stay null unless the matching
	 * feature is active, and getPainelJuros and getPainelMulta read them when the panels are first
	 * built.
	 */
	private HierarquiaPlanoContas planoContasJuros = null;
	private HierarquiaPlanoContas planoContasMulta = null;
	private CentroCusto centroCustoJurosMultaDesconto = null;

	/**
	 * Second form, kept as a field so that the interest and fine setValor overrides can repack it
	 * after showing or hiding their buttons.
	 */
	UnicoForm formProrrogacao;
	/**
	 * The interest and fine fields share one key listener instance and one focus listener
	 * instance, each created lazily by its getter.
	 */
	private KeyListener keyListenerAtualizaSaldo;
	private FocusListener listenerAtualizaSaldo;
	/**
	 * The record being extended. The due-date listener reads its document type, filial, boleto
	 * account, saldo and due dates on every recalculation.
	 */
	FinanceiroDado financeiro;
	/**
	 * Last due date seen by the due-date listener. It starts at today, matching the field's
	 * initial value, so an action event that leaves the date at today does not trigger a
	 * recalculation.
	 */
	LocalDate dataNovoVencimentoAnterior = DataHoraFactory.getData();

	public FinanceiroProrrogacaoView(final FinanceiroDado financeiroDado) {
		super(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
		this.financeiro = financeiroDado;
		// These lookups must run before initComponents. getPainelJuros and getPainelMulta build
		// their panels from these fields the first time they are called, so an earlier call would
		// keep null values. The cost center is loaded only when both the plan-of-accounts and
		// cost-center features are active.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
			this.planoContasJuros = HierarquiaPlanoContasRN.getInstance().buscarPorId(PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 439));
			this.planoContasMulta = HierarquiaPlanoContasRN.getInstance().buscarPorId(PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 438));
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
				this.centroCustoJurosMultaDesconto = CentroCustoRN.getInstance().buscarPorId(PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 446));
			}
		}
		// Components are built before carregaDados fills them, because the interest and fine
		// setValor overrides repack formProrrogacao and toggle tabs that initComponents creates.
		initComponents();
		carregaDados(financeiroDado);
		setComponentDefault(getEditNovoVencimento());
	}

	private void initComponents() {
		UnicoForm telaForm = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		telaForm.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getEditNumeroDocumento(), 50, false, true);
		telaForm.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getEditEmissaoOriginal(), 15, false, false);
		telaForm.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getEditVencimentoOriginal(), 15, false, true);
		telaForm.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getEditValorOriginal(), 20, false, true);

		// formProrrogacao must be assigned before getEditValorJuros and getEditValorMulta are
		// first used, because their setValor overrides call repack on it.
		formProrrogacao = new UnicoForm(MetaVendasFaixaView.IIiiIiiiiIIii(""));
		formProrrogacao.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getEditNovoVencimento(), 15, false, true);
		formProrrogacao.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getEditValorJuros(), 20, false, false);
		formProrrogacao.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getBotaoPlanoContasJuros(), 25, true);
		formProrrogacao.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getEditValorMulta(), 20, false, false);
		formProrrogacao.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), getBotaoPlanoContasMulta(), 25, true);
		formProrrogacao.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getEditNovoValor(), 20, false, true);
		formProrrogacao.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getEditObservacao(), 50, false, true);

		this.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), telaForm, true);
		this.add(MetaVendasFaixaView.IIiiIiiiiIIii(""), this.formProrrogacao, true);

		// The interest and fine rateio tabs are added only when the plan-of-accounts feature is
		// active. They start hidden, and the setValor overrides reveal them once an amount is
		// non-zero.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
			addNovaTab("", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

			this.add(MetaVendasFaixaView.IIiiIiiiiIIii(""), this.getPainelJuros(), false);

			addNovaTab("", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			this.add(MetaVendasFaixaView.IIiiIiiiiIIii(""), this.getPainelMulta(), false);

			this.hideShowTab("", false);
			this.hideShowTab("", false);
		}
	}

	public UnicoTextField getEditNumeroDocumento() {
		if (editNumeroDocumento == null) {
			editNumeroDocumento = new UnicoTextField(50, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			editNumeroDocumento.setEnabled(false);
		}
		return editNumeroDocumento;
	}

	public UnicoDateField getEditEmissaoOriginal() {
		if (editEmissaoOriginal == null) {
			editEmissaoOriginal = new UnicoDateField(MetaVendasFaixaView.IIiiIiiiiIIii(""));
			editEmissaoOriginal.setEnabled(false);
		}
		return editEmissaoOriginal;
	}

	public UnicoDateField getEditVencimentoOriginal() {
		if (editVencimentoOriginal == null) {
			editVencimentoOriginal = new UnicoDateField(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			editVencimentoOriginal.setEnabled(false);
		}
		return editVencimentoOriginal;
	}

	public UnicoNumberField getEditValorOriginal() {
		if (editValorOriginal == null) {
			editValorOriginal = new UnicoNumberField("", MetaVendasFaixaView.IIiiIiiiiIIii(""));
			editValorOriginal.setEnabled(false);
		}
		return editValorOriginal;
	}

	public UnicoDateField getEditNovoVencimento() {
		if (editNovoVencimento == null) {
			editNovoVencimento = new UnicoDateField(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			editNovoVencimento.setValor(DataHoraFactory.getData());
			// recalcula os encargos sempre que a nova data de vencimento muda
			editNovoVencimento.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Recalculates only when both the previous and the current dates are set and
					// they differ. Example: the previous date is today and the user confirms today
					// again, so compareTo returns 0 and nothing is recomputed.
					if (dataNovoVencimentoAnterior != null && editNovoVencimento.getLocalDate() != null
							&& dataNovoVencimentoAnterior.compareTo(editNovoVencimento.getLocalDate()) != 0) {
						// A new date before today, or on or before the original due date, only
						// shows a warning; the calculation below still runs. Example: with the
						// original due date on the 10th and today the 15th, the 12th warns and the
						// 20th does not.
						if (editNovoVencimento.getLocalDate().compareTo(DataHoraFactory.getData()) < 0
								|| editNovoVencimento.getLocalDate().compareTo(getEditVencimentoOriginal().getLocalDate()) <= 0) {
							MensagemSistema.showMensagemAtencao(Controle.IIiiIiiiiIIii(""),
									NotaFiscalTransmissao.IIiiIiiiiIIii(""));
						}
						ParametroCalculoEncargo parametroCalculoEncargo = null;
						// The lookup uses the document type id (null when the record has no type),
						// the filial and the boleto account. If no charge parameters are found,
						// the amounts and the total are left unchanged.
						if ((parametroCalculoEncargo = FinanceiroDadoRN.getInstance().getParametroCalculoEncargo(
								financeiro.getTipoDocumento() != null ? financeiro.getTipoDocumento().getId() : null, financeiro.getIdFilial(), financeiro.getIdContaGeraBoleto())) != null) {
							// calcula novo juros/multa
							EncargoFinanceiro encargoFinanceiro = null;
							// Charges run on the current saldo from the base due date up to the
							// new date. The base date is vencimentoCalculoEncargos when set and
							// vencimento otherwise. The last argument is true only when
							// vencimentoCalculoEncargos is set and differs from vencimento. A null
							// result keeps the previous interest and fine.
							if ((encargoFinanceiro = FinanceiroDadoRN.getInstance().calcularEncargosFinanceiros(editNovoVencimento.getLocalDate(), financeiro.getSaldo(),
									financeiro.getVencimentoCalculoEncargos() != null ? financeiro.getVencimentoCalculoEncargos() : financeiro.getVencimento(), parametroCalculoEncargo,
									financeiro.getVencimentoCalculoEncargos() != null && financeiro.getVencimentoCalculoEncargos().compareTo(financeiro.getVencimento()) != 0)) != null) {
								getEditValorJuros().setValor(encargoFinanceiro.getValorJuros());
								getEditValorMulta().setValor(encargoFinanceiro.getValorMulta());
							}
							// The total is refreshed even when no charges came back, and then
							// focus moves to the interest field for review.
							atualizaSaldo();
							UtilDesktop.setFocoNoComponente(getEditValorJuros());
						}
					}
					// Stored on every event, including a null date or when nothing was recomputed,
					// so the next comparison is always against the latest value.
					dataNovoVencimentoAnterior = editNovoVencimento.getLocalDate();
				}
			});
		}
		return editNovoVencimento;
	}

	public UnicoNumberField getEditValorJuros() {
		if (editValorJuros == null) {
			// setValor is overridden so that values set in code also drive the UI. A non-zero
			// amount shows the plan-of-accounts button, passes the amount as base to the interest
			// rateio panel, reveals the interest tab and focuses the button. A null or zero amount
			// hides both the button and the tab.
			editValorJuros = new UnicoNumberField("", MetaVendasFaixaView.IIiiIiiiiIIii("")) {
				@Override
				public void setValor(Object valor) {
					super.setValor(valor);
					if (!Util.bigDecimalNullOrZero(getValor())) {
						getBotaoPlanoContasJuros().setVisible(true);
						getPainelJuros().setValorBase((BigDecimal) valor);
						hideShowTab("tab_juros", true);
						UtilDesktop.setFocoNoComponente(getBotaoPlanoContasJuros());
					} else {
						getBotaoPlanoContasJuros().setVisible(false);
						hideShowTab("tab_juros", false);
					}
					// Repack runs in both branches because the button's visibility changes the
					// form's layout.
					formProrrogacao.repack();
				}
			};
			// Typing in the field or leaving it recomputes the total through the shared listeners.
			editValorJuros.addKeyListener(getKeyListenerAtualizaSaldo());
			editValorJuros.addFocusListener(getListenerAtualizaSaldo());
		}
		return editValorJuros;
	}

	public UnicoNumberField getEditValorMulta() {
		if (editValorMulta == null) {
			// Mirrors the interest field. A non-zero amount shows the fine button, feeds the fine
			// rateio panel and reveals its tab; a null or zero amount hides them.
			editValorMulta = new UnicoNumberField("", ConfiguracaoTicketMedio.IIiiIiiiiIIii("")) {
				@Override
				public void setValor(Object valor) {
					super.setValor(valor);
					if (!Util.bigDecimalNullOrZero(getValor())) {
						getBotaoPlanoContasMulta().setVisible(true);
						getPainelMulta().setValorBase((BigDecimal) valor);
						hideShowTab("tab_multa", true);
						UtilDesktop.setFocoNoComponente(getBotaoPlanoContasMulta());
					} else {
						getBotaoPlanoContasMulta().setVisible(false);
						hideShowTab("tab_multa", false);
					}
					formProrrogacao.repack();
				}
			};
			editValorMulta.addKeyListener(getKeyListenerAtualizaSaldo());
			editValorMulta.addFocusListener(getListenerAtualizaSaldo());
		}
		return editValorMulta;
	}

	public UnicoNumberField getEditNovoValor() {
		if (editNovoValor == null) {
			// Read-only. Within this class, only atualizaSaldo writes its value.
			editNovoValor = new UnicoNumberField("", MetaVendasFaixaView.IIiiIiiiiIIii(""));
			editNovoValor.setEnabled(false);
		}
		return editNovoValor;
	}

	public UnicoTextField getEditObservacao() {
		if (editObservacao == null) {
			editObservacao = new UnicoTextField(255, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return editObservacao;
	}

	public UnicoButton getBotaoPlanoContasJuros() {
		if (botaoPlanoContasJuros == null) {
			botaoPlanoContasJuros = new UnicoButton(MetaVendasFaixaView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			// Hidden until the interest field holds a non-zero amount. Clicking it switches tabs
			// through selecionaTab.
			botaoPlanoContasJuros.setVisible(false);
			botaoPlanoContasJuros.addActionListener(actionEvent -> selecionaTab(""));
		}
		return botaoPlanoContasJuros;
	}

	public UnicoButton getBotaoPlanoContasMulta() {
		if (botaoPlanoContasMulta == null) {
			botaoPlanoContasMulta = new UnicoButton(MetaVendasFaixaView.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoPlanoContasMulta.setVisible(false);
			botaoPlanoContasMulta.addActionListener(actionEvent -> selecionaTab(""));
		}
		return botaoPlanoContasMulta;
	}

	public PainelPlanoContasCentroCustoRateio getPainelJuros() {
		if (painelJuros == null) {
			// Built from the default account and cost center loaded in the constructor, with the
			// interest origin passed to the rateio panel.
			painelJuros = new PainelPlanoContasCentroCustoRateio(this.planoContasJuros, this.centroCustoJurosMultaDesconto, OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_JUROS);
		}
		return painelJuros;
	}

	public PainelPlanoContasCentroCustoRateio getPainelMulta() {
		if (painelMulta == null) {
			painelMulta = new PainelPlanoContasCentroCustoRateio(this.planoContasMulta, this.centroCustoJurosMultaDesconto, OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_MULTA);
		}
		return painelMulta;
	}


	final void hideShowTab(String tituloTab, boolean ativo) {
		// Resolves the title to an index on every call, then shows or hides that tab on the tabbed
		// pane.
		int idxTab = this.getTabIndex(tituloTab);
		if (ativo) {
			getTabbedPane().showTab(idxTab);
		} else {
			getTabbedPane().hideTab(idxTab);
		}
	}

	protected void selecionaTab(String tituloTab) {
		try {
			// Selects by index among the visible tabs. If that index is out of range, the current
			// selection is kept instead of letting the exception escape.
			getTabbedPane().setSelectedIndex(getTabIndexVisivel(tituloTab));
		} catch (IndexOutOfBoundsException e) {
			getTabbedPane().setSelectedIndex(getTabbedPane().getSelectedIndex());
		}
	}

	/**
	 * Retorno do Key Listener para atualizar o saldo a medida em que o usuário atualiza o editValorJuros e o editValorMulta
	 *
	 * @return KeyListener com keyReleased atualizando sado
	 */
	private KeyListener getKeyListenerAtualizaSaldo() {
		if (keyListenerAtualizaSaldo == null) {
			// keyReleased recomputes the total after each keystroke in the interest or fine field.
			keyListenerAtualizaSaldo = new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					atualizaSaldo();
				}
			};
		}
		return keyListenerAtualizaSaldo;
	}

	/**
	 * Retorno do Focus Listener para atualizar o saldo a medida em que o usuário atualiza o editValorJuros e o editValorMulta
	 *
	 * @return FocusListener com focusLost atualizando sado
	 */
	private FocusListener getListenerAtualizaSaldo() {
		if (listenerAtualizaSaldo == null) {
			// focusLost recomputes the total from the final value when the user leaves the
			// interest or fine field.
			listenerAtualizaSaldo = new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					atualizaSaldo();
				}
			};
		}
		return listenerAtualizaSaldo;
	}

	/**
	 * Atualiza o saldo total do editNovoValor de acordo com a soma entre Valor Original + Juros + Multas
	 */
	final void atualizaSaldo() {
		// Starts from the displayed original value, which carregaDados fills with the record's
		// saldo.
		BigDecimal novoSaldo = getEditValorOriginal().getValor();
		BigDecimal juros = getEditValorJuros().getValor();
		BigDecimal multas = getEditValorMulta().getValor();

		// Example: a saldo of 100.00 with 2.50 interest and a 2.00 fine gives a new value of
		// 104.50.
		novoSaldo = novoSaldo.add(juros).add(multas);
		getEditNovoValor().setValor(novoSaldo);
	}

	/**
	 * Carrega os dados do registro (FinanceiroDado) na view
	 * @param financeiroDado Objeto que possui todas as informações para preenchimento dos componentes
	 */
	private void carregaDados(final FinanceiroDado financeiroDado) {
		ParametroCalculoEncargo parametroCalculoEncargo = null;
		parametroCalculoEncargo = FinanceiroDadoRN.getInstance().getParametroCalculoEncargo(
						financeiroDado.getTipoDocumento() != null ? financeiroDado.getTipoDocumento().getId() : null,
						financeiroDado.getIdFilial(), financeiroDado.getIdContaGeraBoleto());

		getEditNumeroDocumento().setValor(financeiroDado.getDocumento());
		getEditEmissaoOriginal().setValor(financeiroDado.getEmissao());
		// Shows the charge base date, preferring vencimentoCalculoEncargos. The due-date listener
		// compares new dates against this same base.
		getEditVencimentoOriginal().setValor(financeiroDado.getVencimentoCalculoEncargos() != null ? financeiroDado.getVencimentoCalculoEncargos() : financeiroDado.getVencimento());
		// The outstanding saldo shown here is what atualizaSaldo uses as the base of the new
		// total.
		getEditValorOriginal().setValor(financeiroDado.getSaldo());

		// calcula novo juros/multa
		EncargoFinanceiro encargoFinanceiro = null;
		// Initial charges are computed up to today, matching the default of the new due date
		// field, with the same base date and flag as the due-date listener.
		if ((encargoFinanceiro = FinanceiroDadoRN.getInstance().calcularEncargosFinanceiros(
				DataHoraFactory.getData(), financeiroDado.getSaldo(),
				financeiroDado.getVencimentoCalculoEncargos() != null ? financeiroDado.getVencimentoCalculoEncargos() : financeiroDado.getVencimento(),
				parametroCalculoEncargo, financeiroDado.getVencimentoCalculoEncargos() != null && financeiroDado.getVencimentoCalculoEncargos().compareTo(financeiroDado.getVencimento()) != 0)) != null) {

			// Going through setValor triggers the overrides, so the tabs and buttons reflect the
			// loaded amounts.
			getEditValorJuros().setValor(encargoFinanceiro.getValorJuros());
			getEditValorMulta().setValor(encargoFinanceiro.getValorMulta());
		}
		// Fills editNovoValor once at load time, since the key and focus listeners fire only on
		// user interaction.
		atualizaSaldo();
	}
}
