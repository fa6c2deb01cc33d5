/*
 * Runs the production screen of the point of sale: a left grid lists production orders fetched
 * from the Evlarix client, and a right panel shows the items of the selected order with the
 * account's observation, a counter-pickup label and a not-printed alert. One shared instance is
 * built once and keeps its grids and indexes across visits, while executa rebuilds the layout and
 * menu options each time and starts a one-thread scheduler that reloads orders periodically and
 * repaints the grid timer every second until encerra. Reloading replaces the grid data and then
 * reselects the row at indexOpSelecionada, which fires the grid listener that loads that order's
 * items. Menu options and arrow keys move that same index or send status changes to the server,
 * and most of them end in a reload.
 */
package Sistema.evlarix;

import javax.swing.event.ListSelectionListener;
import javax.swing.event.ListSelectionEvent;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.Acao;
import Sistema.Control.LogoutAcao;
import Sistema.Control.PdvControl;
import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.RN.TrataExceptionSwingWorker;
import Sistema.Util.FontePdv;
import Sistema.evlarix.integracao.EvlarixIntegracaoManager;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTableTwo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.OrdemProducaoEvlarix;
import evlarix.pojo.ParametrosProducaoEvlarix;

/**
 * Tela de produção: lista as ordens de produção e os itens da ordem selecionada.
 *
 */
public class ProducaoAcao implements Acao {
	/**
	 * Option numbers given to habilitaOpcao and received back in trataRequisicaoFuncao; options 1
	 * to 6 select grid rows 0 to 5.
	 */
	private static final int SELECIONAR_INDICE_1 = 1;
	private static final int SELECIONAR_INDICE_2 = 2;
	private static final int SELECIONAR_INDICE_3 = 3;
	private static final int SELECIONAR_INDICE_4 = 4;
	private static final int SELECIONAR_INDICE_5 = 5;
	private static final int SELECIONAR_INDICE_6 = 6;
	/**
	 * Status actions; the first three need the order at indexOpSelecionada, while CONCLUIR_TUDO
	 * acts on every order in the grid.
	 */
	private static final int EM_PREPARO = 7;
	private static final int PRONTO = 8;
	private static final int ITEM_PRONTO = 9;
	private static final int CONCLUIR_TUDO = 10;
	private static final int SELECIONAR_PEDIDO = 11;
	private static final int IMPRIMIR_PEDIDO = 12;
	/**
	 * Static, so the static pedidoPronto can reach the controller without an instance.
	 */
	private static final PdvControl pdvControl = PdvControl.getPdvControl();
	PainelProducao painelGridOps = new PainelProducao();

	private EvlarixLabel retiradaBalcaoLbl;
	private EvlarixLabel pedidoNaoImpressoLbl;

	private EvlarixLabel txtObsPedido;
	private EvlarixTable<ContaClienteItem> table;
	private UnicoTableModelTwo<ContaClienteItem> tableModel;
	
	/**
	 * Grid row that selecionaOp reselects after each reload; the arrow keys and option numbers may
	 * push it out of range, and selecionaOp clamps it there.
	 */
	int indexOpSelecionada = 0;
	/**
	 * Last item row chosen by the user; carregarItensDaOp tries to restore it after items are
	 * replaced.
	 */
	int indexItemSelecionado = 0;

	/**
	 * True makes ESC go back to the previous screen; false makes ESC ask to log out and disables
	 * the main menus in executa.
	 */
	private boolean habilitarEsc;
	/**
	 * A new scheduler is created by each executa call and stopped in encerra.
	 */
	private ScheduledExecutorService scheduler;

	/**
	 * Eager single instance; the constructor wires the selection listeners once, so every get call
	 * reuses the same tables and state.
	 */
	private static ProducaoAcao instance = new ProducaoAcao();

	/**
	 * Each get call also overwrites the ESC mode of the shared instance, so the last caller
	 * decides how ESC behaves.
	 */
	public static ProducaoAcao get() {
		instance.setHabilitarEsc(true);
		return instance;
	}

	public static ProducaoAcao get(boolean habilitaEsc) {
		instance.setHabilitarEsc(habilitaEsc);
		return instance;
	}

	/**
	 * These listeners also fire on programmatic selection, which is how selecionaOp and
	 * selecionarPedido cause the items table to reload.
	 */
	private ProducaoAcao() {
		this.painelGridOps.getTbOrdens()
				.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		this.painelGridOps.getTbOrdens().getSelectionModel()
				.addListSelectionListener(new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						// Skips the intermediate events of a drag so items load once, for the
						// final selection only.
						if (e.getValueIsAdjusting()) {
							return;
						}

						OrdemProducaoEvlarix ordem = getOpSelecionada();
						if (ordem != null) {
							// Remembering the row here keeps the same position selected after the
							// next periodic reload.
							indexOpSelecionada = painelGridOps.getTbOrdens().getSelectedRow();
							carregarItensDaOp(ordem, false);
						}
					}
				});

		this.getTableItens().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting()) {
					return;
				}

				int row = getTableItens().getSelectedRow();
				// An empty selection, as after the model is cleared, keeps the previously
				// remembered item row.
				if (row < 0) {
					return;
				}

				indexItemSelecionado = row;
			}
		});
	}

	/**
	 * Uses the view row directly as an index into the model's data list; returns null when no row
	 * is selected or the list holds null there.
	 */
	final OrdemProducaoEvlarix getOpSelecionada() {
		OrdemProducaoEvlarix result = null;
		int rowSelecionada = this.painelGridOps.getTbOrdens().getSelectedRow();
		if (rowSelecionada != -1) {
			@SuppressWarnings("unchecked")
			List<OrdemProducaoEvlarix> ordens = this.painelGridOps.getTbOrdens()
					.getModelo().getFonteDados();
			OrdemProducaoEvlarix ordem = ordens.get(rowSelecionada);
			if (ordem != null) {
				result = ordem;
			}
		}
		return result;
	}

	/**
	 * The server fetch runs on the calling thread, usually the scheduler thread, and only the
	 * model update is posted to the Swing event thread. The alert is hidden first and is shown
	 * again by carregarItensDaOp if the reselected order has unprinted items.
	 */
	public void recarregarOrdens() {
		getPedidoNaoImpressoLbl().setVisible(false);

		// Each filter is read from the configuration and defaults to an empty string when the key
		// is absent.
		ParametrosProducaoEvlarix parametros = new ParametrosProducaoEvlarix();
		parametros.setTiposPedidoString(pdvControl.getConfiguracao().getString(
				EnvioCompraCresceVendas.obterTexto(""), ""));
		parametros.setTiposIntegracaoString(pdvControl.getConfiguracao().getString(
				TrataExceptionSwingWorker.obterTexto(""), ""));
		parametros.setTiposImpressaoString(pdvControl.getConfiguracao()
				.getString(EnvioCompraCresceVendas.obterTexto(""), ""));

		@SuppressWarnings("unchecked")
		List<OrdemProducaoEvlarix> ordens = pdvControl.getClientEvlarix()
				.buscarListaOrdemProducao(parametros);

		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// A null result leaves the grid and selection as they were.
				if (ordens != null) {
					painelGridOps.getTbOrdens().getModelo()
							.setFonteDados(ordens);
					// The count and the reselection must come after the data is replaced, because
					// selecionaOp clamps against the new row count.
					painelGridOps.getTbOrdens().fireTableDataChanged();
					painelGridOps.setNumOrdensProducao(ordens.size());
					selecionaOp();
				}
			}
		});
	}

	/**
	 * Clamps the index into 0 to rowCount minus 1. For example, 7 with 5 rows becomes 4, and -1
	 * becomes 0. With no rows the index ends at 0 and the selection call throws
	 * IllegalArgumentException.
	 */
	private void selecionaOp() {
		if (this.indexOpSelecionada >= this.painelGridOps.getTbOrdens().getRowCount()) {
			this.indexOpSelecionada = this.painelGridOps.getTbOrdens()
					.getRowCount() - 1;
		}

		if (this.indexOpSelecionada >= this.painelGridOps.getTbOrdens().getRowCount()) {
			this.indexOpSelecionada = this.painelGridOps.getTbOrdens()
					.getRowCount() - 1;
		}
		if (this.indexOpSelecionada < 0) {
			this.indexOpSelecionada = 0;
		}
		try {
			this.painelGridOps.getTbOrdens().setRowSelectionInterval(
					this.indexOpSelecionada, this.indexOpSelecionada);
			scrollToVisible(this.painelGridOps.getTbOrdens(),
					this.indexOpSelecionada, 0);
		} catch (IllegalArgumentException e) {
			getTableItens().getModelo().clear();
			getTableItens().fireTableDataChanged();
			this.painelGridOps.setNumItens(BigDecimal.ZERO);
			this.getRetiradaBalcaoLabel().setText("");
			this.indexOpSelecionada = 0;
		}
	}

	@Override
	public void setaPdvControl(PdvControl control) {
	}

	/**
	 * Prepares the display and menu, builds the split layout, shows it, and only then starts the
	 * periodic tasks so the first reload finds the grid in place.
	 */
	@Override
	public void executa() {
		pdvControl.getLog().escreve(TrataExceptionSwingWorker.obterTexto(""),
				EnvioCompraCresceVendas.obterTexto(""));
		pdvControl.getPdv().habilitaMenuDav(false);
		pdvControl.evlarixLayout();
		pdvControl.getPainelEntradaSaida().habilitaMensagem("");

		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.setaAreaAuxiliar1Default();
		pdvControl.ampliaPainelAreaDisplay();

		if (habilitarEsc) {
			pdvControl.getPainelMenu().habilitaESC(
					TrataExceptionSwingWorker.obterTexto(""));
		} else {
			// Without ESC-back the menus and menu bar are disabled, leaving ESC and logout as the
			// way out of this screen.
			pdvControl.getPdv().habilitaMenus(false);
			pdvControl.getPdv().setMenuBarEnabled(false);

			pdvControl.getPainelMenu().habilitaESC(
					EnvioCompraCresceVendas.obterTexto(""));
		}

		// Twelve options are registered: 1 to 6 neutral row shortcuts, 7 to 10 positive status
		// actions, and 11 and 12 neutral search and print.
		pdvControl.getPainelMenu().habilitaOpcao(
				SELECIONAR_INDICE_1,
				TrataExceptionSwingWorker.obterTexto(""),
				TipoBotaoPdv.NEUTRO);
		pdvControl.getPainelMenu().habilitaOpcao(
				SELECIONAR_INDICE_2,
				EnvioCompraCresceVendas.obterTexto(""),
				TipoBotaoPdv.NEUTRO);
		pdvControl.getPainelMenu().habilitaOpcao(
				SELECIONAR_INDICE_3,
				TrataExceptionSwingWorker.obterTexto(""),
				TipoBotaoPdv.NEUTRO);
		pdvControl.getPainelMenu().habilitaOpcao(
				SELECIONAR_INDICE_4,
				EnvioCompraCresceVendas.obterTexto(""),
				TipoBotaoPdv.NEUTRO);
		pdvControl.getPainelMenu().habilitaOpcao(
				SELECIONAR_INDICE_5,
				TrataExceptionSwingWorker.obterTexto(""),
				TipoBotaoPdv.NEUTRO);
		pdvControl.getPainelMenu().habilitaOpcao(
				SELECIONAR_INDICE_6,
				EnvioCompraCresceVendas.obterTexto(""),
				TipoBotaoPdv.NEUTRO);
		pdvControl.getPainelMenu().habilitaOpcao(
				EM_PREPARO,
				TrataExceptionSwingWorker.obterTexto(""),
				TipoBotaoPdv.POSITIVO);
		pdvControl.getPainelMenu().habilitaOpcao(
				PRONTO,
				EnvioCompraCresceVendas.obterTexto(""),
				TipoBotaoPdv.POSITIVO);
		pdvControl.getPainelMenu().habilitaOpcao(
				ITEM_PRONTO,
				TrataExceptionSwingWorker.obterTexto(""),
				TipoBotaoPdv.POSITIVO);
		pdvControl.getPainelMenu().habilitaOpcao(
				CONCLUIR_TUDO,
				EnvioCompraCresceVendas.obterTexto(""),
				TipoBotaoPdv.POSITIVO);
		pdvControl.getPainelMenu()
				.habilitaOpcao(SELECIONAR_PEDIDO, TrataExceptionSwingWorker.obterTexto(""),
						TipoBotaoPdv.NEUTRO);
		pdvControl.getPainelMenu()
				.habilitaOpcao(IMPRIMIR_PEDIDO, EnvioCompraCresceVendas.obterTexto(""),
						TipoBotaoPdv.NEUTRO);

		// The right panel holds the observation label, the scrolled item table and a panel with
		// the pickup and not-printed labels; their layout positions come from obterTexto.
		RoundedPanel painelPrincipalProducao = new RoundedPanel();
		painelPrincipalProducao.setComFundo(true);
		painelPrincipalProducao.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		painelPrincipalProducao.setLayout(new BorderLayout(0, 8));
		painelPrincipalProducao.add(getTxtObsPedido(), TrataExceptionSwingWorker.obterTexto(""));
		painelPrincipalProducao.add(table.getPanelWithScroll(), EnvioCompraCresceVendas.obterTexto(""));

		JPanel painelLabelRetiradaBalcao = new JPanel();
		painelLabelRetiradaBalcao.setOpaque(false);
		painelLabelRetiradaBalcao.setBorder(BorderFactory.createEmptyBorder(0, 8, 8, 8));
		painelLabelRetiradaBalcao.setLayout(new BorderLayout(0, 8));
		painelLabelRetiradaBalcao.add(getRetiradaBalcaoLabel(), TrataExceptionSwingWorker.obterTexto(""));
		painelLabelRetiradaBalcao.add(getPedidoNaoImpressoLbl(), EnvioCompraCresceVendas.obterTexto(""));

		painelPrincipalProducao.add(painelLabelRetiradaBalcao,
				TrataExceptionSwingWorker.obterTexto(""));

		JSplitPane mainSplit = new JSplitPane(
				JSplitPane.HORIZONTAL_SPLIT, this.painelGridOps,
				painelPrincipalProducao);

		mainSplit.setOpaque(false);
		mainSplit.setBorder(BorderFactory.createEmptyBorder());
		// Weight 0.85 gives 85 percent of any extra width to the orders grid.
		mainSplit.setResizeWeight(0.85d);

		JPanel pnPrincipal = new JPanel(new BorderLayout());
		pnPrincipal.setOpaque(false);
		pnPrincipal.add(mainSplit, EnvioCompraCresceVendas.obterTexto(""));

		pdvControl.setaAreaDisplay(pnPrincipal);

		// Because the instance is shared, an empty grid at opening clears items and the count left
		// from an earlier visit.
		if (painelGridOps.getTbOrdens().getModelo().getRowCount() == 0) {

			getTableItens().getModelo().clear();
			getTableItens().fireTableDataChanged();

			calculaQtdDeItens(new ArrayList<ContaClienteItem>());

		}

		Runnable atualizarOps = new Runnable() {
			public void run() {
				recarregarOrdens();
			}
		};

		Runnable mostraCronometro = new Runnable() {
			public void run() {
				painelGridOps.repaintTimer();
			}
		};
		// A single thread runs the reload and the timer repaint one after another, never at the
		// same time, so a slow server call delays the repaint.
		scheduler = Executors.newScheduledThreadPool(1);

		// Initial delay 0 loads orders at once; the period is read from the configuration,
		// defaulting to 10 seconds. With scheduleAtFixedRate, a run that throws an exception
		// suppresses all later runs of that task.
		scheduler.scheduleAtFixedRate(atualizarOps, 0,
				pdvControl.getConfiguracao().getInt(TrataExceptionSwingWorker.obterTexto(""), 10),
				TimeUnit.SECONDS);
		scheduler.scheduleAtFixedRate(mostraCronometro, 0, 1, TimeUnit.SECONDS);
	}

	/**
	 * Print, search, the row shortcuts and conclude-all work without a current order; the
	 * remaining options need the order at indexOpSelecionada and reload the grid at the end.
	 */
	@Override
	public void trataRequisicaoFuncao(int sequenciaOpcao)
			throws UnicoMensagemUsuarioException {
		if (sequenciaOpcao == IMPRIMIR_PEDIDO) {
			imprimirPedido();
			return;
		} else if (sequenciaOpcao == SELECIONAR_PEDIDO) {
			SelecionarPedidoDialog dlgSelecionarPedido = new SelecionarPedidoDialog();
			dlgSelecionarPedido.setVisible(true);
			if (dlgSelecionarPedido.clicouOK) {
				selecionarPedido(dlgSelecionarPedido.pedidoSelecionado);
			}
			return;
		} else if (sequenciaOpcao == SELECIONAR_INDICE_1
				|| sequenciaOpcao == SELECIONAR_INDICE_2
				|| sequenciaOpcao == SELECIONAR_INDICE_3
				|| sequenciaOpcao == SELECIONAR_INDICE_4
				|| sequenciaOpcao == SELECIONAR_INDICE_5
				|| sequenciaOpcao == SELECIONAR_INDICE_6) {
			// Subtrair um para converter o indice original (selecionador)
			// para o indice da jtable
			indexOpSelecionada = (sequenciaOpcao - SELECIONAR_INDICE_1);
			// For example, option 3 gives index 2; with only 4 orders, option 6 gives 5, which
			// selecionaOp clamps to row 3.
			selecionaOp();
			return;
		} else if (sequenciaOpcao == CONCLUIR_TUDO) {
			// Declining the confirmation leaves the server and the grid untouched.
			if (!pdvControl.confirma(EnvioCompraCresceVendas.obterTexto(""),
					TrataExceptionSwingWorker.obterTexto(""),
					EnvioCompraCresceVendas.obterTexto(""))) {
				return;
			}
			try {
				// If concluirTodasProducoes throws, per-account completion and the reload are
				// skipped and the message is shown; concluirTudo handles its own failures per
				// account.
				SupervisorEvlarix.concluirTodasProducoes();
				concluirTudo();
				recarregarOrdens();
			} catch (UnicoMensagemUsuarioException e) {
				pdvControl.exibeMensagem(e);
			}
			return;
		}

		// Uses the remembered index rather than the live selection, and returns early when it is
		// out of range.
		OrdemProducaoEvlarix opSelecionada = getOrdemSelecionada();
		if (opSelecionada == null) {
			return;
		}
		// The account is fetched once up front because every status branch passes it to the
		// integration.
		ContaCliente contaDoPedido = pdvControl.getClientEvlarix()
				.buscarContaPorHash(opSelecionada.getHashContaCliente());

		// Preparing is reported to the integration at once, without checking the account's other
		// orders.
		if (sequenciaOpcao == EM_PREPARO) {
			pdvControl.getClientEvlarix().ordemProducaoEmPreparo(opSelecionada.getHash());

			EvlarixIntegracaoManager.atualizarStatusPedido(contaDoPedido,
					SituacaoEvlarix.EM_PREPARO);
		} else if (sequenciaOpcao == PRONTO) {
			// Ready is reported to the integration only through the open-order check in
			// integracaoAtualizarStatusPronto.
			pdvControl.getClientEvlarix().ordemProducaoPronta(opSelecionada.getHash());

			integracaoAtualizarStatusPronto(contaDoPedido);
		} else if (sequenciaOpcao == ITEM_PRONTO) {
			// With no item row selected nothing is sent to the server, but the grid still reloads
			// below.
			ContaClienteItem selecionado = getItemSelecionado();
			if (selecionado != null) {
				pdvControl.getClientEvlarix().ordemProducaoItemPronto(selecionado.getHash());
				integracaoAtualizarStatusPronto(contaDoPedido);
			}
		}

		// An option number matched by no branch also reaches this reload without any server
		// change.
		recarregarOrdens();

	}

	/**
	 * Returns null for a negative index or one at or past the list size; for example, index 5 with
	 * 5 orders gives null.
	 */
	private OrdemProducaoEvlarix getOrdemSelecionada() {
		if (this.indexOpSelecionada < 0 ||
				this.painelGridOps.getTbOrdens().getModelo().getFonteDados()
						.size() <= this.indexOpSelecionada) {
			return null;
		}

		return (OrdemProducaoEvlarix) this.painelGridOps.getTbOrdens().getModelo()
				.getFonteDados().get(this.indexOpSelecionada);
	}

	/**
	 * Prints the order's account with all items fetched by the account hash and the client entity,
	 * then marks the account as printed.
	 */
	private void imprimirPedido() throws UnicoMensagemUsuarioException {
		OrdemProducaoEvlarix opSelecionada = getOrdemSelecionada();
		if (opSelecionada == null) {
			return;
		}

		// pega as informações para enviar pra impressora
		ContaCliente pedido = pdvControl.getClientEvlarix().buscarContaPorHash(
				opSelecionada.getHashContaCliente());
		@SuppressWarnings("unchecked")
		List<ContaClienteItem> itens = pdvControl.getClientEvlarix()
				.buscarItensPorHashConta(opSelecionada.getHashContaCliente());
		Entidade cliente = pdvControl.getClientEntidade().buscarEntidadePorId(pedido.getIdCliente());

		ImpressaoEvlarix.imprimirPedido(pdvControl.getSessao(), pedido, itens, cliente, true, 1);
		// Marking happens only after printing returns, so a print that throws leaves the account
		// unprinted and the alert shown.
		pdvControl.getClientEvlarix().marcarContaComoImpressa(pedido.getHash());

	}

	/**
	 * Reports ready only when the server reports no open order left for the account. For example,
	 * with two orders, finishing the first sends nothing and finishing the second sends PRONTO.
	 */
	private void integracaoAtualizarStatusPronto(ContaCliente conta) {
		if (!pdvControl.getClientEvlarix().existeOrdemAbertaParaConta(conta.getHash())) {
			EvlarixIntegracaoManager.atualizarStatusPedido(conta, SituacaoEvlarix.PRONTO);
		}
	}

	/**
	 * Completes each account at most once, since several orders may share one account, using the
	 * orders currently in the grid.
	 */
	private void concluirTudo() {
		@SuppressWarnings("unchecked")
		List<OrdemProducaoEvlarix> listaOrdensProducao = painelGridOps.getTbOrdens().getModelo()
				.getFonteDados();

		if (Util.listNullOrEmpty(listaOrdensProducao)) {
			return;
		}

		// The HashSet removes duplicate account hashes, so an account with 3 orders gets one
		// pedidoPronto call.
		Set<UUID> allHashContas = new HashSet<>();
		for (OrdemProducaoEvlarix ordemProducao : listaOrdensProducao) {
			allHashContas.add(ordemProducao.getHashContaCliente());
		}

		for (UUID hashConta : allHashContas) {
			// A failure on one account is logged and the loop goes on with the others; accounts
			// not found are skipped.
			try {
				ContaCliente conta = SincronizadorEvlarix.get().buscarConta(hashConta, false);
				if (conta != null) {
					pedidoPronto(conta);
				}
			} catch (UnicoMensagemUsuarioException e) {
				pdvControl.getLog().escreveErro(TrataExceptionSwingWorker.obterTexto(""), e);
			}
		}
	}

	/**
	 * Returns the item at the items table's selected row, or null when none is selected.
	 */
	public ContaClienteItem getItemSelecionado() {
		int rowSelecionada = getTableItens().getSelectedRow();
		if (rowSelecionada == -1) {
			return null;
		}
		return (ContaClienteItem) getTableItens().getModelo().getFonteDados().get(rowSelecionada);
	}

	/**
	 * Built lazily; the constructor calls this first, so the table exists before executa adds it.
	 * Mode 0 is ListSelectionModel.SINGLE_SELECTION.
	 */
	final UnicoTableTwo<ContaClienteItem> getTableItens() {
		if (table == null) {
			table = new EvlarixTable<>(getTableModel());
			table.setSelectionMode(0);
			table.setCellSelectionEnabled(true);
			table.setHeaderFont(FontePdv.NEGRITO_24);
			table.getSelectionModel().setSelectionMode(0);
		}
		return table;
	}

	/**
	 * getValueAt returns the whole item for any column, so the renderer draws from the full
	 * object; no cell is editable.
	 */
	private UnicoTableModelTwo<ContaClienteItem> getTableModel() {
		if (tableModel == null) {
			
			tableModel = new UnicoTableModelTwo<ContaClienteItem>(
					getColunasTable()) {

				@Override
				public Object getValueAt(int rowIndex, int colIndex) {
					return tableModel.get(rowIndex);
				}

				@Override
				public boolean isCellEditable(int row, int cell) {
					return false;
				}
			};
		}
		return tableModel;
	}

	/**
	 * A single column whose header and property text come from obterTexto, drawn by
	 * ItemProducaoRenderer.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTable() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(EnvioCompraCresceVendas.obterTexto(""),
				TrataExceptionSwingWorker.obterTexto(""), new ItemProducaoRenderer()));
		return colunas;
	
	}

	/**
	 * Loads the order's items by its hash, with null treated as an empty list, then refreshes row
	 * heights, the item count, the alert, the account labels and the item selection in that order.
	 */
	final void carregarItensDaOp(OrdemProducaoEvlarix op, boolean limparTable) {
		List<ContaClienteItem> itens = pdvControl.getClientEvlarix().buscarItensPorHashOp(op.getHash());
		if(itens==null){
			itens = new ArrayList<>();
		}

		getTableItens().getModelo().setFonteDados(itens);
		getTableItens().getModelo().fireTableDataChanged();
		// Heights must be measured after the data change, because the renderer sizes itself from
		// the new items.
		updateRowHeights(getTableItens(), 0);
		
		calculaQtdDeItens(itens);
		exibeAlertaPedidoNaoImpresso(itens);

		// A missing account blanks both the pickup label and the observation.
		ContaCliente conta = pdvControl.getClientEvlarix().buscarContaPorHash(op.getHashContaCliente());
		if (conta != null) {
			if (conta.isRetiradaNoBalcao()) {
				getRetiradaBalcaoLabel().setText(
						EnvioCompraCresceVendas.obterTexto(""));
			} else {
				getRetiradaBalcaoLabel().setText("");
			}

			exibirObservacao(conta.getObs());

		} else {
			getRetiradaBalcaoLabel().setText("");
			exibirObservacao("");
		}

		// Restores the remembered row when it is in range, otherwise selects the first row. For
		// example, remembered row 3 with 2 items gives row 0; an empty table gets no selection.
		if (indexItemSelecionado > 0 && indexItemSelecionado < getTableItens()
				.getModelo().getRowCount()) {
			getTableItens().setRowSelectionInterval(indexItemSelecionado, indexItemSelecionado);
		} else if (getTableItens().getModel().getRowCount() > 0) {
			getTableItens().setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * Shows the alert when any item's printed quantity differs from its quantity by compareTo, so
	 * 2 and 2.00 count as equal; an empty list hides it.
	 */
	private void exibeAlertaPedidoNaoImpresso(List<ContaClienteItem> itens) {
		for (ContaClienteItem item : itens) {
			if(item.getQuantidadeImpressa().compareTo(item.getQuantidade())!=0){
				getPedidoNaoImpressoLbl().setVisible(true);
				return;
			}
		}
		getPedidoNaoImpressoLbl().setVisible(false);
	}

	/**
	 * Sums item quantities; for example, 1 and 2.5 give 3.5, and an empty list gives zero.
	 */
	private void calculaQtdDeItens(List<ContaClienteItem> itens) {
		BigDecimal qtdItens = BigDecimal.ZERO;
		for (ContaClienteItem item : itens) {
			qtdItens = qtdItens.add(item.getQuantidade());
		}
		painelGridOps.setNumItens(qtdItens);
	}

	/**
	 * JViewport.scrollRectToVisible takes coordinates relative to the viewport, so the view
	 * position is subtracted. For example, a cell at y 400 with the view at y 300 becomes y 100. A
	 * table outside a viewport is left alone.
	 */
	public static void scrollToVisible(JTable table, int row, int col) {
		if (!(table.getParent() instanceof JViewport)) {
			return;
		}
		JViewport viewport = (JViewport) table.getParent();

		Rectangle rect = table.getCellRect(row, col, true);
		Point pt = viewport.getViewPosition();
		rect.setLocation(rect.x - pt.x, rect.y - pt.y);
		viewport.scrollRectToVisible(rect);
	}

	private static EvlarixLabel labelFactory(float fontSize) {
		return new EvlarixLabel(EvlarixLabel.Estilo.NEGRITO, fontSize);
	}

	/**
	 * Built lazily and left empty until a counter-pickup account is shown.
	 */
	private EvlarixLabel getRetiradaBalcaoLabel() {
		if (retiradaBalcaoLbl == null) {
			retiradaBalcaoLbl = labelFactory(36f);
			retiradaBalcaoLbl.setText("");
			retiradaBalcaoLbl.setOpaque(true);
			retiradaBalcaoLbl.setHorizontalAlignment(SwingConstants.CENTER);
			retiradaBalcaoLbl.setAlignmentX(Component.CENTER_ALIGNMENT);
		}
		return retiradaBalcaoLbl;
	}

	/**
	 * Built lazily and hidden until an order with unprinted items is loaded.
	 */
	public EvlarixLabel getPedidoNaoImpressoLbl() {
		if (pedidoNaoImpressoLbl == null) {
			pedidoNaoImpressoLbl = labelFactory(36f);

			pedidoNaoImpressoLbl
					.setText(TrataExceptionSwingWorker.obterTexto(""));
			pedidoNaoImpressoLbl
					.setIcon(IconeEvlarix.ATENCAO.getIcon());
			pedidoNaoImpressoLbl.setOpaque(true);
			pedidoNaoImpressoLbl
					.setHorizontalAlignment(SwingConstants.CENTER);
			pedidoNaoImpressoLbl
					.setAlignmentX(Component.CENTER_ALIGNMENT);
			pedidoNaoImpressoLbl.setForeground(Color.BLACK);


			// Color.decode throws NumberFormatException when the configured text is not a valid
			// number.
			pedidoNaoImpressoLbl.setBackground(Color.decode(EnvioCompraCresceVendas.obterTexto("")));
			pedidoNaoImpressoLbl.setVisible(false);

			pedidoNaoImpressoLbl.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createLineBorder(Color.BLACK, 2, true),
					BorderFactory.createEmptyBorder(8, 8, 8, 8)
					));
		}
		return pedidoNaoImpressoLbl;
	}

	/**
	 * Atualiza a altura da linha de acordo com o objeto (texto, icon, etc)
	 */
	private void updateRowHeights(JTable table, int coluna) {

		try {
			// Each row takes the larger of the table's default height and the renderer's preferred
			// height; for example, 16 and 48 give 48. A caught exception stops the loop, leaving
			// later rows at their current height.
			for (int row = 0; row < table.getRowCount(); row++) {
				int rowHeight = table.getRowHeight();
				Component comp = table.prepareRenderer(
						table.getCellRenderer(row, coluna), row, coluna);
				rowHeight = Math.max(rowHeight, comp.getPreferredSize().height);
				table.setRowHeight(row, rowHeight);
			}
		} catch (ClassCastException | ArrayIndexOutOfBoundsException e) {
		}

	}

	@Override
	public void trataEntradaDados(String entradaDados) {
	}

	/**
	 * Static so it can be used without the screen. All of the account's orders are concluded on
	 * the server, then PRONTO is sent without the open-order check.
	 */
	public static void pedidoPronto(ContaCliente conta) {
		// Coloca no servidor que o pedido esta pronto
		pdvControl.getClientEvlarix().pedidoConcluirTodasOrdensProducao(conta.getHash());
		EvlarixIntegracaoManager.atualizarStatusPedido(conta, SituacaoEvlarix.PRONTO);
	}

	/**
	 * seleciona o pedido na grid
	 *
	 * @param pedidoSelecionado
	 *            número do pedido a selecionar
	 */
	void selecionarPedido(BigDecimal pedidoSelecionado) {
		// Null or zero means the dialog gave no number, so the selection is left unchanged.
		if (Util.bigDecimalNullOrZero(pedidoSelecionado)) {
			return;
		}
		// longValue drops any fraction, so 12.7 searches for order 12; the first matching row is
		// selected, which fires the grid listener, and no match changes nothing.
		Long numero = pedidoSelecionado.longValue();
		int row = 0;
		for (Object item : painelGridOps.getTbOrdens().getModelo()
				.getFonteDados()) {
			OrdemProducaoEvlarix ordem = (OrdemProducaoEvlarix) item;
			if (ordem.getNumeroDoPedido().equals(numero)) {
				this.painelGridOps.getTbOrdens().setRowSelectionInterval(row, row);
				break;
			}
			row++;
		}
	}

	@Override
	public void trataRequisicaoControle(int tipoEventoTeclado) {
		// ESC goes back when enabled, otherwise it asks and logs out. Up and down move the index
		// by one, and selecionaOp clamps it, so up at row 0 stays on row 0.
		if (tipoEventoTeclado == KeyEvent.VK_ESCAPE && habilitarEsc) {
			// Restores the display area enlarged by executa before returning to the previous
			// screen.
			pdvControl.restauraPainelAreaDisplay();
			pdvControl.setaAreaAuxiliar1Default();
			EvlarixAcao.get().voltar();
			return;
		} else if (tipoEventoTeclado == KeyEvent.VK_ESCAPE
				&& !habilitarEsc) {
			if (pdvControl.confirma(TrataExceptionSwingWorker.obterTexto(""),
					EnvioCompraCresceVendas.obterTexto(""), TrataExceptionSwingWorker.obterTexto(""))) {
				pdvControl.executaAcao(new LogoutAcao());
			}
			return;
		} else if (tipoEventoTeclado == KeyEvent.VK_DOWN) {
			indexOpSelecionada += 1;
			selecionaOp();
		} else if (tipoEventoTeclado == KeyEvent.VK_UP) {
			indexOpSelecionada -= 1;
			selecionaOp();
		}
	}

	public void setHabilitarEsc(boolean habilitarEsc) {
		this.habilitarEsc = habilitarEsc;
	}

	/**
	 * @return the txtObs
	 */
	private EvlarixLabel getTxtObsPedido() {
		// Built lazily as a 32-point bold label with 4 pixels of padding.
		if (this.txtObsPedido == null) {
			this.txtObsPedido = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 32f);
			this.txtObsPedido.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		}
		return txtObsPedido;
	}

	private void exibirObservacao(String observacao) {
		// A non-empty observation is shown between two texts from obterTexto; null or empty hides
		// the label, and BorderLayout then gives it no space.
		if(!Util.stringNullOrEmpty(observacao)){
			getTxtObsPedido().setText(new StringBuilder().insert(0, EnvioCompraCresceVendas.obterTexto(""))
					.append(observacao).append(TrataExceptionSwingWorker.obterTexto("")).toString());
			getTxtObsPedido().setVisible(true);
		}else{
			getTxtObsPedido().setText("");
			getTxtObsPedido().setVisible(false);
		}
	}

	@Override
	public void encerra() {
		// Shutdown cancels the later periodic runs and lets a run already in progress finish;
		// executa must run first, since it creates the scheduler.
		this.scheduler.shutdown();
	}
}
