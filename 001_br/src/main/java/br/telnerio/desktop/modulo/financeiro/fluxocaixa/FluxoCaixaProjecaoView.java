/*
 * Shows a projected cash flow: the filter form builds a FluxoCaixaProjecaoFiltro, a background
 * SwingWorker asks FluxoCaixaProjecaoRN for the projection, and mostrarProjecao then fills the
 * indicator cards, the chart, the attention text and every tab from the stored result. Clicking a
 * chart column, double-clicking a period row or opening a calendar day starts a second worker that
 * loads that period's entries into the detail table. Double-clicking a detail row opens the
 * underlying title or cash entry in its own window. The fields projecao and ultimoFiltro hold the
 * last successful run, and detail queries and printing reuse that filter so they match what is on
 * screen.
 */
package br.telnerio.desktop.modulo.financeiro.fluxocaixa;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;
import br.telnerio.commons.domain.pojo.financeiro.TipoContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.AgrupamentoFluxoCaixa;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoAtencao;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoConta;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoDetalhe;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoDetalhes;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoFiltro;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoItemAnalise;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoPeriodo;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoPlanoContas;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.VisaoFluxoCaixa;
import br.telnerio.commons.modulo.financeiro.regranegocio.FluxoCaixaProjecaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.modulo.financeiro.ww.ContaCorrenteLancamentoTransacao;
import br.telnerio.desktop.modulo.financeiro.ww.FinanceiroTransacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaSaidaImpressao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import com.jidesoft.pane.CollapsiblePane;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.plot.CategoryMarker;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.Layer;

/**
 * <code>Janela</code> do fluxo de caixa projetado: formulário de filtros
 * recolhível, indicadores do saldo, o gráfico de entradas x saídas com o saldo
 * acumulado, a seção de atenção e as abas de detalhamento.
 */
public class FluxoCaixaProjecaoView extends Janela {

	/**
	 * Series colours for the stacked bars: realised and planned inflows, then realised and planned
	 * outflows, in the same order as the series indexes set in criarGrafico.
	 */
	private static final Color COR_ENTRADA = new Color(0x2E, 0x9E, 0x5B);
	private static final Color COR_ENTRADA_PREVISTA = new Color(0x97, 0xCF, 0xAD);
	/**
	 * Also used to flag negative amounts: card values, the lowest-balance card border and points
	 * of the balance line below zero.
	 */
	static final Color COR_SAIDA = new Color(0xD9, 0x53, 0x4F);
	private static final Color COR_SAIDA_PREVISTA = new Color(0xEC, 0xA9, 0xA7);
	/**
	 * Border colour for the balance cards and paint for balance-line points that are zero or
	 * positive.
	 */
	static final Color COR_SALDO = new Color(0x00, 0x6B, 0xB5);

	private UnicoForm formFiltros;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoEscolhaEmpresaFilial comboFilial;
	private UnicoCheckBoxListComboBox<Long> comboContas;
	private CollapsiblePane paneFiltros;
	private UnicoEnumComboBox<VisaoFluxoCaixa> comboVisao;
	private UnicoEnumComboBox<AgrupamentoFluxoCaixa> comboAgrupamento;
	private UnicoCheckBox checkOcultarTransferencias;
	private UnicoCheckBox checkVencidosHoje;
	private UnicoCheckBox checkAdiantamentos;
	private UnicoNumberField editDiasCompensacao;
	private UnicoButton btnAtualizar;
	private UnicoButton btnImprimir;
	private JPanel painelIndicadores;
	private ChartPanel chartPanel;
	private JLabel labelAtencao;
	private UnicoTabbedPane abas;
	private JTable tabelaPeriodos;
	private JTable tabelaDetalhe;
	private JLabel labelDetalhe;
	private JTable tabelaPlanos;
	private JTable tabelaContas;
	private JTable tabelaAnalises;
	private FluxoCaixaCalendarioPanel painelCalendario;

	/**
	 * Entries behind tabelaDetalhe, in the same order as its rows, so a selected row index can be
	 * used directly on this list; reset to empty whenever a new projection is shown.
	 */
	private List<FluxoCaixaProjecaoDetalhe> linhasDetalhe = new ArrayList<>();
	/**
	 * Last detail worker started by detalharPeriodo; set back to null when a new projection
	 * replaces the screen.
	 */
	SwingWorker<FluxoCaixaProjecaoDetalhes, Void> workerDetalhe;
	/**
	 * Result of the last successful projection; null until the first run finishes, which is what
	 * the click handlers check before using it.
	 */
	FluxoCaixaProjecao projecao;
	/**
	 * Filter that produced projecao, kept apart from the form fields so edits made after a run do
	 * not change detail queries or the printed report.
	 */
	FluxoCaixaProjecaoFiltro ultimoFiltro;

	/**
	 * Construtor padrão
	 */
	public FluxoCaixaProjecaoView() {
		// Builds the whole layout first; the buttons are created lazily by their getters when
		// configurarBotoes adds them.
		super(null, AgendamentoUtil.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		montarComponentesNaTela();
		configurarBotoes();
	}

	/**
	 * Monta os botões do menu.
	 */
	private void configurarBotoes() {
		addButtonAcao(getBtnAtualizar());
		addButtonAcao(getBtnImprimir());
	}

	/**
	 * Obtém o botão atualizar a projeção.
	 * 
	 * @return botão atualizar
	 */
	public UnicoButton getBtnAtualizar() {
		// Created once so that the listener and the F5 shortcut are registered only a single time,
		// however often the getter is called.
		if (Objects.isNull(this.btnAtualizar)) {
			this.btnAtualizar = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			this.btnAtualizar.setNomeAcao(AgendamentoUtil.IIiiIiiiiIIii(""));
			this.btnAtualizar.addActionListener(event -> atualizar());
			// F5 triggers the same action as clicking, which runs the projection again with the
			// current form values.
			configuraTeclaAtalho(KeyEvent.VK_F5, this.btnAtualizar.getActionPerformed());
		}
		return this.btnAtualizar;
	}

	/**
	 * Obtém o botão imprimir o fluxo de caixa.
	 * 
	 * @return botão imprimir
	 */
	public UnicoButton getBtnImprimir() {
		if (Objects.isNull(this.btnImprimir)) {
			this.btnImprimir = new UnicoButton(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					AgendamentoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
			this.btnImprimir.setNomeAcao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			this.btnImprimir.addActionListener(event -> imprimir());
			// F8 is the print shortcut; desligarF8 replaces F8 bindings that split panes and
			// tables define themselves.
			configuraTeclaAtalho(KeyEvent.VK_F8, this.btnImprimir.getActionPerformed());
		}
		return this.btnImprimir;
	}

	private UnicoPeriodoComponente getEditPeriodo() {
		// Required period that defaults to the whole current month: for a 30-day month, day 1 to
		// day 30, since lengthOfMonth gives 28 to 31 as needed.
		if (Objects.isNull(this.editPeriodo)) {
			this.editPeriodo = new UnicoPeriodoComponente();
			this.editPeriodo.setObrigatorio(true);
			LocalDate hoje = DataHoraFactory.getData();
			this.editPeriodo.setDataInicial(hoje.withDayOfMonth(1));
			this.editPeriodo.setDataFinal(hoje.withDayOfMonth(hoje.lengthOfMonth()));
		}
		return this.editPeriodo;
	}

	/**
	 * Obtém a combo de filiais com marcação múltipla. Ao trocar a seleção, as contas
	 * disponíveis são recarregadas.
	 * 
	 * @return combo de filiais
	 */
	private UnicoEscolhaEmpresaFilial getComboFilial() {
		if (Objects.isNull(this.comboFilial)) {
			this.comboFilial = new UnicoEscolhaEmpresaFilial();
			// Only SELECTED events trigger the reload, so the DESELECTED event fired by the same
			// change does not reload the account list a second time.
			this.comboFilial.getComboMultiFilial().addItemListener(event -> {
				if (event.getStateChange() == ItemEvent.SELECTED) {
					getComboContas().atualizaDados();
				}
			});
		}
		return this.comboFilial;
	}

	private UnicoCheckBoxListComboBox<Long> getComboContas() {
		if (Objects.isNull(this.comboContas)) {
			this.comboContas = new UnicoCheckBoxListComboBox<>(AgendamentoUtil.IIiiIiiiiIIii(""), null);
			// Each load asks FluxoCaixaProjecaoRN for the accounts of the filiais chosen at that
			// moment; the item key is the account id, so getListaIdSelecionado later returns those
			// Long ids.
			this.comboContas.setCarregarComboboxListener(() -> {
				UnicoComboboxControler controller = new UnicoComboboxControler();
				FluxoCaixaProjecaoRN.getInstance().buscarContas(Contexto.getInstance().getSessao(), getComboFilial().getIdsFiliais())
						.forEach(conta -> controller.add(new ItemComboBox(conta.getIdContaCorrente(), conta.getDescricao())));
				return controller;
			});
		}
		return this.comboContas;
	}

	/**
	 * Obtém a combo da visão da projeção.
	 * 
	 * @return combo da visão
	 */
	private UnicoEnumComboBox<VisaoFluxoCaixa> getComboVisao() {
		if (Objects.isNull(this.comboVisao)) {
			this.comboVisao = new UnicoEnumComboBox<>(VisaoFluxoCaixa.class,
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			// Defaults to showing realised and planned values together.
			this.comboVisao.setValor(VisaoFluxoCaixa.REALIZADO_PREVISTO);
		}
		return this.comboVisao;
	}

	/**
	 * Obtém a combo do agrupamento de períodos.
	 * 
	 * @return combo do agrupamento
	 */
	private UnicoEnumComboBox<AgrupamentoFluxoCaixa> getComboAgrupamento() {
		if (Objects.isNull(this.comboAgrupamento)) {
			this.comboAgrupamento = new UnicoEnumComboBox<>(AgrupamentoFluxoCaixa.class, true, AgendamentoUtil.IIiiIiiiiIIii(""));
		}
		return this.comboAgrupamento;
	}

	/**
	 * Obtém a caixa que oculta as transferências entre contas.
	 * 
	 * @return checkbox das transferências
	 */
	private UnicoCheckBox getCheckOcultarTransferencias() {
		if (Objects.isNull(this.checkOcultarTransferencias)) {
			this.checkOcultarTransferencias = new UnicoCheckBox(
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
			// Starts checked, so transfers between accounts are hidden unless the user clears it.
			this.checkOcultarTransferencias.setValor(true);
		}
		return this.checkOcultarTransferencias;
	}

	/**
	 * Obtém a caixa que considera os vencidos na data de hoje.
	 * 
	 * @return checkbox dos vencidos
	 */
	private UnicoCheckBox getCheckVencidosHoje() {
		if (Objects.isNull(this.checkVencidosHoje)) {
			this.checkVencidosHoje = new UnicoCheckBox(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					AgendamentoUtil.IIiiIiiiiIIii(""));
		}
		return this.checkVencidosHoje;
	}

	/**
	 * Obtém a caixa que inclui os adiantamentos.
	 * 
	 * @return checkbox dos adiantamentos
	 */
	private UnicoCheckBox getCheckAdiantamentos() {
		if (Objects.isNull(this.checkAdiantamentos)) {
			this.checkAdiantamentos = new UnicoCheckBox(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					AgendamentoUtil.IIiiIiiiiIIii(""));
		}
		return this.checkAdiantamentos;
	}

	/**
	 * Obtém o campo dos dias de compensação dos recebimentos.
	 * 
	 * @return campo dos dias de compensação
	 */
	private UnicoNumberField getEditDiasCompensacao() {
		if (Objects.isNull(this.editDiasCompensacao)) {
			// Whole-number field; an empty value becomes zero in montarFiltro.
			this.editDiasCompensacao = new UnicoNumberField(3, 0,
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}
		return this.editDiasCompensacao;
	}

	/**
	 * Obtém o formulário de filtros.
	 * 
	 * @return formulário de filtros
	 */
	private UnicoForm getFormFiltros() {
		// Components appear in the order they are added here; pack runs once, after all of them
		// are in place.
		if (Objects.isNull(this.formFiltros)) {
			this.formFiltros = new UnicoForm();
			this.formFiltros.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, getComboFilial(), 0, true);
			this.formFiltros.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					AgendamentoUtil.IIiiIiiiiIIii(""), getComboContas(), 50, true);
			this.formFiltros.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					AgendamentoUtil.IIiiIiiiiIIii(""), getEditPeriodo(), 50, false, true);
			this.formFiltros.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					AgendamentoUtil.IIiiIiiiiIIii(""), getComboVisao(), 28, false);
			this.formFiltros.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					AgendamentoUtil.IIiiIiiiiIIii(""), getComboAgrupamento(), 20, false);
			this.formFiltros.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					AgendamentoUtil.IIiiIiiiiIIii(""), getEditDiasCompensacao(), 5, true);
			this.formFiltros.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), null,
					getCheckOcultarTransferencias(), 42, false);
			this.formFiltros.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, getCheckVencidosHoje(), 60, false);
			this.formFiltros.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), null,
					getCheckAdiantamentos(), 42, true);
			this.formFiltros.pack();
		}
		return this.formFiltros;
	}

	/**
	 * Obtém o painel recolhível que contém o formulário de filtros.
	 * 
	 * @return painel de filtros
	 */
	private CollapsiblePane getPaneFiltros() {
		if (Objects.isNull(this.paneFiltros)) {
			this.paneFiltros = new CollapsiblePane();
			this.paneFiltros.setTitle(AgendamentoUtil.IIiiIiiiiIIii(""));
			this.paneFiltros.setEmphasized(true);
			this.paneFiltros.setContentPane(getFormFiltros());
			// Copies the form's background so the collapsible pane does not show a different
			// colour around it.
			this.paneFiltros.setBackground(getFormFiltros().getBackground());
		}
		return this.paneFiltros;
	}

	@SuppressWarnings("serial")
	private void montarComponentesNaTela() {
		UnicoPanel painelNorte = new UnicoPanel(new BorderLayout(8, 0));
		painelNorte.add(getPaneFiltros(), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));

		// One row of five cells, matching the five cards that mostrarIndicadores adds on every
		// refresh.
		this.painelIndicadores = new JPanel(new GridLayout(1, 5, 8, 0));
		this.painelIndicadores.setOpaque(false);
		this.painelIndicadores.setPreferredSize(new Dimension(800, 70));

		this.labelAtencao = new JLabel();
		this.labelAtencao.setVerticalAlignment(JLabel.TOP);
		this.labelAtencao.setBorder(BorderFactory.createTitledBorder(AgendamentoUtil.IIiiIiiiiIIii("")));
		this.labelAtencao.setPreferredSize(new Dimension(300, 300));

		// Starts without a chart; criarGrafico supplies one after each projection, and the click
		// handler returns early while nothing has been drawn.
		this.chartPanel = new ChartPanel(null);
		this.chartPanel.setPreferredSize(new Dimension(800, 380));
		this.chartPanel.setBorder(
				BorderFactory.createTitledBorder(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
		this.chartPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				selecionarPeriodoDoGrafico(event);
			}
		});

		JPanel painelMeio = new JPanel(new BorderLayout(8, 0));
		painelMeio.setOpaque(false);
		painelMeio.add(this.chartPanel, AgendamentoUtil.IIiiIiiiiIIii(""));
		painelMeio.add(new JScrollPane(this.labelAtencao), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));

		JPanel painelTopo = new JPanel(new BorderLayout(0, 8));
		painelTopo.setOpaque(false);
		painelTopo.add(painelNorte, AgendamentoUtil.IIiiIiiiiIIii(""));
		painelTopo.add(this.painelIndicadores, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));

		JPanel painelCima = new JPanel(new BorderLayout(0, 8));
		painelCima.setOpaque(false);
		painelCima.add(painelTopo, AgendamentoUtil.IIiiIiiiiIIii(""));
		painelCima.add(painelMeio, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));

		// Top area with filters, cards and chart above the detail tabs; a weight of 0.55 gives the
		// top 55% of any extra height.
		JSplitPane splitPrincipal = new JSplitPane(JSplitPane.VERTICAL_SPLIT, painelCima, getAbas());
		splitPrincipal.setResizeWeight(0.55);
		splitPrincipal.setBorder(null);

		desligarF8(splitPrincipal);

		UnicoPanel painelPadrao = new UnicoPanel(new BorderLayout());
		painelPadrao.add(splitPrincipal, AgendamentoUtil.IIiiIiiiiIIii(""));
		add(painelPadrao, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
	}

	private UnicoTabbedPane getAbas() {
		if (Objects.isNull(this.abas)) {
			this.abas = new UnicoTabbedPane();

			// Six columns, matching the six values per row written in mostrarProjecao.
			this.tabelaPeriodos = criarTabela(AgendamentoUtil.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			this.tabelaPeriodos.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent event) {
					// Only a left-button double click opens a period, so single clicks just move
					// the selection.
					if (SwingUtilities.isLeftMouseButton(event) && event.getClickCount() == 2) {
						detalharLinhaSelecionada();
					}
				}
			});

			// Seven columns, matching the seven values per row written in mostrarDetalhe.
			this.tabelaDetalhe = criarTabela(AgendamentoUtil.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
			this.tabelaDetalhe.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent event) {
					if (SwingUtilities.isLeftMouseButton(event) && event.getClickCount() == 2) {
						// Opens the title or cash entry behind the clicked line.
						abrirDetalheSelecionado();
					}
				}
			});

			this.labelDetalhe = new JLabel(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			JPanel painelDetalhe = new JPanel(new BorderLayout());
			painelDetalhe.add(this.labelDetalhe, AgendamentoUtil.IIiiIiiiiIIii(""));
			painelDetalhe.add(new JScrollPane(this.tabelaDetalhe),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));

			// The period list and its detail share the first tab, which is why the calendar
			// callback selects index 0 before loading a day.
			JSplitPane splitPeriodos = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
					new JScrollPane(this.tabelaPeriodos), painelDetalhe);
			splitPeriodos.setResizeWeight(0.5);
			desligarF8(splitPeriodos);

			// Column counts 4, 5 and 5 match the rows that mostrarProjecao and adicionarAnalise
			// build for these tables.
			this.tabelaPlanos = criarTabela(AgendamentoUtil.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			this.tabelaContas = criarTabela(AgendamentoUtil.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
			this.tabelaAnalises = criarTabela(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					AgendamentoUtil.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					AgendamentoUtil.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));

			this.abas.addTab(AgendamentoUtil.IIiiIiiiiIIii(""), splitPeriodos);
			this.abas.addTab(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					new JScrollPane(this.tabelaPlanos));
			this.abas.addTab(AgendamentoUtil.IIiiIiiiiIIii(""), new JScrollPane(this.tabelaContas));

			// The callback receives the period for the clicked day and shows its entries in the
			// same detail table that a period row uses.
			this.painelCalendario = new FluxoCaixaCalendarioPanel(periodo -> {
				// o dia aberto é exibido onde já está a lista de lançamentos do período
				this.getAbas().setSelectedIndex(0);
				detalharPeriodo(periodo);
			});
			this.abas.addTab(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), this.painelCalendario);
			this.abas.addTab(AgendamentoUtil.IIiiIiiiiIIii(""), new JScrollPane(this.tabelaAnalises));
		}
		return this.abas;
	}

	private JTable criarTabela(String... colunas) {
		// Read-only model: cells are never editable and rows are only replaced as a whole through
		// limpar.
		DefaultTableModel modelo = new DefaultTableModel(colunas, 0) {
			@Override
			public boolean isCellEditable(int linha, int coluna) {
				return false;
			}
		};
		JTable tabela = new JTable(modelo);
		// Single selection and no row sorter keep each view row index equal to its model row
		// index, which detalharLinhaSelecionada and abrirDetalheSelecionado rely on to find the
		// backing object.
		tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tabela.setAutoCreateRowSorter(false);
		tabela.getTableHeader().setReorderingAllowed(false);
		desligarF8(tabela);
		return tabela;
	}

	private void desligarF8(JComponent componente) {
		// Puts a different action key on F8 in the map used while a descendant has focus,
		// replacing the component's own F8 binding; split panes, for example, bind F8 to divider
		// resizing.
		componente.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0),
						RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
	}

	/**
	 * Monta o filtro da projeção a partir dos campos da tela.
	 * 
	 * @return filtro da projeção
	 */
	private FluxoCaixaProjecaoFiltro montarFiltro() {
		// Read on the Swing thread before the worker starts, so the background work uses a
		// snapshot of the fields.
		FluxoCaixaProjecaoFiltro filtro = new FluxoCaixaProjecaoFiltro();
		filtro.setDataInicial(getEditPeriodo().getDataInicial());
		filtro.setDataFinal(getEditPeriodo().getDataFinal());
		filtro.setVisao(getComboVisao().getValor());
		filtro.setAgrupamento(getComboAgrupamento().getValor());
		// Ids come from the chosen Filial objects, while getComboContas uses getIdsFiliais on the
		// same component.
		filtro.setIdsFiliais(getComboFilial().getFiliais().stream().map(Filial::getId).collect(Collectors.toList()));
		filtro.setIdsContas(getComboContas().getListaIdSelecionado());
		filtro.setOcultarTransferencias(getCheckOcultarTransferencias().getValorBoolean());
		filtro.setConsiderarVencidosHoje(getCheckVencidosHoje().getValorBoolean());
		filtro.setIncluirAdiantamentos(getCheckAdiantamentos().getValorBoolean());
		BigDecimal dias = getEditDiasCompensacao().getValor();
		// An empty field counts as zero days; intValue drops any fractional part.
		filtro.setDiasCompensacaoRecebimentos(dias == null ? 0 : dias.intValue());
		return filtro;
	}

	/**
	 * Aciona a projeção em segundo plano.
	 */
	private void atualizar() {
		FluxoCaixaProjecaoFiltro filtro = montarFiltro();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Disabled while a projection runs so a second run cannot start before the first one ends.
		getBtnAtualizar().setEnabled(false);
		new SwingWorker<FluxoCaixaProjecao, Void>() {
			@Override
			protected FluxoCaixaProjecao doInBackground() throws Exception {
				return FluxoCaixaProjecaoRN.getInstance().projetar(Contexto.getInstance().getSessao(), filtro);
			}

			@Override
			protected void done() {
				// Cursor and button are restored before get, so they come back even when the
				// projection fails.
				setCursor(null);
				getBtnAtualizar().setEnabled(true);
				try {
					// projecao and ultimoFiltro change only on success; a failed run leaves the
					// previous result and its filter in place.
					projecao = get();
					ultimoFiltro = filtro;
					mostrarProjecao();
				} catch (InterruptedException e) {
					// Restores the interrupt flag that get cleared when it threw.
					Thread.currentThread().interrupt();
				} catch (ExecutionException e) {
					tratarErroExecucao(e);
				}
			}
		}.execute();
	}

	final void tratarErroExecucao(ExecutionException e) {
		// A user-message exception is unwrapped so its own message is shown; any other cause is
		// passed on still wrapped in the ExecutionException.
		if (e.getCause() instanceof UnicoMensagemUsuarioException) {
			UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
		} else {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	final void mostrarProjecao() {
		// Cards, chart and attention text first, then each table is cleared and refilled from
		// projecao.
		mostrarIndicadores();
		this.chartPanel.setChart(criarGrafico());
		mostrarAtencao();

		DefaultTableModel model = limpar(this.tabelaPeriodos);
		// When present, overdue items form row 0 with an empty accumulated-balance cell;
		// detalharLinhaSelecionada depends on this to shift the other indexes by one.
		if (this.projecao.getAtrasados() != null) {
			FluxoCaixaProjecaoPeriodo atrasados = this.projecao.getAtrasados();
			model.addRow(new Object[] { AgendamentoUtil.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), formatar(atrasados.getEntradas()),
					formatar(atrasados.getSaidas()), formatar(atrasados.getSaldoPeriodo()), "" });
		}
		this.projecao.getPeriodos().forEach(periodo -> model.addRow(new Object[] { periodo.getDescricao(),
				periodo.getSituacao().getDescricao(), formatar(periodo.getEntradas()), formatar(periodo.getSaidas()),
				formatar(periodo.getSaldoPeriodo()), formatar(periodo.getSaldoAcumulado()) }));

		// Clearing the detail rows together with linhasDetalhe stops a double click from opening
		// an entry of the previous projection.
		limpar(this.tabelaDetalhe);
		this.linhasDetalhe = new ArrayList<>();
		this.workerDetalhe = null;
		this.labelDetalhe.setText(AgendamentoUtil.IIiiIiiiiIIii(""));
		this.painelCalendario.mostrar(this.projecao);

		DefaultTableModel modelPlanos = limpar(this.tabelaPlanos);
		for (FluxoCaixaProjecaoPlanoContas plano : this.projecao.getPlanosContas()) {
			// The code is placed before the description only when the account plan has one;
			// otherwise the description stands alone.
			String descricao = Util.stringNullOrEmpty(plano.getCodigo()) ? plano.getDescricao()
					: plano.getCodigo() + RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")
							+ plano.getDescricao();
			modelPlanos.addRow(new Object[] { descricao, formatar(plano.getTotais().getEntradas()),
					formatar(plano.getTotais().getSaidas()), formatar(plano.getTotais().getSaldoPeriodo()) });
		}

		DefaultTableModel modelContas = limpar(this.tabelaContas);
		for (FluxoCaixaProjecaoConta conta : this.projecao.getContas()) {
			// Inactive accounts get a suffix after their description; active ones get nothing.
			modelContas.addRow(new Object[] {
					conta.getDescricao() + (conta.isInativa() ? AgendamentoUtil.IIiiIiiiiIIii("") : ""),
					formatar(conta.getSaldoInicial()), formatar(conta.getEntradas()), formatar(conta.getSaidas()),
					formatar(conta.getSaldoFinal()) });
		}

		DefaultTableModel modelAnalise = limpar(this.tabelaAnalises);
		// Four groups are added in a fixed order, then two charge rows that fill only the group,
		// the label and the last value column.
		adicionarAnalise(modelAnalise, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
				this.projecao.getAnalise().getEntradasPorPlanoContas());
		adicionarAnalise(modelAnalise, AgendamentoUtil.IIiiIiiiiIIii(""),
				this.projecao.getAnalise().getSaidasPorPlanoContas());
		adicionarAnalise(modelAnalise, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
				this.projecao.getAnalise().getEntradasPorFormaPagamento());
		adicionarAnalise(modelAnalise, AgendamentoUtil.IIiiIiiiiIIii(""),
				this.projecao.getAnalise().getSaidasPorFormaPagamento());
		modelAnalise.addRow(new Object[] { RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
				AgendamentoUtil.IIiiIiiiiIIii(""), "", "",
				formatar(this.projecao.getAnalise().getEncargos().getEfeitoReceber()) });
		modelAnalise.addRow(new Object[] { RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
				AgendamentoUtil.IIiiIiiiiIIii(""), "", "",
				formatar(this.projecao.getAnalise().getEncargos().getEfeitoPagar()) });
	}

	private void adicionarAnalise(DefaultTableModel model, String grupo, List<FluxoCaixaProjecaoItemAnalise> itens) {
		// One row per item with group, description, realised, planned and value; an empty list
		// adds nothing.
		itens.forEach(item -> model.addRow(new Object[] { grupo, item.getDescricao(), formatar(item.getRealizado()),
				formatar(item.getPrevisto()), formatar(item.getValor()) }));
	}

	private DefaultTableModel limpar(JTable tabela) {
		DefaultTableModel model = (DefaultTableModel) tabela.getModel();
		// Removes every row but keeps the columns, returning the model so the caller can refill
		// it.
		model.setRowCount(0);
		return model;
	}

	private void mostrarIndicadores() {
		// Cards are rebuilt from scratch on each projection rather than updated in place.
		this.painelIndicadores.removeAll();
		FluxoCaixaProjecaoPeriodo totais = this.projecao.getTotais();
		this.painelIndicadores.add(criarCartao(
				RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")
						+ Util.formataDataHora(this.projecao.getDataInicial(), AgendamentoUtil.IIiiIiiiiIIii("")),
				this.projecao.getSaldoInicial(),
				this.projecao.getContas().size() + RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
				COR_SALDO));
		this.painelIndicadores
				.add(criarCartao(AgendamentoUtil.IIiiIiiiiIIii(""), totais.getEntradas(),
						RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")
								+ formatar(totais.getEntradasRealizadas()) + AgendamentoUtil.IIiiIiiiiIIii("")
								+ formatar(totais.getEntradasPrevistas()),
						COR_ENTRADA));
		this.painelIndicadores
				.add(criarCartao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), totais.getSaidas(),
						AgendamentoUtil.IIiiIiiiiIIii("") + formatar(totais.getSaidasRealizadas())
								+ RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")
								+ formatar(totais.getSaidasPrevistas()),
						COR_SAIDA));
		this.painelIndicadores.add(criarCartao(
				AgendamentoUtil.IIiiIiiiiIIii("") + Util.formataDataHora(this.projecao.getDataFinal(),
						RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")),
				this.projecao.getSaldoFinal(), formatar(this.projecao.getVariacao()) + AgendamentoUtil.IIiiIiiiiIIii(""),
				COR_SALDO));
		// The card needs a number because criarCartao calls signum on it; a missing lowest balance
		// shows as zero with an empty date.
		BigDecimal menorSaldo = this.projecao.getMenorSaldo() == null ? BigDecimal.ZERO
				: this.projecao.getMenorSaldo();
		this.painelIndicadores.add(criarCartao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
				menorSaldo,
				this.projecao.getDataMenorSaldo() == null ? ""
						: Util.formataDataHora(this.projecao.getDataMenorSaldo(), ""),
				menorSaldo.signum() < 0 ? COR_SAIDA : COR_SALDO));
		// revalidate is needed after changing children so the grid lays out the new cards; repaint
		// then draws them.
		this.painelIndicadores.revalidate();
		this.painelIndicadores.repaint();
	}

	/**
	 * valor must not be null, since signum is called on it; subtitulo may be empty.
	 */
	private JPanel criarCartao(String titulo, BigDecimal valor, String subtitulo, Color cor) {
		JPanel cartao = new JPanel(new BorderLayout());
		cartao.setBackground(Color.WHITE);
		// A 4-pixel left edge in the card's colour with 1-pixel edges elsewhere, plus inner
		// padding.
		cartao.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 4, 1, 1, cor),
				BorderFactory.createEmptyBorder(4, 8, 4, 8)));

		JLabel labelTitulo = new JLabel(titulo);
		JLabel labelValor = new JLabel(formatar(valor));
		labelValor.setFont(labelValor.getFont().deriveFont(Font.BOLD, 18f));
		// Negative values are shown in COR_SAIDA whatever colour the card border has.
		if (valor.signum() < 0) {
			labelValor.setForeground(COR_SAIDA);
		}
		JLabel labelSubtitulo = new JLabel(subtitulo);
		labelSubtitulo.setFont(labelSubtitulo.getFont().deriveFont(10f));

		cartao.add(labelTitulo, AgendamentoUtil.IIiiIiiiiIIii(""));
		cartao.add(labelValor, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		cartao.add(labelSubtitulo, AgendamentoUtil.IIiiIiiiiIIii(""));
		return cartao;
	}

	private void mostrarAtencao() {
		FluxoCaixaProjecaoAtencao atencao = this.projecao.getAtencao();
		StringBuilder texto = new StringBuilder(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		// Each part of the text is added only when its condition holds, so sections with nothing
		// to report are left out; the first negative day shown is element 0 of the list.
		if (!Util.listNullOrEmpty(atencao.getDiasSaldoNegativo())) {
			texto.append(AgendamentoUtil.IIiiIiiiiIIii("")).append(atencao.getDiasSaldoNegativo().size())
					.append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""))
					.append(Util.formataDataHora(atencao.getDiasSaldoNegativo().get(0), AgendamentoUtil.IIiiIiiiiIIii("")))
					.append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}
		if (atencao.getQuantidadeReceberVencido() > 0) {
			texto.append(AgendamentoUtil.IIiiIiiiiIIii(""))
					.append(formatar(atencao.getValorReceberVencido()))
					.append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""))
					.append(atencao.getQuantidadeReceberVencido()).append(AgendamentoUtil.IIiiIiiiiIIii(""))
					.append(atencao.getQuantidadeClientesReceberVencido())
					.append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}
		if (atencao.getQuantidadePagarVencido() > 0) {
			texto.append(AgendamentoUtil.IIiiIiiiiIIii("")).append(formatar(atencao.getValorPagarVencido()))
					.append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""))
					.append(atencao.getQuantidadePagarVencido()).append(AgendamentoUtil.IIiiIiiiiIIii(""));
		}
		if (atencao.getQuantidadePagamentosAgendados() > 0) {
			texto.append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""))
					.append(formatar(atencao.getValorPagamentosAgendados())).append(AgendamentoUtil.IIiiIiiiiIIii(""))
					.append(atencao.getQuantidadePagamentosAgendados())
					.append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}
		// getValorCartoesReceberSemana must return a non-null amount, since signum is called on it
		// without a check.
		if (atencao.getValorCartoesReceberSemana().signum() > 0) {
			texto.append(AgendamentoUtil.IIiiIiiiiIIii(""))
					.append(formatar(atencao.getValorCartoesReceberSemana()))
					.append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}
		if (atencao.getPercentualRealizadoAteHoje() != null) {
			texto.append(AgendamentoUtil.IIiiIiiiiIIii(""))
					.append(formatar(atencao.getPercentualRealizadoAteHoje()))
					.append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}
		texto.append(AgendamentoUtil.IIiiIiiiiIIii(""));
		this.labelAtencao.setText(texto.toString());
	}

	private JFreeChart criarGrafico() {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		DefaultCategoryDataset linhaSaldo = new DefaultCategoryDataset();
		for (FluxoCaixaProjecaoPeriodo periodo : this.projecao.getPeriodos()) {
			String descricao = periodo.getDescricao();
			// Outflows are negated so they stack below zero while inflows stack above: a period
			// with 100 realised and 40 planned outflows draws bars from 0 to -100 and from -100 to
			// -140.
			dataset.addValue(periodo.getEntradasRealizadas(),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), descricao);
			dataset.addValue(periodo.getEntradasPrevistas(), AgendamentoUtil.IIiiIiiiiIIii(""), descricao);
			dataset.addValue(periodo.getSaidasRealizadas().negate(),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), descricao);
			dataset.addValue(periodo.getSaidasPrevistas().negate(), AgendamentoUtil.IIiiIiiiiIIii(""), descricao);
			// The accumulated balance goes into its own dataset so it can use the second axis and
			// a line renderer.
			linhaSaldo.addValue(periodo.getSaldoAcumulado(),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), descricao);
		}

		StackedBarRenderer barras = new StackedBarRenderer();
		barras.setBarPainter(new StandardBarPainter());
		barras.setShadowVisible(false);
		// Caps each bar at 6% of the plot width so a few periods do not produce very wide bars.
		barras.setMaximumBarWidth(0.06);
		// Series indexes follow the order in which row keys are first added above: realised
		// inflow, planned inflow, realised outflow, planned outflow.
		barras.setSeriesPaint(0, COR_ENTRADA);
		barras.setSeriesPaint(1, COR_ENTRADA_PREVISTA);
		barras.setSeriesPaint(2, COR_SAIDA);
		barras.setSeriesPaint(3, COR_SAIDA_PREVISTA);

		List<FluxoCaixaProjecaoPeriodo> periodos = this.projecao.getPeriodos();
		@SuppressWarnings("serial")
		LineAndShapeRenderer linha = new LineAndShapeRenderer(true, true) {
			@Override
			public java.awt.Paint getItemPaint(int serie, int coluna) {
				// Maps the column index back to the period list; this holds because columns were
				// added in the same order as the periods, and only while descriptions are unique,
				// since an equal description would reuse an existing column.
				BigDecimal saldo = periodos.get(coluna).getSaldoAcumulado();
				return saldo != null && saldo.signum() < 0 ? COR_SAIDA : COR_SALDO;
			}
		};
		linha.setSeriesStroke(0, new java.awt.BasicStroke(2f));

		CategoryAxis eixoPeriodos = new CategoryAxis();
		configurarRotulosPeriodos(eixoPeriodos, periodos.size());

		NumberAxis eixoValor = new NumberAxis(AgendamentoUtil.IIiiIiiiiIIii(""));
		NumberAxis eixoSaldo = new NumberAxis(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		// Lets the balance axis fit its values instead of always stretching to include zero.
		eixoSaldo.setAutoRangeIncludesZero(false);
		configurarEixoValores(eixoValor);
		configurarEixoValores(eixoSaldo);

		CategoryPlot plot = new CategoryPlot(dataset, eixoPeriodos, eixoValor, barras);
		plot.setOrientation(PlotOrientation.VERTICAL);
		plot.setBackgroundPaint(Color.WHITE);
		plot.setRangeGridlinePaint(Color.LIGHT_GRAY);
		plot.setDataset(1, linhaSaldo);
		plot.setRenderer(1, linha);
		plot.setRangeAxis(1, eixoSaldo);
		// Places the balance line on the second axis, so its scale is independent of the bar
		// amounts.
		plot.mapDatasetToRangeAxis(1, 1);
		// FORWARD draws dataset 0 first, so the balance line appears over the bars.
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);

		LocalDate hoje = this.projecao.getHoje();
		// Marks the first period whose start and end, both inclusive, contain today; when today
		// falls outside every period no marker is added.
		periodos.stream().filter(
				periodo -> !hoje.isBefore(periodo.getInicio()) && !hoje.isAfter(periodo.getFim()))
				.findFirst().ifPresent(periodo -> {
					CategoryMarker marker = new CategoryMarker(periodo.getDescricao(), Color.DARK_GRAY,
							new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
									new float[] { 4f, 3f }, 0f));
					marker.setDrawAsLine(true);
					marker.setLabel(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
					plot.addDomainMarker(marker, Layer.FOREGROUND);
				});

		// No title and a visible legend.
		JFreeChart grafico = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		grafico.setBackgroundPaint(Color.WHITE);
		return grafico;
	}

	private void configurarRotulosPeriodos(CategoryAxis eixo, int quantidade) {
		// Up to 14 periods keep horizontal labels wrapped over two lines; 15 or more are rotated
		// 45 degrees to avoid overlapping.
		if (quantidade <= getMaximoPeriodosComRotuloHorizontal()) {
			eixo.setCategoryLabelPositions(CategoryLabelPositions.STANDARD);
			eixo.setMaximumCategoryLabelLines(2);
		} else {
			eixo.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		}
		eixo.setLowerMargin(0.02);
		eixo.setUpperMargin(0.02);
	}

	private int getMaximoPeriodosComRotuloHorizontal() {
		return 14;
	}

	private void configurarEixoValores(NumberAxis eixo) {
		eixo.setNumberFormatOverride(new DecimalFormat(AgendamentoUtil.IIiiIiiiiIIii("")));
		// A span of at least 1000 keeps the axis readable when all values are zero or very close
		// together.
		eixo.setAutoRangeMinimumSize(getEscalaMinimaEixoValores());
	}

	private double getEscalaMinimaEixoValores() {
		return 1000.0;
	}

	private void selecionarPeriodoDoGrafico(MouseEvent event) {
		// Ignores clicks before any projection has been shown or before the chart has been drawn.
		if (this.projecao == null || this.chartPanel.getChartRenderingInfo() == null) {
			return;
		}
		ChartEntity entidade = this.chartPanel.getEntityForPoint(event.getX(), event.getY());
		// Bars and balance-line points are both category items; clicks on the legend or empty
		// space find no such entity and are ignored.
		if (entidade instanceof CategoryItemEntity) {
			Comparable<?> coluna = ((CategoryItemEntity) entidade).getColumnKey();
			// Finds the period by its description, which is the column key used when the datasets
			// were built.
			this.projecao.getPeriodos().stream().filter(periodo -> periodo.getDescricao().equals(coluna)).findFirst()
					.ifPresent(this::detalharPeriodo);
		}
	}

	final void detalharLinhaSelecionada() {
		int linha = this.tabelaPeriodos.getSelectedRow();
		if (this.projecao == null || linha < 0) {
			return;
		}
		boolean temAtrasados = this.projecao.getAtrasados() != null;
		// With the overdue row in place, row 0 is that bucket and row 3, for example, maps to
		// period index 2; without it rows map one to one.
		if (temAtrasados && linha == 0) {
			detalharPeriodo(this.projecao.getAtrasados());
		} else {
			detalharPeriodo(this.projecao.getPeriodos().get(linha - (temAtrasados ? 1 : 0)));
		}
	}

	private void detalharPeriodo(FluxoCaixaProjecaoPeriodo periodo) {
		// Uses the filter of the projection on screen, so the detail matches the displayed numbers
		// even if the form was edited since.
		FluxoCaixaProjecaoFiltro filtro = this.ultimoFiltro;
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.workerDetalhe = new SwingWorker<FluxoCaixaProjecaoDetalhes, Void>() {
			@Override
			protected FluxoCaixaProjecaoDetalhes doInBackground() throws Exception {
				return FluxoCaixaProjecaoRN.getInstance().detalhar(Contexto.getInstance().getSessao(), filtro, periodo);
			}

			@Override
			protected void done() {
				setCursor(null);
				try {
					// Each worker shows its own result when it finishes, so with several clicks
					// the detail that finishes last is the one left on screen.
					mostrarDetalhe(periodo, get());
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (ExecutionException e) {
					tratarErroExecucao(e);
				}
			}
		};
		this.workerDetalhe.execute();
	}

	final void mostrarDetalhe(FluxoCaixaProjecaoPeriodo periodo, FluxoCaixaProjecaoDetalhes detalhes) {
		DefaultTableModel model = limpar(this.tabelaDetalhe);
		// Stores the same list that fills the rows, keeping row index and list index aligned for
		// abrirDetalheSelecionado.
		this.linhasDetalhe = detalhes.getLinhas();
		for (FluxoCaixaProjecaoDetalhe linha : detalhes.getLinhas()) {
			// An overdue line is labelled as overdue before a scheduled payment is checked; only
			// when neither applies is the entry's own situation used.
			String situacao = linha.isVencido() ? RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")
					: linha.isPagamentoAgendado() ? AgendamentoUtil.IIiiIiiiiIIii("")
							: linha.getSituacao().getDescricao();
			model.addRow(new Object[] { Util.formataDataHora(linha.getData(), ""), situacao, linha.getDescricao(),
					linha.getDocumento(), linha.getContaOuEntidade(), linha.getPlanoContas(),
					formatar(linha.isEntrada() ? linha.getValor() : linha.getValor().negate()) });
		}
		// A period without a start date gets a fixed label instead of its description.
		String rotulo = periodo.getInicio() == null ? RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")
				: periodo.getDescricao();
		// When the result was limited, the label shows how many lines were loaded against the
		// total quantity; otherwise only the total.
		this.labelDetalhe.setText(detalhes.isLimitado()
				? rotulo + AgendamentoUtil.IIiiIiiiiIIii("") + detalhes.getLinhas().size()
						+ RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("") + detalhes.getQuantidade()
						+ AgendamentoUtil.IIiiIiiiiIIii("")
				: rotulo + RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("") + detalhes.getQuantidade()
						+ AgendamentoUtil.IIiiIiiiiIIii(""));
	}

	final void abrirDetalheSelecionado() {
		int linha = this.tabelaDetalhe.getSelectedRow();
		// The bounds check covers a selection left over after linhasDetalhe was reset to empty by
		// a new projection.
		if (linha < 0 || linha >= this.linhasDetalhe.size()) {
			return;
		}
		FluxoCaixaProjecaoDetalhe detalhe = this.linhasDetalhe.get(linha);
		try {
			switch (detalhe.getOrigem()) {
			case TITULO:
				abrirTitulo(detalhe);
				break;
			case LANCAMENTO_CAIXA:
				abrirLancamento(detalhe);
				break;
			// Origins other than titles and cash entries have nothing to open and are ignored.
			default:
				break;
			}
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	private void abrirTitulo(FluxoCaixaProjecaoDetalhe detalhe) throws UnicoMensagemUsuarioException {
		// Inflows open the receivables transaction and outflows the payables one; the type's
		// description is appended to the window title.
		TipoFinanceiro tipo = detalhe.isEntrada() ? TipoFinanceiro.RECEBER : TipoFinanceiro.PAGAR;
		FinanceiroTransacao transacao = new FinanceiroTransacao(null,
				RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("") + tipo.getDescricao(), tipo, true);

		transacao.setModo(4);
		// The form is shown and the transaction displayed before the record id is bound, and only
		// then is the window added to the workspace.
		transacao.getFormPanel().eventoMostraFormPanel(transacao);
		transacao.eventoExibirTransacao();
		transacao.setIdBinding(detalhe.getId());
		transacao.setComplementoTitulo(detalhe.getDocumento());
		TrabalharComFrame.addDocument(transacao);
	}

	private void abrirLancamento(FluxoCaixaProjecaoDetalhe detalhe) throws UnicoMensagemUsuarioException {
		// Cash entries open the cash transaction; any other entry opens the bank one.
		TipoContaCorrente conta = detalhe.isCaixa() ? TipoContaCorrente.CAIXA : TipoContaCorrente.BANCOS;
		ContaCorrenteLancamentoTransacao transacao = new ContaCorrenteLancamentoTransacao(null,
				AgendamentoUtil.IIiiIiiiiIIii("") + conta, conta);

		transacao.setModo(4);
		transacao.getFormPanel().eventoMostraFormPanel(transacao);
		transacao.eventoExibirTransacao();
		transacao.setIdBinding(detalhe.getId());
		TrabalharComFrame.addDocument(transacao);
	}

	private void imprimir() {
		JanelaSaidaImpressao janela = new JanelaSaidaImpressao(null, true);
		// Nothing is printed unless the output dialog was confirmed.
		if (!janela.isOk()) {
			return;
		}
		try {
			// Output preferences are saved first; if saving fails the error is shown and no report
			// is generated.
			janela.getSaidaImpressao().gravarPreferencias();
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
			return;
		}
		gerarRelatorio(janela.getSaidaImpressao().getSaida(), janela.getSaidaImpressao().isImprimirPaisagem(),
				janela.getSaidaImpressao().getExtensao());
	}

	private void gerarRelatorio(int saida, boolean paisagem, TipoExtensaoPlanilha extensao) {
		// Reports the filter of the projection on screen when there is one; before the first run
		// it uses the current form values.
		FluxoCaixaProjecaoFiltro filtro = this.ultimoFiltro != null ? this.ultimoFiltro : montarFiltro();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				FluxoCaixaProjecaoRN.getInstance().imprimir(Contexto.getInstance().getSessao(), filtro, saida, paisagem,
						extensao);
				return null;
			}

			@Override
			protected void done() {
				setCursor(null);
				// The result is empty; get is called only so any failure of the report is raised
				// and shown here.
				try {
					get();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (ExecutionException e) {
					tratarErroExecucao(e);
				}
			}
		}.execute();
	}

	private String formatar(BigDecimal valor) {
		// A null amount becomes an empty cell; trim removes the padding the formatter may leave.
		return valor == null ? "" : Util.formataNumero(valor, "", 20).trim();
	}
}
