/*
 * Lists the entries of one current account, either cash or bank as chosen at construction, for a
 * period picked in a combo box, and turns one column into a running balance. Choosing a period or
 * pressing the filter button calls carregaDados. It builds the query conditions, computes the
 * opening balance into saldoAnterior and reloads the table. The table listener then starts from
 * that opening balance, adds or subtracts each row, and writes the closing figure into the footer.
 * Toolbar actions delete or reverse selected entries, open partial reversal, reprint a receipt,
 * and reconcile or unreconcile entries, and each one reloads the table afterwards.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoContaCorrente;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteLancamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.UnicoTableListener;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.swing.JLabel;

/**
 * Generic list window bound to the entry business rules; a subclass can override the empty
 * executaListenerCarregaDados hook to get the dates of each load.
 */
public class ContaCorrenteLancamentoSemHeaderWW extends JanelaTrabalharCom<ContaCorrenteLancamentoRN> {

	public static final long serialVersionUID = 1L;

	/**
	 * Runs the post-load hook off the calling thread; each load that asks for the hook submits one
	 * task here.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Fixed at construction; it decides whether the reconciliation button is offered and is passed
	 * on to the child transaction.
	 */
	private final TipoContaCorrente tipoContaCorrente;

	/**
	 * While this is null or zero, carregaDados does nothing, so no account filter is applied and
	 * no balances are computed.
	 */
	private Long idContaCorrente;

	/**
	 * Captured once when the window is built, so HOJE and ONTEM are measured from the creation
	 * date, not from the moment of each reload.
	 */
	private final LocalDate DATA_DE_HOJE = DataHoraFactory.getData();

	/**
	 * Balance on the day before the period start, as set by carregaDados; inicioCarga copies it as
	 * the seed of the running total, so it must be set before the table reloads.
	 */
	BigDecimal saldoAnterior = BigDecimal.ZERO;

	private UnicoEnumComboBox<TipoPeriodoExtratoBancario> comboFiltro;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoButton botaoFiltrar;
	private UnicoButton btnIdentificarAdiantamento;
	private UnicoButton botaoEstornarParcialmente;
	private UnicoButton btnReimpressaoRecibo;
	/**
	 * Reset to null at the start of every load, set to the opening balance, then overwritten with
	 * the running total of each row; the footer shows it when the table is not paginated.
	 */
	BigDecimal saldoPeriodo;
	private UnicoSplitButton botaoConciliacao;
	private UnicoMenuItem botaoConciliacaoArquivo;
	private UnicoMenuItem botaoConciliacaoManual;
	private UnicoMenuItem botaoDesconciliacao;

	/**
	 * The flag is unboxed, so it must not be null; true selects CAIXA and anything else BANCOS.
	 */
	public ContaCorrenteLancamentoSemHeaderWW(Boolean caixa) {
		super(null, JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		tipoContaCorrente = caixa ? TipoContaCorrente.CAIXA : TipoContaCorrente.BANCOS;

		setRegraNegocio(ContaCorrenteLancamentoRN.getInstance());
		setColunaDescricao("");
		setColunaID("");

		// The window body is built before the header so that the filter components have a place to
		// attach to.
		montaJanela();
		montaBarraFerramentas();

		// Action buttons are added only for the features that are active, so the toolbar changes
		// with the installation's feature set.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ADIANTAMENTO)) {
			addButtonAcao(getBtnIdentificarAdiantamento());
		}
		// Reconciliation applies only to bank accounts, never to cash.
		if (TipoContaCorrente.BANCOS.equals(tipoContaCorrente) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONCILIACAO_BANCARIA)) {
			addButtonAcao(getBotaoConciliacao());
		}
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTORNAR_EVENTO_FINANCEIRO_PARCIALMENTE)) {
			addButtonAcao(getBotaoEstornarParcialmente());
		}

		// F8 is bound to the action of the button returned by this second call, because each call
		// builds a new button.
		if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.REIMPRESSAO_RECIBO)) {
			addButtonAcao(getBtnReimpressaoRecibo());
			configuraTeclaAtalho(KeyEvent.VK_F8, getBtnReimpressaoRecibo().getActionPerformed());
		}

		// The built-in totals row is turned off because finalCarga writes the footer by hand.
		getTablePanel().doUseTotalizador(false);
		// Acumula o saldo linha a linha durante a carga da tabela
		getTablePanel().addUnicoTableListener(new UnicoTableListener() {

			// Running total for the load in progress; it is reset on every inicioCarga, so reloads
			// never add up across loads.
			private BigDecimal saldo;

			@Override
			public void inicioCarga() {
				saldo = saldoAnterior;
			}

			@Override
			public void finalCarga() {
				// The footer is written only when the balance column exists and a footer is
				// present. With paging, the running total covers only the loaded page, so the
				// closing balance is fetched from the database; otherwise the last running total
				// is used.
				int indexColuna = getTable().getIndexColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
				if (indexColuna > -1 && getTablePanel().getTableFooter() != null) {
					// The label goes into the widest column to the left of the reference columns,
					// so it has room to show.
					getTablePanel().getTableFooter().setValueAt(CPServidor.IIiiIiiiiIIii(""), 0, buscaPosicaoParaTotalizador());
					if (getTablePanel().isPaginado()) {
						getTablePanel().getTableFooter().setValueAt(getSaldoFinalPeriodo(), 0,
								indexColuna);
					} else {
						getTablePanel().getTableFooter().setValueAt(saldoPeriodo, 0, indexColuna);
					}
				}
			}

			@Override
			public void carregaLinha(int indice, Map<String, Object> valores) {
				BigDecimal valor;
				BigDecimal valorPago;
				valor = (BigDecimal) valores.get(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
				valorPago = (BigDecimal) valores.get(CPServidor.IIiiIiiiiIIii(""));
				// A row that lacks either amount leaves the total unchanged and keeps its own
				// value. Example: opening balance 100, a row with value 50 gives 150; a next row
				// with value 0 or less and paid amount 30 gives 120.
				if (valor != null && valorPago != null) {
					if (valor.compareTo(BigDecimal.ZERO) > 0) {
						saldo = saldo.add(valor);
					} else {
						saldo = saldo.subtract(valorPago);
					}
					saldoPeriodo = saldo;
					// The value just read is replaced under the same key by the running total, so
					// that column shows the cumulative balance instead of the row amount.
					valores.put(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), saldo);
				}
			}
		});

		// This first load runs before any account is set, so no account filter comes from
		// carregaDados yet.
		atualizaTabela();
	}

	/**
	 * Storing the id and reloading go together; the reload also submits the post-load hook.
	 */
	public void setIdContaCorrente(Long idContaCorrente) throws UnicoMensagemUsuarioException {
		this.idContaCorrente = idContaCorrente;
		carregaDadosProgresso();
	}

	public Long getIdContaCorrente() {
		return idContaCorrente;
	}

	/**
	 * Works out which footer column gets the total label. A missing column name makes the Swing
	 * column model throw IllegalArgumentException. The result is 0 when no column lies before the
	 * limit.
	 */
	final int buscaPosicaoParaTotalizador() {
		// Coluna mais larga entre as que ficam antes da primeira das tres colunas de referencia
		int inicio = getTable().getColumnModel().getColumnIndex(Intervalo.IIiiIiiiiIIii(""));
		final int fim = getTable().getColumnModel().getColumnIndex(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		// The limit is the smallest of the reference column indexes, so only columns left of all
		// of them count.
		inicio = Math.min(inicio, fim);
		inicio = Math.min(inicio, getTable().getColumnModel().getColumnIndex(Intervalo.IIiiIiiiiIIii("")));

		int retorno = 0;
		int largAtu, max = 0;

		for (int i = 0;
				i < getTable().getColumnModel().getColumnCount() && i < inicio; i++) {
			// The strict comparison keeps the earlier column on equal widths. Example: widths 40,
			// 120, 120, 80 with limit 4 give column 1.
			if ((largAtu = getTable().getColumnModel().getColumn(i).getWidth()) > max) {
				max = largAtu;
				retorno = i;
			}
		}

		return retorno;
	}

	/**
	 * Deletes one by one with the current session; it runs inside the transaction opened by
	 * excluir and commits nothing itself.
	 */
	private void excluiLancamentosSemEvetos(List<ContaCorrenteLancamento> listaLancamentos) throws UnicoMensagemUsuarioException {
		for (ContaCorrenteLancamento lanc : listaLancamentos) {
			ContaCorrenteLancamentoRN.getInstance().excluir(lanc, Contexto.getInstance().getSessao());
		}
	}

	@Override
	protected void excluir() throws UnicoMensagemUsuarioException {
		StringBuilder msgConfirmacao = new StringBuilder();
		// No reconciliation filter is applied here, so every selected entry is considered for
		// deletion.
		List<ContaCorrenteLancamento> listaLancamentos = getLancamentosSelecionados(false, false);
		// An empty selection only shows a warning and returns, without reloading.
		if (Util.listNullOrEmpty(listaLancamentos)) {
			MensagemSistema.showMensagemAtencao(Intervalo.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
			return;
		}

		// Entries are grouped by event id; entries with no event are kept apart and can be deleted
		// directly.
		Map<Long, List<ContaCorrenteLancamento>> mapLancamentosComEvento =
				listaLancamentos.stream().filter(filtroAux -> filtroAux.getEvento() != null)
						.collect(Collectors.groupingBy(ContaCorrenteLancamento::getEvento));
		List<ContaCorrenteLancamento> listaLancamentosSemEvento =
				listaLancamentos.stream().filter(filtroAux -> filtroAux.getEvento() == null).collect(Collectors.toList());

		final Map<Long, String> mapLancExcluir = new HashMap<>();
		final Map<Long, String> mapLancSemEstorno = new HashMap<>();
		final Map<Long, String> mapLancSugerirEstorno = new HashMap<>();

		// Each event is sorted by the business rules into one of three maps, all keyed by event id
		// with a description: deletable, blocked, or suggested for reversal.
		for (Long idEvento : mapLancamentosComEvento.keySet()) {
			ContaCorrenteLancamentoRN.getInstance().validaLancamento(idEvento, mapLancSemEstorno, mapLancExcluir, mapLancSugerirEstorno,
					listaLancamentos);
		}

		// Deletion is possible when at least one event is deletable or at least one entry has no
		// event.
		boolean podeExcLanc = (mapLancExcluir.size() > 0) || !Util.listNullOrEmpty(listaLancamentosSemEvento);

		// Builds the separator line from 148 copies of the same text; it is used between message
		// sections.
		StringBuilder delimitador = new StringBuilder();
		for (int i = 0; i < 148; i++) {
			delimitador.append(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}

		// The first section lists each deletable event's entries, then the entries without an
		// event.
		if (podeExcLanc) {
			msgConfirmacao.append(Intervalo.IIiiIiiiiIIii(""));
			msgConfirmacao.append(Util.lineSeparator);
			msgConfirmacao.append(delimitador);
			for (Map.Entry<Long, String> item : mapLancExcluir.entrySet()) {
				Long evento = item.getKey();
				String descricao = item.getValue();
				ContaCorrenteLancamentoRN.getInstance().montaMensagem(descricao, mapLancamentosComEvento.get(evento), msgConfirmacao);
			}
			ContaCorrenteLancamentoRN.getInstance().montaMensagem(JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
					listaLancamentosSemEvento, msgConfirmacao);
		}

		boolean gerarEstornos = false;
		// Reversal is offered only when nothing is deletable, no event is blocked and at least one
		// is suggested; any answer other than option index 1 chooses to reverse.
		if (!podeExcLanc && (mapLancSemEstorno.size() == 0 && mapLancSugerirEstorno.size() > 0)) {
			if (MensagemSistema.showMensagemPerguntaYESNO(Intervalo.IIiiIiiiiIIii(""),
					JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
					1) != 1) {
				gerarEstornos = true;
			}
		}

		// When reversal was not chosen, blocked and suggested events are listed in a second
		// section, after a separator if the first section exists.
		if (!gerarEstornos && (mapLancSemEstorno.size() > 0 || mapLancSugerirEstorno.size() > 0)) {

			if (podeExcLanc) {
				msgConfirmacao.append(Util.lineSeparator);
				msgConfirmacao.append(delimitador);
				msgConfirmacao.append(Util.lineSeparator);
				msgConfirmacao.append(Util.lineSeparator);
			}

			msgConfirmacao.append(Intervalo.IIiiIiiiiIIii(""));
			msgConfirmacao.append(Util.lineSeparator);
			msgConfirmacao.append(delimitador);

			for (Map.Entry<Long, String> item : mapLancSemEstorno.entrySet()) {
				Long evento = item.getKey();
				String descricao = item.getValue();
				ContaCorrenteLancamentoRN.getInstance().montaMensagem(descricao, mapLancamentosComEvento.get(evento), msgConfirmacao);
			}

			for (Map.Entry<Long, String> item : mapLancSugerirEstorno.entrySet()) {
				Long evento = item.getKey();
				String descricao = item.getValue();
				ContaCorrenteLancamentoRN.getInstance().montaMensagem(descricao, mapLancamentosComEvento.get(evento), msgConfirmacao);
			}
		}

		// For each suggested event, every selected entry of that event gets an opposite entry
		// recorded under the current user. On an exception, commit is skipped and the error goes
		// to the standard handler.
		if (gerarEstornos) {

			try {
				ConnectionSql.inicioTransacao();

				for (Map.Entry<Long, String> item : mapLancSugerirEstorno.entrySet()) {

					List<ContaCorrenteLancamento> lancamentosDesseEvento =
							listaLancamentos.stream().filter(l -> l.getEvento().equals(item.getKey())).collect(Collectors.toList());

					for (ContaCorrenteLancamento lancToDel : lancamentosDesseEvento) {
						ContaCorrenteLancamentoRN.getInstance().criaEstornoGerandoLancamentoContrarioAoAtual(
								Contexto.getInstance().getSessao(), lancToDel, Contexto.getInstance().getUsuario().getId());
					}

				}

				ConnectionSql.commit();

			} catch (UnicoMensagemUsuarioException e1) {
				UnicoTratamentoExcecao.tratarErro(e1);
			}

		} else if (mapLancExcluir.size() == 0 && Util.listNullOrEmpty(listaLancamentosSemEvento)) {
			JanelaMensagemComDetalhe.showMensagemAtencao(
					new StringBuilder().insert(0, JanelaTransacaoImpressao.IIiiIiiiiIIii("")).append(Util.lineSeparator)
							.append(Intervalo.IIiiIiiiiIIii("")).toString(),
					msgConfirmacao.toString());
		} else {
			// The title changes when some events could not be deleted, so the user knows the
			// deletion is only partial.
			String titulo = JanelaTransacaoImpressao.IIiiIiiiiIIii("");
			if (mapLancSemEstorno.size() > 0 || mapLancSugerirEstorno.size() > 0) {
				titulo = Intervalo.IIiiIiiiiIIii("");
			}

			int confirmacao =
					JanelaMensagemComDetalhe.showMensagemPerguntaYesNo(new StringBuilder().insert(0, titulo).append(Util.lineSeparator)
							.append(JanelaTransacaoImpressao.IIiiIiiiiIIii("")).toString(), msgConfirmacao.toString());

			// Only the first option (index 0) goes ahead; any other answer returns without
			// reloading.
			if (confirmacao != 0) {
				return;
			}

			try {
				// Event-less entries and the entries of deletable events are removed in one
				// transaction; events that are blocked or suggested stay untouched.
				ConnectionSql.inicioTransacao();

				if (!Util.listNullOrEmpty(listaLancamentosSemEvento)) {
					excluiLancamentosSemEvetos(listaLancamentosSemEvento);
				}

				ContaCorrenteLancamentoRN.getInstance().excluirLancamentos(Contexto.getInstance().getSessao(), mapLancamentosComEvento,
						mapLancExcluir.keySet());

				ConnectionSql.commit();
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}

		// Reached after reversal, after the warning-only case and after deletion, so the table and
		// its balances reflect the result.
		atualizaTabela();
	}


	/**
	 * Needs a selected row, and does nothing without one. An entry with no event gets a warning.
	 * An event saved as an endorsement exchange is rejected with a user message. Otherwise the
	 * reversal screen opens for that event, and closing it reloads the table.
	 */
	private void estornarParcialmente() throws UnicoMensagemUsuarioException {
		Long idLancamento = getValorFromLinhaSelecionadaLong("");
		if (idLancamento != null) {
			final ContaCorrenteLancamento lancamento = ContaCorrenteLancamentoCommonRN.getInstance().buscarPorId(idLancamento);
			if (lancamento != null && !Util.longNullOuZero(lancamento.getEvento())) {
				EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorId(lancamento.getEvento());
				if (evento != null && evento.isEventoGravadoTrocaEndosso()) {
					throw new UnicoMensagemUsuarioException(Intervalo.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
				}
				JanelaTransacao<?> transacao = new EstornarEventoFinanceiroTransacao(getId(), lancamento.getEvento());
				TrabalharComFrame.addDocument(transacao).addDocumentComponentListener(new DocumentComponentAdapter() {
					@Override
					public void documentComponentClosed(DocumentComponentEvent event) {
						super.documentComponentClosed(event);
						atualizaTabela();
					}
				});
			} else {
				MensagemSistema.showMensagemAtencao(Intervalo.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
			}
		}
	}

	/**
	 * Created on first use and set by default to the current month's first and last days.
	 */
	public UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	/**
	 * Created on first use with HOJE selected. The listener is attached after the default is set,
	 * so that default does not trigger a load.
	 */
	public UnicoEnumComboBox<TipoPeriodoExtratoBancario> getComboFiltro() {
		if (comboFiltro == null) {
			comboFiltro = new UnicoEnumComboBox<>(TipoPeriodoExtratoBancario.class, Intervalo.IIiiIiiiiIIii(""));
			comboFiltro.setValor(TipoPeriodoExtratoBancario.HOJE);
			comboFiltro.addItemListener(event -> {
				if (event.getStateChange() == ItemEvent.SELECTED) {
					TipoPeriodoExtratoBancario tipoPeriodo = comboFiltro.getSelectedItem();
					// Every selection first hides the period editors. PERIODO shows them again and
					// waits for the filter button; any other choice reloads at once.
					setComponentesFiltroPeriodoVisible(false);
					if (TipoPeriodoExtratoBancario.PERIODO.equals(tipoPeriodo)) {
						setComponentesFiltroPeriodoVisible(true);
					} else {
						try {
							carregaDadosProgresso();
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				}
			});
		}
		return comboFiltro;
	}

	/**
	 * Reloads with the dates typed in the period editor; it is only visible while PERIODO is
	 * selected.
	 */
	public UnicoButton getBotaoFiltrar() {
		if (botaoFiltrar == null) {
			botaoFiltrar = new UnicoButton(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.FILTRO);
			botaoFiltrar.addActionListener(event -> {
				try {
					carregaDadosProgresso();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoFiltrar;
	}

	/**
	 * The period editor and filter button start hidden to match the HOJE default of the combo.
	 */
	private void montaBarraFerramentas() {
		addComponenteCabecalho(new JLabel(Intervalo.IIiiIiiiiIIii("")));
		addComponenteCabecalho(getComboFiltro());
		addComponenteCabecalho(getEditPeriodo());
		addComponenteCabecalho(getBotaoFiltrar());
		setComponentesFiltroPeriodoVisible(false);
	}

	private void setComponentesFiltroPeriodoVisible(boolean visible) {
		getEditPeriodo().setVisible(visible);
		getBotaoFiltrar().setVisible(visible);
	}

	/**
	 * The child window's title combines a fixed text with the account type, and each save
	 * refreshes this list through the enclosing instance.
	 */
	@Override
	protected JanelaTransacao<?> criaTransacaoFilha() {
		return new ContaCorrenteLancamentoTransacao(getId(), JanelaTransacaoImpressao.IIiiIiiiiIIii("")
				+ tipoContaCorrente.toString(), tipoContaCorrente) {

			@Override
			protected void depoisGravar() throws UnicoMensagemUsuarioException {
				super.depoisGravar();
				ContaCorrenteLancamentoSemHeaderWW.this.atualizaTabela();
			}
		};
	}

	/**
	 * Nine widths, one for each printed column, in column order.
	 */
	@Override
	public int[] getTamanhoColunasImpressao() {
		// Larguras das colunas na impressao
		return new int[] {8, 25, 13, 13, 15, 15, 8, 20, 15};
	}

	/**
	 * Always runs the post-load hook.
	 */
	final void carregaDadosProgresso() throws UnicoMensagemUsuarioException {
		carregaDados(true);
	}

	/**
	 * Turns the combo choice into start and end dates, queries the entries between them for this
	 * account, and sets the opening balance. Example: MES in a month that begins on the 1st
	 * queries that month and takes the balance on the last day of the previous month.
	 */
	public void carregaDados(boolean exeListener) throws UnicoMensagemUsuarioException {
		List<Condicao> condicoes = new ArrayList<>();

		saldoPeriodo = null;

		LocalDate dataInicial;
		LocalDate dataFinal;
		TipoPeriodoExtratoBancario tipoPeriodo = getComboFiltro().getSelectedItem();
		if (!Util.longNullOuZero(getIdContaCorrente())) {
			if (TipoPeriodoExtratoBancario.HOJE.equals(tipoPeriodo)) {
				dataInicial = DATA_DE_HOJE;
				dataFinal = DATA_DE_HOJE;
			} else if (TipoPeriodoExtratoBancario.ONTEM.equals(tipoPeriodo)) {
				dataFinal = dataInicial = DATA_DE_HOJE.minusDays(1);
			} else if (TipoPeriodoExtratoBancario.SEMANA.equals(tipoPeriodo)) {
				dataInicial = DataHoraFactory.getInicioSemana();
				dataFinal = DataHoraFactory.getFimSemana();
			} else if (TipoPeriodoExtratoBancario.MES.equals(tipoPeriodo)) {
				dataInicial = DataHoraFactory.getLocalDateInicioMes();
				dataFinal = DataHoraFactory.getLocalDateFimMes();
			} else if (TipoPeriodoExtratoBancario.PERIODO.equals(tipoPeriodo)) {
				dataInicial = getEditPeriodo().getDataInicial();
				dataFinal = getEditPeriodo().getDataFinal();
			} else {
				// An unknown or missing choice gives null dates. Then no date conditions are added
				// and the balance is requested for a null date.
				dataInicial = null;
				dataFinal = null;
			}

			saldoPeriodo = ContaCorrenteRN.getInstance().getSaldoNaData(getIdContaCorrente(),
					dataInicial == null ? null : dataInicial.minusDays(1));

			condicoes.add(new Condicao(Intervalo.IIiiIiiiiIIii(""), Operador.IGUAL, getIdContaCorrente()));
			if (dataInicial != null) {
				// Both limits are inclusive, so entries on the first and last day are included.
				condicoes.add(new Condicao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
			}
			if (dataFinal != null) {
				condicoes.add(new Condicao(Intervalo.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
			}

			// This is set before the table reload because inicioCarga reads it as soon as loading
			// starts.
			saldoAnterior = ContaCorrenteRN.getInstance().getSaldoNaData(getIdContaCorrente(),
					dataInicial == null ? null : dataInicial.minusDays(1));
			getTablePanel().getGridControler().setCondicoes(condicoes);
			getTablePanel().atualizaTabela();

			if (exeListener) {
				// Final copies are needed for the lambda. The hook runs on a pool thread, and its
				// errors go to the standard handler from there.
				final LocalDate dataTempI = dataInicial;
				final LocalDate dataTempF = dataFinal;
				executor.submit(() -> {
					try {
						executaListenerCarregaDados(dataTempI, dataTempF);
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				});
			}
		}
	}

	/**
	 * Created on first use; the table is reloaded right after the adiantamento view's constructor
	 * returns.
	 */
	public UnicoButton getBtnIdentificarAdiantamento() {
		if (btnIdentificarAdiantamento == null) {
			btnIdentificarAdiantamento =
					new UnicoButton(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			btnIdentificarAdiantamento.setNomeAcao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
			btnIdentificarAdiantamento.addActionListener(event -> {
				new AdiantamentoNaoIdentificadoView();
				atualizaTabela();
			});

		}
		return btnIdentificarAdiantamento;
	}

	// Sem acao por padrao
	public void executaListenerCarregaDados(LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {}

	@Override
	public boolean isImprimirPaisagem() {
		return true;
	}

	/**
	 * Created on first use; errors from the partial reversal go to the standard handler and are
	 * not thrown out of the listener.
	 */
	public UnicoButton getBotaoEstornarParcialmente() {
		if (botaoEstornarParcialmente == null) {
			botaoEstornarParcialmente =
					new UnicoButton(Intervalo.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			botaoEstornarParcialmente.setNomeAcao(Intervalo.IIiiIiiiiIIii(""));
			botaoEstornarParcialmente.addActionListener(event -> {
				try {
					estornarParcialmente();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoEstornarParcialmente;
	}

	/**
	 * Not cached: each call builds a new button with its own listener and replaces the field.
	 */
	public UnicoButton getBtnReimpressaoRecibo() {
		btnReimpressaoRecibo = new UnicoButton(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
		btnReimpressaoRecibo.setNomeAcao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		btnReimpressaoRecibo.addActionListener(event -> {
			{
				Long id = getValorFromLinhaSelecionadaLong("");
				if (id != null) {
					ContaCorrenteLancamento lancamento = ContaCorrenteLancamentoCommonRN.getInstance().buscarPorId(id);
					if (lancamento != null) {
						EventoFinanceiro evento;

						// An entry without an event still opens the reprint screen, with a null
						// event and the entry id as document.
						if (Util.longNullOuZero(lancamento.getEvento())) {
							evento = null;
						} else {
							evento = EventoFinanceiroCommonRN.getInstance().buscarPorId(lancamento.getEvento());
						}

						try {

							FinanceiroFiltroReimpressaoRecibo transacao =
									new FinanceiroFiltroReimpressaoRecibo(evento, TipoModelo.RECIBO_PAGAMENTO);
							transacao.setIdDocumento(lancamento.getId());
							TrabalharComFrame.addDocument(transacao);

						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}

				}
			}
		});
		return btnReimpressaoRecibo;
	}

	/**
	 * Created on first use; it groups file reconciliation, manual reconciliation and
	 * unreconciliation under one split button.
	 */
	public UnicoSplitButton getBotaoConciliacao() {
		if (botaoConciliacao == null) {
			botaoConciliacao = new UnicoSplitButton(Intervalo.IIiiIiiiiIIii(""));
			botaoConciliacao.add(getBotaoConciliacaoArquivo());
			botaoConciliacao.add(getBotaoConciliacaoManual());
			botaoConciliacao.add(getBotaoDesconciliacao());
		}
		return botaoConciliacao;
	}

	/**
	 * Opens file reconciliation for the current account; closing that screen reloads the table and
	 * runs the post-load hook.
	 */
	public UnicoMenuItem getBotaoConciliacaoArquivo() {
		if (botaoConciliacaoArquivo == null) {
			botaoConciliacaoArquivo = new UnicoMenuItem(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
			botaoConciliacaoArquivo.setNomeAcao(Intervalo.IIiiIiiiiIIii(""));
			botaoConciliacaoArquivo.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					try {
						TrabalharComFrame.addDocument(new ConciliacaoBancariaArquivoTransacao(getIdContaCorrente()))
								.addDocumentComponentListener(new DocumentComponentAdapter() {
									@Override
									public void documentComponentClosed(DocumentComponentEvent event) {
										super.documentComponentClosed(event);
										try {
											carregaDadosProgresso();
										} catch (UnicoMensagemUsuarioException e) {
											UnicoTratamentoExcecao.tratarErro(e);
										}
									}
								});
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return botaoConciliacaoArquivo;
	}

	/**
	 * Requires a selected or marked row. Only a first-option answer to the confirmation proceeds,
	 * and the entries are fetched with both filter flags set.
	 */
	public UnicoMenuItem getBotaoConciliacaoManual() {
		if (botaoConciliacaoManual == null) {
			botaoConciliacaoManual = new UnicoMenuItem(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
			botaoConciliacaoManual.setNomeAcao(Intervalo.IIiiIiiiiIIii(""));
			botaoConciliacaoManual.addActionListener(event -> {
				try {
					if (!isLinhaSelecionada() && Util.listNullOrEmpty(getTablePanel().getLinhasMarcadas())) {
						throw new UnicoMensagemUsuarioException(JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
								Intervalo.IIiiIiiiiIIii(""));
					}

					if (MensagemSistema.showMensagemPerguntaYESNO(JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
							Intervalo.IIiiIiiiiIIii("")) != 0) {
						return;
					}

					ContaCorrenteLancamentoRN.getInstance().conciliarLancamentosManualmente(Contexto.getInstance().getSessao(),
							getLancamentosSelecionados(true, true));
					MensagemSistema.showMensagemInformacao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""));

					atualizaTabela();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoConciliacaoManual;
	}

	/**
	 * There is no selection check here; with nothing selected, an empty list goes to the business
	 * rules after confirmation.
	 */
	public UnicoMenuItem getBotaoDesconciliacao() {
		if (botaoDesconciliacao == null) {
			botaoDesconciliacao = new UnicoMenuItem(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
			botaoDesconciliacao.setNomeAcao(Intervalo.IIiiIiiiiIIii(""));
			botaoDesconciliacao.addActionListener(event -> {
				if (MensagemSistema.showMensagemPerguntaYESNO(JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
						Intervalo.IIiiIiiiiIIii("")) == 0) {
					try {
						List<ContaCorrenteLancamento> listaLancamentos =
								getLancamentosSelecionados(true, false);

						ContaCorrenteLancamentoRN.getInstance().desconciliarLancamentos(Contexto.getInstance().getSessao(), listaLancamentos);

						MensagemSistema.showMensagemInformacao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""));
						atualizaTabela();
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return botaoDesconciliacao;
	}

	/**
	 * Marked rows take precedence over the current row, and marked ids that are null or zero are
	 * skipped. With neither marked rows nor a current row, an empty list is returned.
	 */
	private List<ContaCorrenteLancamento> getLancamentosSelecionados(boolean apenasConciliados, boolean apenasSemConciliacao)
			throws UnicoMensagemUsuarioException {
		List<Long> idsSelecionados;
		List<? extends Map<String, Object>> linhasMarcadas = getTablePanel().getLinhasMarcadas();
		if (!Util.listNullOrEmpty(linhasMarcadas)) {
			idsSelecionados = new ArrayList<>();
			for (Map<String, Object> linhaMarcada : linhasMarcadas) {

				Long id = (Long) linhaMarcada.get("");
				if (!Util.longNullOuZero(id)) {
					idsSelecionados.add(id);
				}
			}
			return ContaCorrenteLancamentoRN.getInstance().getLancamentosPorListaID(idsSelecionados, apenasConciliados, apenasSemConciliacao);
		} else if (isLinhaSelecionada()) {
			return ContaCorrenteLancamentoRN.getInstance().getLancamentosPorListaID(
					Collections.singletonList(getValorFromLinhaSelecionadaLong("")), apenasConciliados, apenasSemConciliacao);
		}
		return new ArrayList<>();
	}

	/**
	 * Uses the same end date as carregaDados and falls back to the end of the current month when
	 * there is no choice or PERIODO has no end date. Example: ONTEM gives the balance as of
	 * yesterday.
	 */
	final BigDecimal getSaldoFinalPeriodo() {
		LocalDate dataFinal = null;
		TipoPeriodoExtratoBancario tipoPeriodo = getComboFiltro().getSelectedItem();
		if (TipoPeriodoExtratoBancario.HOJE.equals(tipoPeriodo)) {
			dataFinal = DATA_DE_HOJE;
		} else if (TipoPeriodoExtratoBancario.ONTEM.equals(tipoPeriodo)) {
			dataFinal = DATA_DE_HOJE.minusDays(1);
		} else if (TipoPeriodoExtratoBancario.SEMANA.equals(tipoPeriodo)) {
			dataFinal = DataHoraFactory.getFimSemana();
		} else if (TipoPeriodoExtratoBancario.MES.equals(tipoPeriodo)) {
			dataFinal = DataHoraFactory.getLocalDateFimMes();
		} else if (TipoPeriodoExtratoBancario.PERIODO.equals(tipoPeriodo)) {
			dataFinal = getEditPeriodo().getDataFinal();
		}
		if (dataFinal == null) {
			dataFinal = DataHoraFactory.getLocalDateFimMes();
		}
		return ContaCorrenteRN.getInstance().getSaldoNaData(getIdContaCorrente(), dataFinal);
	}

}
