/*
 * Builds the Swing screen for reconciling receipts: a filter bar (period, dates, status, launch
 * type and, when enabled, branch), a colored legend, and a sortable grid of ConciliacaoRecebimento
 * rows with a quick text filter. The filter button runs filtrarGrid, which loads rows from
 * ConciliacaoRecebimentoRN, wraps the table model in the QuickTableFilterField display model,
 * reapplies the column setup and refreshes the legend from all row statuses. The grid renderer
 * paints divergent cells red and status cells by status color, and the selection listener enables
 * or disables buttons owned by the screen's transaction object. UI members are built lazily by
 * their getters and kept for the life of the view. isMostraFilial must be settled before
 * initComponents, because the filter form and the column list both read it.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.PeriodoFiltroConciliacao;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoGrid;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.TipoDocumentoConciliacao;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.TipoLancamentoRecebimento;
import br.telnerio.commons.modulo.financeiro.regranegocio.ConciliacaoRecebimentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ConfiguracaoConciliadoraRecebimentoFilialRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Form panel typed to ConciliacaoRecebimento. Every getter below creates its component on first
 * call and returns that same instance afterwards, so the getters can call each other in any order.
 */
public class ConciliacaoRecebimentoView extends UnicoFormPanel<ConciliacaoRecebimento> {

	private QuickTableFilterField txtFiltro;
	private UnicoDateField dataInicialFiltro;
	private UnicoDateField dataFinalFiltro;
	private UnicoFilialComboBox comboFilialFiltro;
	private UnicoEnumComboBox<PeriodoFiltroConciliacao> comboFiltroPeriodo;
	private UnicoButton btnFiltrar;
	private UnicoEnumComboBox<StatusConciliacaoRecebimento> comboStatusFiltro;
	private UnicoTable<ConciliacaoRecebimento> tableConciliacaoRecebimento;
	private UnicoEnumComboBox<TipoLancamentoRecebimento> comboTipoLancamentoRecebimento;

	private UnicoPanel panelLegendaCriticas;
	private JLabel labelLegendaCriticas;
	/**
	 * Decides whether the branch combo and the branch grid column exist. The column list is
	 * rebuilt from this flag each time the table is configured, so it must not change after
	 * construction or the list and the table's columns would no longer line up.
	 */
	private boolean isMostraFilial = false;

	public ConciliacaoRecebimentoView() {
		super(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""));
		try {
			// Short-circuits: the licensed-branch check runs only on enterprise licenses. If it
			// throws, the error goes to UnicoTratamentoExcecao and the flag keeps its false value,
			// so the screen still opens, just without the branch combo and column.
			isMostraFilial = LicencaManager.getInstance().isEnterprise()
					&& ConfiguracaoConciliadoraRecebimentoFilialRN.getInstance()
							.isPossuiMaisDeUmaFilialLicenciadaHabilitada(Contexto.getInstance().getSessao());
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
		// Runs after isMostraFilial is computed, since getFiltroGrid and
		// getColunasConciliacaoRecebimento read it while the layout is built.
		initComponents();
	}

	public void initComponents() {
		setLayout(new BorderLayout());
		add(getPanelGeral(), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
	}

	/**
	 * Stacks the filter form with the legend panel beside it, then places that block and the grid
	 * panel together in one BorderLayout panel.
	 */
	private UnicoPanel getPanelGeral() {
		UnicoPanel panel = new UnicoPanel(new BorderLayout());

		UnicoPanel panelFiltroComLegenda = new UnicoPanel(new BorderLayout());
		panelFiltroComLegenda.add(getFiltroGrid(), ProcessoManager.IIiiIiiiiIIii(""));
		panelFiltroComLegenda.add(getPanelLegendaCriticas(), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		
		// Same empty padding on the left and right edges of the filter block.
		int paddingRight = 2;
		panelFiltroComLegenda.setBorder(BorderFactory.createEmptyBorder(2, paddingRight, 2, paddingRight));

		JPanel panelLista = new JPanel(new BorderLayout());

		panelLista.add(panelFiltroComLegenda, ProcessoManager.IIiiIiiiiIIii(""));
		panelLista.add(getFormTableConciliacaoRecebimento(), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		panel.add(panelLista, ProcessoManager.IIiiIiiiiIIii(""));
		return panel;
	}

	/**
	 * Puts a captioned row holding the quick text filter into the grid's button panel, then hands
	 * the table to that panel.
	 */
	private UnicoTableBotoesPanel getFormTableConciliacaoRecebimento() {
		UnicoTableBotoesPanel formTableConciliacao = new UnicoTableBotoesPanel();
		UnicoPanel panel = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(new UnicoLabel(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
		panel.add(getTxtFiltro());
		formTableConciliacao.add(panel, ProcessoManager.IIiiIiiiiIIii(""));
		formTableConciliacao.setTable(getTableConciliacao(), 20, 30);
		return formTableConciliacao;
	}

	/**
	 * Builds the filter row in display order. The branch combo is added only when isMostraFilial
	 * is true, and the filter button comes last.
	 */
	private UnicoFormPanel<?> getFiltroGrid() {
		UnicoFormPanel<?> panelFiltro = new UnicoFormPanel<>();
		UnicoForm filtroForm = new UnicoForm();
		filtroForm.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), getComboFiltroPeriodo(), 20, false, false);
		filtroForm.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), getDataInicialFiltro(), 17, false, false);
		filtroForm.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), getDataFinalFiltro(), 17, false, false);

		filtroForm.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), getComboStatusFiltro(), 30, false, false);
		filtroForm.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), getComboTipoLancamentoRecebimento(), 25, false);
		
		if (isMostraFilial) {
			filtroForm.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					ProcessoManager.IIiiIiiiiIIii(""), getComboFilialFiltro(), 70, false, false);
		}
		filtroForm.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getBtnFiltrar(), 12,
				false);
		panelFiltro.add(ProcessoManager.IIiiIiiiiIIii(""), filtroForm, false);

		return panelFiltro;
	}

	/**
	 * Creates the grid once, with a renderer override for the divergence colors, a selection
	 * listener for the action buttons, and the initial column configuration.
	 */
	public UnicoTable<ConciliacaoRecebimento> getTableConciliacao() {
		if (tableConciliacaoRecebimento == null) {
			tableConciliacaoRecebimento = new UnicoTable<ConciliacaoRecebimento>(
					getColunasConciliacaoRecebimento()) {
				// Destaca em vermelho as colunas cujos valores do sistema divergem dos informados
				@SuppressWarnings("unchecked")
				@Override
				public TableCellRenderer getCellRenderer(int row, int column) {
					// Swing reuses one renderer for many cells, so it is reset to white first;
					// otherwise a red or status color from the cell painted before would leak into
					// this one.
					TableCellRenderer comp = super.getCellRenderer(row, column);
					((Component) comp).setBackground(UnicoPaletaCor.WHITE.getCor());
					// row is a view index, and after sorting or quick filtering it no longer
					// equals the position in the data source. It is mapped back to the
					// UnicoTableModelTwo row before the record is read.
					int rowActual = TableModelWrapperUtils.getActualRowAt(getModel(), row,
							UnicoTableModelTwo.class);
					ConciliacaoRecebimento c = getFonteDados().get(rowActual);
					// Rows already CONCILIADO or DESCONSIDERADO never show red divergences. Only
					// the column whose name matches the status caption takes the status color;
					// every other cell stays white.
					if (c.getStatusConciliacaoRecebimento().in(StatusConciliacaoRecebimento.CONCILIADO,
							StatusConciliacaoRecebimento.DESCONSIDERADO)) {
						((Component) comp).setBackground(UnicoPaletaCor.WHITE.getCor());
						if (getColumnName(column).equalsIgnoreCase(UnicoStatusBar.IIiiIiiiiIIii(""))) {
							((Component) comp).setBackground(
									getCorStatusRecebimento(c.getStatusConciliacaoRecebimento()));
						}
					} else {
						// Open rows. The due-date columns turn red when either date is missing or
						// the two dates differ, so a row with no previsão date is always flagged
						// there.
						if (isColunaVencimento(getColumnModel(), column)) {
							if (c.getVencimentoSistema() == null || c.getDataPrevisao() == null
									|| !c.getVencimentoSistema().equals(c.getDataPrevisao())) {
								((Component) comp).setBackground(UnicoPaletaCor.RED.getCor());
							}
						} else if (isColunaValorVenda(getColumnModel(), column)) {
							// Each helper matches two column identifiers, and both get the same
							// per-row result. A value mismatch therefore colors the system column
							// and the informed column of the pair together. The comparison itself
							// is delegated to isValoresIguais with TOLERANCIA.
							if (!ConciliacaoRecebimentoRN.getInstance().isValoresIguais(
									c.getValorBrutoSistema(), c.getValorBruto(), TOLERANCIA)) {
								((Component) comp).setBackground(UnicoPaletaCor.RED.getCor());
							}
						} else if (isColunaTaxa(getColumnModel(), column)) {
							if (!ConciliacaoRecebimentoRN.getInstance().isValoresIguais(
									c.getTaxaPercentualSistema(), c.getTaxaPercentual(), TOLERANCIA)) {
								((Component) comp).setBackground(UnicoPaletaCor.RED.getCor());
							}
						} else if (isColunaValorTaxa(getColumnModel(), column)) {
							if (!ConciliacaoRecebimentoRN.getInstance().isValoresIguais(
									c.getValorTaxaSistema(), c.getValorTaxa(), TOLERANCIA)) {
								((Component) comp).setBackground(UnicoPaletaCor.RED.getCor());
							}
						} else if (isColunaTarifa(getColumnModel(), column)) {
							if (!ConciliacaoRecebimentoRN.getInstance().isValoresIguais(
									c.getTarifaTransacaoSistema(), c.getTarifaTransacao(), TOLERANCIA)) {
								((Component) comp).setBackground(UnicoPaletaCor.RED.getCor());
							}
						} else if (isColunaValorLiquido(getColumnModel(), column)) {
							if (!ConciliacaoRecebimentoRN.getInstance().isValoresIguais(
									c.getValorLiquidoSistema(), c.getValorLiquido(), TOLERANCIA)) {
								((Component) comp).setBackground(UnicoPaletaCor.RED.getCor());
							}
						} else if (isColunaAntecipacao(getColumnModel(), column)) {
							if (!ConciliacaoRecebimentoRN.getInstance().isValoresIguais(
									c.getValorTaxaAntecipacaoSistema(), c.getValorTaxaAntecipacao(),
									TOLERANCIA)) {
								((Component) comp).setBackground(UnicoPaletaCor.RED.getCor());
							}
						} else if (isColunaStatus(getColumnModel(), column)) {
							((Component) comp).setBackground(
									getCorStatusRecebimento(c.getStatusConciliacaoRecebimento()));
						} else {
							((Component) comp).setBackground(UnicoPaletaCor.WHITE.getCor());
						}
					}
					return super.getCellRenderer(row, column);
				}
			};
			tableConciliacaoRecebimento.getSelectionModel().addListSelectionListener(lse -> {
				// With no row selected (index -1) nothing is touched, and the buttons keep
				// whatever state they had.
				if (getTableConciliacao().getSelectedRow() > -1) {
					// The selected view row is translated through the quick filter's display model
					// to the underlying UnicoTableModelTwo, whose data source then yields the
					// record.
					int rowActual = TableModelWrapperUtils.getActualRowAt(
							getTxtFiltro().getDisplayTableModel(),
							getTxtFiltro().getTable().getSelectedRow(), UnicoTableModelTwo.class);
					ConciliacaoRecebimento c = (ConciliacaoRecebimento) ((UnicoTableModelTwo) TableModelWrapperUtils
							.getActualTableModel(getTxtFiltro().getDisplayTableModel(),
									UnicoTableModelTwo.class))
							.getFonteDados().get(rowActual);
					// All flags start false, so a null record disables every button below.
					boolean isVisualizarDocumento = false;
					boolean isGerarLancamentoAtivado = false;
					boolean isDesconsiderarAtivado = false;
					boolean isExcluirVendaAtivado = false;
					boolean isReenviar = false;
					if (c != null) {
						Long idFinanceiro = c.getIdFinanceiro();
						Long idContaCorrente = c.getIdContaCorrente();
						Long idContaCorrenteLancamento = c.getIdContaCorrenteLancamento();
						StatusConciliacaoRecebimento statusConciliacaoRecebimento = c
								.getStatusConciliacaoRecebimento();
						// Enabled unless both ids are null or zero. For example, idFinanceiro 0
						// and idContaCorrenteLancamento 15 enables viewing, because a
						// current-account entry exists.
						isVisualizarDocumento = !(Util.longNullOuZero(idFinanceiro)
								&& Util.longNullOuZero(idContaCorrenteLancamento));
						// Generating a launch needs an ADVERTENCIA row that has neither a
						// financial id nor a current-account id yet.
						isGerarLancamentoAtivado = StatusConciliacaoRecebimento.ADVERTENCIA
								.equals(statusConciliacaoRecebimento)
								&& Util.longNullOuZero(idFinanceiro) && Util.longNullOuZero(idContaCorrente);
						isDesconsiderarAtivado = StatusConciliacaoRecebimento.NAO_LOCALIZADO
								.equals(statusConciliacaoRecebimento);
						// Chained assignment, so delete and resend always share one value:
						// NAO_LOCALIZADO plus at least one linked id. For example, NAO_LOCALIZADO
						// with idFinanceiro 7 enables both, while NAO_LOCALIZADO with both ids
						// zero enables only Desconsiderar.
						isReenviar = isExcluirVendaAtivado = StatusConciliacaoRecebimento.NAO_LOCALIZADO
								.equals(statusConciliacaoRecebimento)
								&& (!Util.longNullOuZero(idFinanceiro)
										|| !Util.longNullOuZero(idContaCorrenteLancamento));
					}
					// The buttons belong to the transaction object returned by getTransacao. The
					// cast means this view only works with a ConciliacaoRecebimentoTransacao and
					// would throw ClassCastException with any other type.
					ConciliacaoRecebimentoTransacao transacaoAtual = (ConciliacaoRecebimentoTransacao) getTransacao();
					transacaoAtual.getBotaoVisualizarDocumento()
							.setEnabled(isVisualizarDocumento);
					transacaoAtual.getBotaoGerarLancamento().setEnabled(isGerarLancamentoAtivado);
					transacaoAtual.getBtnDesconsiderarRecebimento().setEnabled(isDesconsiderarAtivado);
					transacaoAtual.getBtnExcluirVendaEnviada().setEnabled(isExcluirVendaAtivado);
					transacaoAtual.getBtnReenviarVendas().setEnabled(isReenviar);
				}
			});
			// AUTO_RESIZE_OFF makes the columns keep their preferred widths (several run to 550),
			// so the table scrolls horizontally instead of squeezing them.
			tableConciliacaoRecebimento.setPreferredScrollableViewportSize(new Dimension(800, 500));
			tableConciliacaoRecebimento.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tableConciliacaoRecebimento.setSortable(true);
			tableConciliacaoRecebimento.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// The field is assigned before this call, so the getTableConciliacao calls made inside
			// the configuration return this instance instead of creating another table.
			configuraTableConciliacao();
		}
		return tableConciliacaoRecebimento;
	}

	/**
	 * Maps a status to its palette color for the status cells. CONCILIADO_COM_DIVERGENCIAS shares
	 * green with CONCILIADO, and any constant not listed falls back to white.
	 */
	final Color getCorStatusRecebimento(StatusConciliacaoRecebimento statusConciliacaoRecebimento) {
		switch (statusConciliacaoRecebimento) {
		case CANCELAMENTO_PENDENTE:
			return UnicoPaletaCor.RED.getCor();
		case CONCILIADO_COM_DIVERGENCIAS:
		case CONCILIADO:
			return UnicoPaletaCor.GREEN.getCor();
		case PAGAMENTO_PENDENTE:
		case ADVERTENCIA:
			return UnicoPaletaCor.YELLOW.getCor();
		case PENDENTE:
		case NAO_LOCALIZADO:
		case DESCONSIDERADO:
			return UnicoPaletaCor.GRAY.getCor();
		default:
			return UnicoPaletaCor.WHITE.getCor();
		}
	}

	/**
	 * Checkbox header for column 0. It starts unchecked and, via setPermanecerSelecaoAoAtualizar,
	 * is set to keep its selection when the grid is refreshed.
	 */
	public UnicoCheckboxTableHeader getCheckHeader() {
		if (checkHeader == null) {
			checkHeader = new UnicoCheckboxTableHeader(getTableConciliacao());
			checkHeader.setPermanecerSelecaoAoAtualizar(true);
			checkHeader.setNomeColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
			checkHeader.setSelecao(false);
		}
		return checkHeader;
	}

	private UnicoCheckboxTableHeader checkHeader;

	/**
	 * Defines the grid columns in order. configuraTableConciliacao matches this list to the
	 * table's columns by position, so inserting, removing or reordering an entry shifts every
	 * later index. A fresh list, with new renderer instances, is built on each call.
	 */
	public List<UnicoTableModelTwoColuna> getColunasConciliacaoRecebimento() {

		BigDecimalCellRenderer bigDecimalCellRendererTwoDigts = new BigDecimalCellRenderer(2, 2);
		LocalDateCellRenderer localDateCellRenderer = new LocalDateCellRenderer("");

		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

		// Selection column with the JIDE boolean checkbox renderer and editor. Its width is later
		// pinned to 30 in configuraTableConciliacao.
		colunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), "", 30,
				new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		// The optional branch column pushes every later column one position to the right. The
		// isColuna helpers compare identifiers, not indices, so the coloring is unaffected by the
		// shift.
		if (isMostraFilial) {
			colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
					ProcessoManager.IIiiIiiiiIIii(""), 25));
		}
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 100,
				new EnumCellRenderer(TipoDocumentoConciliacao.class), null));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 150));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 80, localDateCellRenderer));
		colunas.add(
				new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
						ProcessoManager.IIiiIiiiiIIii(""), 80));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 55));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 130));
		// From here the columns carry a sixth argument, a group name. configuraTableConciliacao
		// uses it to build the nested header groups over consecutive columns.
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 75, localDateCellRenderer, null,
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, localDateCellRenderer, null,
				ProcessoManager.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 75, bigDecimalCellRendererTwoDigts, null,
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, bigDecimalCellRendererTwoDigts, null,
				ProcessoManager.IIiiIiiiiIIii("")));
		
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 75, bigDecimalCellRendererTwoDigts, null,
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, bigDecimalCellRendererTwoDigts, null,
				ProcessoManager.IIiiIiiiiIIii("")));
		
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 75, bigDecimalCellRendererTwoDigts, null,
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, bigDecimalCellRendererTwoDigts, null,
				ProcessoManager.IIiiIiiiiIIii("")));
		
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 75, bigDecimalCellRendererTwoDigts, null,
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, bigDecimalCellRendererTwoDigts, null,
				ProcessoManager.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 75, bigDecimalCellRendererTwoDigts, null,
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, bigDecimalCellRendererTwoDigts, null,
				ProcessoManager.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 75, bigDecimalCellRendererTwoDigts, null,
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""),
				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, bigDecimalCellRendererTwoDigts, null,
				ProcessoManager.IIiiIiiiiIIii("")));

		// Status column shown through EnumCellRenderer. The renderer override paints its
		// background with getCorStatusRecebimento.
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 185, new EnumCellRenderer(StatusConciliacaoRecebimento.class)));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 550));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), 550));
		return colunas;

	}
	
	/**
	 * Default start is eight days before today and the default end is yesterday. For example, on
	 * day 20 of a month the range is day 12 to day 19. This range stays until the period combo
	 * changes.
	 */
	public UnicoDateField getDataInicialFiltro() {
		if (dataInicialFiltro == null) {
			dataInicialFiltro = new UnicoDateField(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
			dataInicialFiltro.setValor(DataHoraFactory.getData().minusDays(8));
		}
		return dataInicialFiltro;
	}

	public UnicoDateField getDataFinalFiltro() {
		if (dataFinalFiltro == null) {
			dataFinalFiltro = new UnicoDateField(ProcessoManager.IIiiIiiiiIIii(""));
			dataFinalFiltro.setValor(DataHoraFactory.getData().minusDays(1));
		}
		return dataFinalFiltro;
	}

	public UnicoEnumComboBox<StatusConciliacaoRecebimento> getComboStatusFiltro() {
		if (comboStatusFiltro == null) {
			comboStatusFiltro = new UnicoEnumComboBox<>(StatusConciliacaoRecebimento.class,
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}
		return comboStatusFiltro;
	}

	public UnicoEnumComboBox<PeriodoFiltroConciliacao> getComboFiltroPeriodo() {
		if (comboFiltroPeriodo == null) {
			comboFiltroPeriodo = new UnicoEnumComboBox<>(PeriodoFiltroConciliacao.class,
					ProcessoManager.IIiiIiiiiIIii(""));
			// The default is set before the item listener is attached, so selecting it does not
			// run setPeriodoFiltro or overwrite the default dates above.
			comboFiltroPeriodo.setValorDefault(PeriodoFiltroConciliacao.PERIODO);
			comboFiltroPeriodo.addItemListener(itemEvent -> {
				if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
					setPeriodoFiltro((PeriodoFiltroConciliacao) itemEvent.getItem());
				}
			});
		}
		return comboFiltroPeriodo;
	}

	/**
	 * Date fields are editable only for PERIODO. Every choice sets the end date to today,
	 * including PERIODO. Presets move the start back: on day 20 of a month, ONTEM gives 19 to 20,
	 * ULTIMOS_7_DIAS gives 13 to 20 and ULTIMOS_30_DIAS gives 30 days earlier. PERIODO keeps the
	 * current start.
	 */
	private void setPeriodoFiltro(PeriodoFiltroConciliacao periodoFiltroConciliacao) {
		getDataInicialFiltro().setEnabled(PeriodoFiltroConciliacao.PERIODO.equals(periodoFiltroConciliacao));
		getDataFinalFiltro().setEnabled(PeriodoFiltroConciliacao.PERIODO.equals(periodoFiltroConciliacao));
		getDataFinalFiltro().setValor(DataHoraFactory.getData());
		if (PeriodoFiltroConciliacao.ONTEM.equals(periodoFiltroConciliacao)) {
			getDataInicialFiltro().setValor(DataHoraFactory.getData().plusDays(-1));
		} else if (PeriodoFiltroConciliacao.ULTIMOS_7_DIAS.equals(periodoFiltroConciliacao)) {
			getDataInicialFiltro().setValor(DataHoraFactory.getData().plusDays(-7));
		} else if (PeriodoFiltroConciliacao.ULTIMOS_30_DIAS.equals(periodoFiltroConciliacao)) {
			getDataInicialFiltro().setValor(DataHoraFactory.getData().plusDays(-30));
		}
	}

	public UnicoFilialComboBox getComboFilialFiltro() {
		if (comboFilialFiltro == null) {
			// Items come from the licensed, enabled branches of the current session through the
			// load listener. All of them start selected, so the default query covers every branch.
			comboFilialFiltro = new UnicoFilialComboBox(null, "", null, false);
			comboFilialFiltro
					.setCarregarComboboxListener(() -> ConfiguracaoConciliadoraRecebimentoFilialRN
							.getInstance().getComboFiliaisLicenciadasHabilitadas(
									Contexto.getInstance().getSessao()));
			comboFilialFiltro.selecionarTodos();
		}
		return comboFilialFiltro;
	}

	public UnicoEnumComboBox<TipoLancamentoRecebimento> getComboTipoLancamentoRecebimento() {
		if (comboTipoLancamentoRecebimento == null) {
			comboTipoLancamentoRecebimento = new UnicoEnumComboBox<>(TipoLancamentoRecebimento.class,
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}
		return comboTipoLancamentoRecebimento;
	}

	private UnicoButton getBtnFiltrar() {
		if (btnFiltrar == null) {
			btnFiltrar = new UnicoButton(ProcessoManager.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			// The filter button's only action is a full reload through filtrarGrid.
			btnFiltrar.addActionListener(e -> filtrarGrid());
		}
		return btnFiltrar;
	}

	public void filtrarGrid() {
		// The quick text filter is cleared and reapplied empty first, so rows from the new query
		// are not hidden by text typed against the old result.
		getTxtFiltro().setText(null);
		getTxtFiltro().applyFilter(null);
		Util.espera(500);
		// The query, the table update and the reconfiguration are queued to run on the Swing event
		// thread, in this order.
		SwingUtilities.invokeLater(() -> {
			List<ConciliacaoRecebimento> dadosGridConciliacaoRecebimento = ConciliacaoRecebimentoRN
					.getInstance().getDadosGridConciliacaoRecebimento(getDataInicialFiltro().getLocalDate(),
							getDataFinalFiltro().getLocalDate(), getComboStatusFiltro().getValor(),
							getComboFilialFiltro().getListaIdSelecionado(),
							getComboTipoLancamentoRecebimento().getValor());

			// Rows are shown in ascending emission order before any user sort, and the sorted copy
			// replaces the table's data source.
			getTableConciliacao().setFonteDados(dadosGridConciliacaoRecebimento.stream()
					.sorted(Comparator.comparing(ConciliacaoRecebimento::getEmissao))
					.collect(Collectors.toList()));
			getTableConciliacao().fireTableDataChanged();

			// Rewrapping the model can rebuild the columns, so this must run after the data is
			// set. The legend runs last because it reads the new data source.
			configuraFiltroConciliacao();
			atualizaLabelCriticas();
		});
	}

	/**
	 * The isColuna helpers compare the column identifiers assigned in configuraTableConciliacao,
	 * so they give correct answers only after that configuration has run on the current column
	 * model.
	 */
	final boolean isColunaVencimento(TableColumnModel columnModel, int columnIndex) {
		return columnModel.getColumn(columnIndex).getIdentifier().equals(ProcessoManager.IIiiIiiiiIIii(""))
				|| columnModel.getColumn(columnIndex).getIdentifier()
						.equals(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
	}

	/**
	 * Allowed-difference argument passed to every isValoresIguais check in the renderer.
	 */
	static final BigDecimal TOLERANCIA = new BigDecimal(ProcessoManager.IIiiIiiiiIIii(""));

	final boolean isColunaValorVenda(TableColumnModel columnModel, int columnIndex) {
		return columnModel.getColumn(columnIndex).getIdentifier().equals(ProcessoManager.IIiiIiiiiIIii(""))
				|| columnModel.getColumn(columnIndex).getIdentifier()
						.equals(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
	}

	final boolean isColunaTaxa(TableColumnModel columnModel, int columnIndex) {
		return columnModel.getColumn(columnIndex).getIdentifier().equals(ProcessoManager.IIiiIiiiiIIii(""))
				|| columnModel.getColumn(columnIndex).getIdentifier()
						.equals(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
	}

	final boolean isColunaValorTaxa(TableColumnModel columnModel, int columnIndex) {
		return columnModel.getColumn(columnIndex).getIdentifier().equals(ProcessoManager.IIiiIiiiiIIii(""))
				|| columnModel.getColumn(columnIndex).getIdentifier()
						.equals(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
	}

	final boolean isColunaTarifa(TableColumnModel columnModel, int columnIndex) {
		return columnModel.getColumn(columnIndex).getIdentifier().equals(ProcessoManager.IIiiIiiiiIIii(""))
		|| columnModel.getColumn(columnIndex).getIdentifier()
				.equals(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
	}
	
	final boolean isColunaValorLiquido(TableColumnModel columnModel, int columnIndex) {
		return columnModel.getColumn(columnIndex).getIdentifier().equals(ProcessoManager.IIiiIiiiiIIii(""))
				|| columnModel.getColumn(columnIndex).getIdentifier()
						.equals(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
	}

	final boolean isColunaAntecipacao(TableColumnModel columnModel, int columnIndex) {
		return columnModel.getColumn(columnIndex).getIdentifier().equals(ProcessoManager.IIiiIiiiiIIii(""))
				|| columnModel.getColumn(columnIndex).getIdentifier()
						.equals(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
	}

	/**
	 * Unlike the paired helpers, the status check matches a single identifier.
	 */
	final boolean isColunaStatus(TableColumnModel columnModel, int columnIndex) {
		return columnModel.getColumn(columnIndex).getIdentifier().equals(ProcessoManager.IIiiIiiiiIIii(""));

	}

	/**
	 * Fixed-size bordered box for the legend. Its background and the label text come from
	 * atualizaLabelCriticas after each reload.
	 */
	public UnicoPanel getPanelLegendaCriticas() {
		if (panelLegendaCriticas == null) {
			panelLegendaCriticas = new UnicoPanel(new BorderLayout());
			panelLegendaCriticas.setBorder(BorderFactory.createEtchedBorder());
			panelLegendaCriticas.setPreferredSize(new Dimension(250, 25));
			panelLegendaCriticas.add(getLabelLegendaCriticas(), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}
		return panelLegendaCriticas;
	}

	public JLabel getLabelLegendaCriticas() {
		if (labelLegendaCriticas == null) {
			labelLegendaCriticas = new JLabel();
			labelLegendaCriticas.setHorizontalTextPosition(SwingConstants.CENTER);
			labelLegendaCriticas.setHorizontalAlignment(SwingConstants.CENTER);
			labelLegendaCriticas
					.setFont(new Font(labelLegendaCriticas.getFont().getName(), Font.BOLD, 13));
		}
		return labelLegendaCriticas;
	}

	/**
	 * Sends the status of every row in the data source, not just those the quick filter leaves
	 * visible, to buscarStatusGrid. The returned summary supplies the legend color and text.
	 */
	public void atualizaLabelCriticas() {
		StatusConciliacaoGrid grid = ConciliacaoRecebimentoRN.getInstance()
				.buscarStatusGrid(getTableConciliacao().getFonteDados().stream()
						.map(ConciliacaoRecebimento::getStatusConciliacaoRecebimento).collect(
								Collectors.toList()));
		getPanelLegendaCriticas().setBackground(grid.getCor().getCor());
		getLabelLegendaCriticas().setText(grid.getDescricao());
	}

	/**
	 * Created over the table's model as it is at first call, with wildcards and object conversion
	 * enabled. configuraFiltroConciliacao later points it at the current table and model.
	 */
	public QuickTableFilterField getTxtFiltro() {
		if (this.txtFiltro == null) {
			this.txtFiltro = new QuickTableFilterField(getTableConciliacao().getModel());
			this.txtFiltro.setWildcardEnabled(true);
			this.txtFiltro.setObjectConverterManagerEnabled(true);
			this.txtFiltro.setPreferredSize(new Dimension(475, 20));
		}
		return this.txtFiltro;
	}

	/**
	 * Points the quick filter at the table and its current model, then shows the filter's display
	 * model in the table. Setting a new model can rebuild the columns, so the header, widths,
	 * identifiers and groups are reapplied right after.
	 */
	private void configuraFiltroConciliacao() {
		getTxtFiltro().setTable(getTableConciliacao());
		getTxtFiltro().setTableModel(getTableConciliacao().getModel());
		getTableConciliacao().setModel(getTxtFiltro().getDisplayTableModel());
		configuraTableConciliacao();
	}

	private void configuraTableConciliacao() {
		// Column 0 gets the checkbox header and a fixed width of 30, regardless of the list's own
		// preferred width.
		getTableConciliacao().getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeader());
		getTableConciliacao().getColumnModel().getColumn(0).setMinWidth(30);
		getTableConciliacao().getColumnModel().getColumn(0).setMaxWidth(30);
		
		getTableConciliacao().getColumnModel().getColumn(0).setIdentifier("");
		String nomeGrupo = "";
		TableColumnGroup group = null;
		int i = 0;
		// Agrupa no cabeçalho as colunas consecutivas com o mesmo nome de grupo
		for (UnicoTableModelTwoColuna coluna : getColunasConciliacaoRecebimento()) {
			// Column 0 keeps the identifier set just above. Every other column takes the name from
			// the list entry at the same position, which the isColuna helpers then match.
			if (i > 0) {
				getTableConciliacao().getColumnModel().getColumn(i).setIdentifier(coluna.getNome());
			}
			getTableConciliacao().getColumnModel().getColumn(i)
					.setPreferredWidth(coluna.getTamanho());
			// Any grouped column switches the table to a nested header before groups are added.
			if (coluna.getNomeGrupo() != null) {
				if (!getTableConciliacao().isNestedTableHeader()) {
					getTableConciliacao().setNestedTableHeader(true);
				}
				// A new group starts when the name differs from the last one seen. Ungrouped
				// columns do not reset nomeGrupo, so a later column with the same name as the
				// previous group joins that earlier group.
				if (!coluna.getNomeGrupo().equals(nomeGrupo)) {
					group = new TableColumnGroup(
							ProcessoManager.IIiiIiiiiIIii("") + coluna.getNomeGrupo()
									+ ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
					nomeGrupo = coluna.getNomeGrupo();
					// The group is attached to the header only when the header is a
					// NestedTableHeader. Columns are still added to the group below.
					if (getTableConciliacao().getTableHeader() instanceof NestedTableHeader) {
						final NestedTableHeader tableHeader = (NestedTableHeader) getTableConciliacao()
								.getTableHeader();
						tableHeader.addColumnGroup(group);
						tableHeader.repaint();
					}
				}
				if (group != null) {
					group.add(getTableConciliacao().getColumnModel().getColumn(i));
				}
			}
			i++;
		}
	}

}
