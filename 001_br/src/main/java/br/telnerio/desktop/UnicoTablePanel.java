/*
 * Shows the rows of a grid controller in a Swing table and supports two modes. In non-paginated
 * mode a JIDE quick filter field and an auto-filter header filter the loaded rows in memory. In
 * paginated mode the panel builds lists of Condicao from the quick field, the advanced filter
 * window and any extra listeners, hands them to the controller and reloads the model. A grid
 * controller must be set (setRegraNegocio or setGridControler) before createTable, which builds
 * the model, the table, the header and the surrounding panels. After each data change the
 * registered row listeners scan every row and write their changes back; an optional totalizer sums
 * BigDecimal columns into a one-row footer table whose column widths follow the main table. Grid
 * views let the user switch, reset or delete column layouts, and each of these goes through
 * reconfigurarTablePanel.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.VisaoGridCommonRN;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.grid.JanelaFiltroAvancadoGrid2;
import br.telnerio.desktop.grid.UnicoTextFieldFiltroPaginado;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.swing.JideLabel;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.UIResource;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Most methods dereference gridControler, model and table without null checks, so they need
 * createTable to have run on a panel whose controller is already set.
 */
@SuppressFBWarnings(value = {"SE_BAD_FIELD"}, justification = "Código foi deixado por garantia")
public class UnicoTablePanel<RN extends AbstractRegraNegocio> extends JPanel implements TableComVisao {
	
	public static final long serialVersionUID = -3030562550641832813L;

	// Built in initTable. Its fireTableDataChanged override reapplies the quick filter text and
	// schedules the row listeners, so every reload passes through both.
	private UnicoGridModel model;

	// Supplies columns, row data, paging conditions and views. setGridControler also passes it on
	// to the model.
	private GridControler<RN> gridControler;
	
	// Created on the first call to getMapRenderer.
	private Map<String, TableCellRenderer> mapRenderer;
	
	// Counted by configuraColunasTable and reset to 0 by reconfigurarTablePanel before a recount.
	// While it is 0, executarListenersLinhas does nothing.
	private int colunasVisiveis;
	
	// Used only in non-paginated mode. Its display table model wraps model and becomes the table's
	// model.
	private QuickTableFilterField quickTxtPesquisa;
    // Paginated-mode search field. Its getFiltro result becomes the quick conditions.
    private UnicoTextFieldFiltroPaginado txtFiltroPaginado;
    private UnicoTextField txtPesquisa;
    private UnicoButton btnFiltroAvancado;
    private UnicoButton btnAplicarFiltro;
    private UnicoButton btnLimparFiltros;
    private UnicoCheckBox chkCarregarTudo;
	
	private UnicoTable table;
	
	private AutoFilterTableHeader header;

	private JideLabel labelRegistros;
	
	private UnicoLabel labelPesquisa;

	private UnicoPanel panelCabecalho;
	
	private JPanel panelCabecalhoPai;

	private UnicoPanel panelFiltro;
	
	// Created on first request. It defers to the EDT, clears the advanced conditions and applies
	// the quick filter.
	private transient ActionListener acaoFiltroGridPaginado;
	
	// Items last confirmed in the advanced filter window, passed back to it to repopulate it.
	// limparFiltro clears them.
	private transient List<ItemFiltro> listaFiltrosGridPaginada = new ArrayList<>();
	
	private JPanel panelRodape;

	// Applied last to every rendered cell, after the line style and the default background.
	private transient UnicoConfiguradorTableCellRenderer configuradorTableCellRenderer = null;
	
	// Passed to configurarEstiloCelula for each cell the table renders.
	private transient UnicoConfiguradorTableCellRenderer configuradorEstiloLinha = null;
	
	// Order matters for inicioCarga and finalCarga. For carregaLinha the totalizer is always run
	// after all the others, whatever its position in this list.
	private transient List<UnicoTableListener> unicoTableListeners = new ArrayList<>();
	
	private JPanel panelSul;
	
	// One-row totals table. It stays null until doUseTotalizador, and every footer step checks for
	// that.
	private JTable tableFooter = null;
	
	private UnicoButton btnRefresh;
	
	private Map<Integer, BigDecimal> valoresTotalizador;
	
	private transient CustomizadorJanelaConfiguracaoGrid customizadorJanelaConfiguracaoGrid;

	private transient UnicoConfiguradorColunaPopupMenuCustomizer2 configuradorColunaPopupMenuCustomizer;

	private UnicoAutoCompletionComboBox comboVisao;

	private UnicoPanel panelVisao;

	// Current mode. The "load all" checkbox and aplicarFiltroPaginado change it, while
	// paginadoOriginal keeps the mode read from the controller in initTable.
	private boolean paginado;
	
	// Decides which clearing path limparFiltro takes, because the header, search field and filter
	// buttons were built for the original mode.
	private boolean paginadoOriginal;
	
	// When true, Enter in either search field moves focus to the table, provided the model has
	// rows.
	private boolean focoTablePaginadoEnter = true;
	
	// Set before saving so that salvarConfiguracaoTable runs at most once per panel, even if the
	// save throws.
	private boolean configuracaoSalva;
	
	private boolean gridAlterada;

	// When true, each listener scan runs on a new thread instead of the EDT and is not coalesced.
	private boolean executarListenersEmThread;

	// When false, atualizaColunasSQL leaves the column list exactly as given.
	private boolean utilizarAtualizarColunas = true;

	// True while a scan is queued on the EDT, so repeated requests in the same pass produce a
	// single scan.
	private boolean varreduraAgendada;

	// Skipped in the main listener loop and called after the others, so the totals include the
	// values they changed.
	private UnicoTableListener listenerTotalizador;

	// After either filter button runs, at most one of these two lists is non-empty, because each
	// button clears the other's conditions.
	private List<Condicao> condicoesFiltroRapido = new ArrayList<>();

	private List<Condicao> condicoesFiltroAvancado = new ArrayList<>();

	private List<Coluna> colunasCustomozavel = new ArrayList<>();

	private List<UnicoTablePaginadoLimparFiltroListener> listnersLimparFiltroPaginadoExtra;

	private List<UnicoTablePaginadoCondicaoListener> listnersCondicaoFiltroPaginadoExtra;

	// Replaces only look-and-feel default backgrounds of unselected cells, not colors set by the
	// style configurator.
	private Color backgroundCellRenderer = Color.WHITE;

	// When set, it takes priority over the resolution-based size of the quick search field.
	private Dimension dimensionTxtPesquisa;

	public UnicoTablePanel() {
		super();
	}

	// initTable overwrites this flag with the controller's value, so it matters only for calls
	// made before createTable.
	public UnicoTablePanel(boolean paginado) {
		super();
		this.paginado = paginado;
	}

	// Normalizes the controller's column list in place before the table is built from it.
	public void createTable() {
		atualizaColunasSQL(getGridControler().getColunas());
		initTable();
	}
	
	// The order matters. Filters are cleared and the visible count reset before the new columns
	// are applied, and the model structure is rebuilt before configuraColunasTable, which
	// addresses table columns by position and needs them to match the new list already.
	@Override
	public void reconfigurarTablePanel(List<ColunaSQL> colunas, String nomeVisao, boolean visaoDefault) {
		if(header != null) {
			header.clearFilters();
		}
		colunasVisiveis = 0;
		atualizaColunasSQL(colunas);
		this.gridControler.reconfigurarColunas(colunas, nomeVisao, visaoDefault);
		
		if(paginado){
			getTxtFiltroPaginado().setColunas(colunas);
		} 
		model.atualizarDadosEstrutura();
		configuraColunasTable();
		reconfigurarTableFootter();
	}

	// Replaces each entry of the given list in place. A customizable column from the controller
	// wins; otherwise the business rule adjusts the column for the current session. In createTable
	// the list is the controller's own list, so the controller sees the result.
	private void atualizaColunasSQL(List<ColunaSQL> colunas) {
		if(!utilizarAtualizarColunas) {
			return;
		}
		for (int i = 0; i < colunas.size(); i++) {
			ColunaSQL c = colunas.get(i);

			ColunaSQL colunaSQL;
			ColunaCustomizavelGrid customizavel = getGridControler().getColunaCustomizavel(c);
			if (customizavel != null) {
				colunaSQL = customizavel.getColunaCustomizavel(c);
			} else {
				colunaSQL = getGridControler().getRegraNegocio().atualizaColunaSQLGrid(Contexto.getInstance().getSessao(), c);
			}
			
			colunas.set(i, colunaSQL);
			
		}
	}

	// The checkbox column shifts every SQL column one position to the right; with a checkbox, SQL
	// column 0 is table column 1. Hidden columns are squeezed to width 0 instead of removed, so
	// positions stay aligned with the SQL list.
	private void configuraColunasTable() {
		int incremento = gridControler.isUsarCheckbox() ? 1 : 0;

		int count = 0;

		for (int i = 0; i < gridControler.getColunas().size(); i++) {
			int j = count + incremento;
			ColunaSQL colunaSQL = gridControler.getColunas().get(i);
			table.getColumnModel().getColumn(j).setPreferredWidth(colunaSQL.getTamanho());
			table.getColumnModel().getColumn(j).setIdentifier(Util.getAliasColunaSQL(colunaSQL));

			if (!colunaSQL.isVisivel()) {
				esconderColunaTabela(Util.getAliasColunaSQL(colunaSQL));
			} else {
				++colunasVisiveis;
			}

			count++;
		}

		List<String> displayNames;
		// The quick filter searches only visible columns that allow quick search. Its indices use
		// the same checkbox offset, so SQL column 2 becomes index 3.
		if (!paginado) {
			List<Integer> columnIndices = new ArrayList<>();
			displayNames = new ArrayList<>();

			for (int i = 0; i < gridControler.getColunas().size(); i++) {
				ColunaSQL colunaSQL = gridControler.getColunas().get(i);
				boolean visivel = colunaSQL.isVisivel();
				if (visivel && !colunaSQL.isNaoUtilizarPesquisaRapida()) {
					columnIndices.add(i + incremento);
					displayNames.add(colunaSQL.getDescricao());
				}
			}

			// Both settings are set to null before the new arrays, so neither is left holding the
			// previous configuration while the other is replaced.
			getQuickTxtPesquisa().setDisplayNames(null);
			getQuickTxtPesquisa().setColumnIndices(null);
			getQuickTxtPesquisa().setDisplayNames(displayNames.toArray(new String[] {}));
			getQuickTxtPesquisa().setColumnIndices(columnIndices.stream().mapToInt(Integer::intValue).toArray());
		} else {
			getTable().setColunasParaOrdenarAoClicarColuna();
		}

		// The checkbox column is fixed at 30 px. Its empty identifier is what
		// setMarcaLinhaListener searches for.
		if (gridControler.isUsarCheckbox()) {
			table.getColumnModel().getColumn(0).setHeaderRenderer(new UnicoCheckboxTableHeader(table));
			table.getColumnModel().getColumn(0).setIdentifier("");
			table.getColumnModel().getColumn(0).setResizable(false);
			
			table.getColumnModel().getColumn(0).setMinWidth(30);
			table.getColumnModel().getColumn(0).setMaxWidth(30);
			table.getColumnModel().getColumn(0).setPreferredWidth(30);

		} else if (table.getColumnModel().getColumn(0).getHeaderRenderer() instanceof UnicoCheckboxTableHeader) {
			table.getColumnModel().getColumn(0).setHeaderRenderer(new DefaultTableCellRenderer());
		}
	}
	
	// Impede que a coluna de seleção (checkbox) seja arrastada para outra posição
	private void bloquearArrasteColunaSelecao() {
		// Without a checkbox column there is nothing to pin, so no listener is installed.
		if(!gridControler.isUsarCheckbox()) {
			return;
		}
		JTableHeader tableHeader = table.getTableHeader();
		
		MouseAdapter listener = new MouseAdapter() {
			// Holds the header's reordering setting from before the press, so that it can be
			// restored on release.
			private boolean reordenacaoPermitida = tableHeader.getReorderingAllowed();
			
			// A press on view column 0 turns reordering off for the rest of the gesture.
			@Override
			public void mousePressed(MouseEvent e) {
				reordenacaoPermitida = tableHeader.getReorderingAllowed();
				int col = tableHeader.getColumnModel().getColumnIndexAtX(e.getX());
				if (col == 0) {
					tableHeader.setReorderingAllowed(false); 
					cancelarArraste();
				}
			}
			
			// Runs on every drag event, so a drag of the model-0 column is reset even after it has
			// started.
			@Override
			public void mouseDragged(MouseEvent e) {
					cancelarArraste();
			}
			
			// Restores the reordering setting captured at the press, so columns other than the
			// checkbox stay movable.
			@Override
			public void mouseReleased(MouseEvent e) {
				tableHeader.setReorderingAllowed(reordenacaoPermitida);
			}
			
			// Clears the dragged column and its offset only when that column is model column 0.
			private void cancelarArraste() {
				TableColumn drag = tableHeader.getDraggedColumn();
				if (drag != null && drag.getModelIndex() == 0) {
					tableHeader.setDraggedColumn(null);
					tableHeader.setDraggedDistance(0);
				}
			}
			
		};
		tableHeader.addMouseListener(listener);
		tableHeader.addMouseMotionListener(listener);

	}

	// Gives the footer a fresh one-row model with the table's current column count, copies the
	// widths, then reruns the listeners so the totals are recomputed for the new columns.
	private void reconfigurarTableFootter() {
		if (tableFooter != null) {

			tableFooter.setModel(new DefaultTableModel(-(-1), getTable().getColumnCount()) {
				public static final long serialVersionUID = 2198403016128514748L;

				@Override
				public boolean isCellEditable(int row, int col) {
					return false;
				}
			});

			acertarTamanhoColunasTableFooter();
			
			executarListenersGrid();

		}
	}
	
	public void executaListennerCheckBox(){
		
	}

	// The mode comes from the controller here, which overrides the constructor flag;
	// paginadoOriginal is frozen at the same moment.
	private void initTable() {
		paginado = getGridControler().isPaginado();
		paginadoOriginal = getGridControler().isPaginado();
		// Every reload re-applies the quick filter text in non-paginated mode, so the filter
		// survives new data, and then schedules a listener scan.
		model = new UnicoGridModel(getGridControler()) {
			@Override
			public void fireTableDataChanged() {
				super.fireTableDataChanged();
				if(!paginado){
					getQuickTxtPesquisa().applyFilter(getQuickTxtPesquisa().getText());
				}
				executarListenersGrid();
			}
		};
		
		final TableModel tableModel;
		// In non-paginated mode the table shows the quick filter's display model, which wraps
		// model. Its filters are cleared and then marked applied before use.
		if (!paginado) {
			IFilterableTableModel filterableTableModel = getQuickTxtPesquisa().getDisplayTableModel();
			filterableTableModel.clearFilters();
			filterableTableModel.setFiltersApplied(true);
			tableModel = filterableTableModel;
		} else {
			tableModel = model;
		}
		
		table = new UnicoTable(tableModel) {

			// The controller decides editability, using the model the table actually shows, so row
			// indexes refer to the filtered rows when filtering is active.
			@Override
			public boolean isCellEditable(int row, int column) {
				if (gridControler.isEditavel(tableModel, row,column)) {
					return true;
				}
				return false;
			}

			// A new renderer is built on each call around the controller's renderer for that cell.
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				return new UnicoTableValueCellRenderer(getGridControler().getRenderer(row, column)) {

					private static final long serialVersionUID = 6787119158523917305L;

					@Override
					public Component getComponente(boolean isSelected, Object value, Color foregroundCelula, Color backgroundCelula) {
						Component comp =  configurarEstiloCelula(gridControler, tableModel,row, column, isSelected, value,
								foregroundCelula, backgroundCelula, configuradorEstiloLinha);
						// A background that is still a UIResource is the look-and-feel default, so
						// only that case is replaced by backgroundCellRenderer. Colors chosen by
						// the style configurator are kept.
						if (!isSelected && comp.getBackground() instanceof UIResource) {
							comp.setBackground(backgroundCellRenderer); 
						}
						
						if (configuradorTableCellRenderer != null) {
							return configuradorTableCellRenderer.configurar(comp, row, column);
						}
						return comp;
					
					}

				};
			}
		};
		
		// Three keystrokes, Ctrl+A among them, are removed from the table's UI input map for the
		// ancestor-of-focus condition, so the table's UI no longer handles them there.
		InputMap uiInputMap = SwingUtilities.getUIInputMap(table,JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		uiInputMap.remove(KeyStroke.getKeyStroke(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")));
		uiInputMap.remove(KeyStroke.getKeyStroke(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")));
		uiInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK));
		table.setOptimized(true);
		table.setName(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		// Only one row can be selected; the record label reads the minimum selection index.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Sorting by the table itself is allowed only when all rows are loaded.
		table.setSortable(paginado ? false : true);
		
		if (!paginado) {
			// The auto-filter header exists only in non-paginated mode. limparFiltro uses it only
			// when paginadoOriginal is false.
			header = new AutoFilterTableHeader(table) {};

			header.addMouseListener(new MouseAdapter() {});

			header.setAutoFilterEnabled(true);
			header.setShowFilterIcon(true);
			header.setShowSortArrow(true);

			table.setTableHeader(header);

		} else {

			table.setColunasParaOrdenarAoClicarColuna();

			table.getTableHeader().addMouseListener(new MouseAdapter() {});
		}

		// Must come after the header is installed, because the listener is attached to whatever
		// table.getTableHeader() returns at this point.
		bloquearArrasteColunaSelecao();
		

		table.setPreferredScrollableViewportSize(new Dimension(200, 20));
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			// Intermediate events are ignored. The label shows a 1-based position, so selecting
			// row index 4 shows 5, and an empty selection shows 0.
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting()) {
					return;
				}
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (lsm.isSelectionEmpty()) {
					atualizaLabelRegistros(0);
				} else {
					atualizaLabelRegistros(lsm.getMinSelectionIndex() + 1);
				}
			}
		});
		
		// The header popup for column configuration and views is installed only when the
		// controller uses views. It receives the customizer that has been set so far.
		if(gridControler.isUsarVisao()) {
			TableHeaderPopupMenuInstaller tmpi = new TableHeaderPopupMenuInstaller(table);
			
			this.configuradorColunaPopupMenuCustomizer = new UnicoConfiguradorColunaPopupMenuCustomizer2(this);
			this.configuradorColunaPopupMenuCustomizer.setCustomizadorJanelaConfiguracaoGrid(this.customizadorJanelaConfiguracaoGrid);
			tmpi.addTableHeaderPopupMenuCustomizer(this.configuradorColunaPopupMenuCustomizer);
		}

		// Column widths, identifiers and the quick filter columns can only be applied once the
		// table exists.
		configuraColunasTable();
		
		
		this.setLayout(new BorderLayout());
		
		this.panelCabecalhoPai = new JPanel(new BorderLayout(1, 2));
		

		JPanel panelBotRefreshTable = new JPanel(new FlowLayout(FlowLayout.RIGHT, 1, 2));
		// F5 anywhere in this panel triggers the same action as the refresh button.
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F5, 0, getBtnRefresh().getActionPerformed());
		panelBotRefreshTable.add(getBtnRefresh());
		panelCabecalhoPai.add(panelBotRefreshTable, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));

		JScrollPane scrollPanel = new JScrollPane(table);
		// Mantém o rodapé alinhado quando a barra de rolagem vertical aparece ou some
		scrollPanel.getVerticalScrollBar().addHierarchyListener(new HierarchyListener() {
			// Example: with 6 table columns and the vertical bar shown, the footer gets a 7th
			// column fixed at 12 px, keeping the totals under their columns. When the bar is
			// hidden the footer is trimmed back to 6.
			@Override
			public void hierarchyChanged(HierarchyEvent evt) {
				JScrollBar s = (JScrollBar) evt.getSource();
				if (s.isVisible()) {
					if (tableFooter != null && tableFooter.getColumnCount() == table.getColumnCount()) {
						DefaultTableModel dtmFooter = (DefaultTableModel) tableFooter.getModel();
						dtmFooter.setColumnCount(dtmFooter.getColumnCount() + 1);
						acertarTamanhoColunasTableFooter();

						tableFooter.getColumnModel().getColumn(dtmFooter.getColumnCount() - 1).setMaxWidth(12);
						tableFooter.getColumnModel().getColumn(dtmFooter.getColumnCount() - 1).setMinWidth(12);
						tableFooter.getColumnModel().getColumn(dtmFooter.getColumnCount() - 1).setPreferredWidth(12);
					}
					
				} else {
					
					if (tableFooter != null && tableFooter.getColumnCount() > table.getColumnCount()) {
						DefaultTableModel dtmFooter = (DefaultTableModel) tableFooter.getModel();
						dtmFooter.setColumnCount(table.getColumnCount());
						acertarTamanhoColunasTableFooter();
					}
				}

			}
		});
		
		this.panelCabecalhoPai.add(getPanelCabecalho(), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		this.add(panelCabecalhoPai, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		this.add(scrollPanel, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		
		panelSul = new JPanel(new BorderLayout());
		
		// The record count label exists only in non-paginated mode, and atualizaLabelRegistros
		// updates it only in that mode.
		if (!paginado) {
			JPanel panelRegistros = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			panelRegistros.add(getLabelRegistros());
			panelSul.add(panelRegistros, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		}
		
		panelRodape = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelSul.add(panelRodape, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		add(panelSul, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		
		// Must run after the header panel exists, because it may insert the view selector into it.
		verificaSePossuiVariasVisoes();
	}

	// isOk is read right after setVisible, so the filter window is used as a modal dialog. The
	// stored items are passed back in so that it reopens with the last filter.
	private UnicoButton getBtnFiltroAvancado() {
		if (btnFiltroAvancado == null) {

			btnFiltroAvancado = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO_AVANCADO_LIMPO);

			btnFiltroAvancado.addActionListener(e -> {
				
				JanelaFiltroAvancadoGrid2 jFiltro = new JanelaFiltroAvancadoGrid2(this);
				jFiltro.populaFiltros(listaFiltrosGridPaginada);
				jFiltro.setVisible(true);
				if (jFiltro.isOk()) {
					// The icon shows whether advanced conditions are active. Quick conditions are
					// cleared so that only the advanced filter applies, and false keeps the search
					// field from being read again.
					listaFiltrosGridPaginada = jFiltro.getItensFiltro();
					List<Condicao> condicoes = jFiltro.getCondicoes();

					condicoesFiltroAvancado.clear();
					if (!Util.listNullOrEmpty(condicoes)) {
						condicoesFiltroAvancado.addAll(condicoes);
						getBtnFiltroAvancado().setIcone(IconesFactory.Botoes.FILTRO_AVANCADO_APLICADO);
					} else {
						getBtnFiltroAvancado().setIcone(IconesFactory.Botoes.FILTRO_AVANCADO_LIMPO);
					}
					condicoesFiltroRapido.clear();
					aplicarFiltroPaginado(false);
				}
			});
			btnFiltroAvancado.setFocusable(false);

		}
		return btnFiltroAvancado;
	}

	private UnicoButton getBtnLimparFiltros() {
		 
  		// Created once; Ctrl+F5 in this panel triggers the same clearing action as a click.
  		if (btnLimparFiltros == null) {

			btnLimparFiltros = new UnicoButton(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			btnLimparFiltros.setName(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			btnLimparFiltros.addActionListener(e -> acaoBtnLimparFiltros());
			btnLimparFiltros.setFocusable(false);
			Janela.configuraTeclaAtalho(this, KeyEvent.VK_F5, KeyEvent.CTRL_DOWN_MASK, btnLimparFiltros.getActionPerformed());
		}
		return btnLimparFiltros;
	} 

	private void acaoBtnLimparFiltros() {
		limparFiltro(); 
	}
	
	public UnicoButton getBtnAplicarFiltro() {
		if (btnAplicarFiltro == null) {

			btnAplicarFiltro = new UnicoButton(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			btnAplicarFiltro.setName(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			// Applying the quick filter drops the advanced conditions, so both never combine from
			// this button.
			btnAplicarFiltro.addActionListener(e -> {
				condicoesFiltroAvancado.clear();
				aplicarFiltroPaginado(true);
				focarTable();
			});
			btnAplicarFiltro.setFocusable(false);

		}
		return btnAplicarFiltro;
	}

	private UnicoCheckBox getChkCarregarTudo() {
		if (chkCarregarTudo == null) {
			chkCarregarTudo = new UnicoCheckBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			chkCarregarTudo.setName(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			chkCarregarTudo.setFocusable(false);

			// Checked means all rows are loaded, so both the controller and the panel leave
			// paginated mode before the reload. The filter conditions already set on the
			// controller are kept.
			chkCarregarTudo.addActionListener(e -> {

				gridControler.setPaginado(!getChkCarregarTudo().isSelected() ? true : false);
				setPaginado(!getChkCarregarTudo().isSelected() ? true : false);
				getModel().atualizarDados();

			});
		}
		return chkCarregarTudo;
	}

	public ActionListener getAcaoFiltroGridPaginado() {
		if (acaoFiltroGridPaginado == null) {
			// The filter runs later on the EDT, not inside the event that triggered it.
			acaoFiltroGridPaginado = e -> SwingUtilities.invokeLater(() -> {
				condicoesFiltroAvancado.clear();
				aplicarFiltroPaginado(true);
			});
		}
		return acaoFiltroGridPaginado;
	}
	
	// Built once with label, search field, apply, advanced, clear and "load all" controls, in that
	// order.
	public UnicoPanel getPanelFiltro() {
		if (panelFiltro == null) {

			panelFiltro = new UnicoPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
			panelFiltro.add(getLabelPesquisa());
			getLabelPesquisa().setText(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			panelFiltro.add(getTxtFiltroPaginado());
			panelFiltro.add(getBtnAplicarFiltro());
			panelFiltro.add(getBtnFiltroAvancado());
			panelFiltro.add(getBtnLimparFiltros());
			panelFiltro.add(getChkCarregarTudo());
			}

		return panelFiltro;
	}

	// Builds the condition list in parentheses and joins the parts with E: quick, advanced, then
	// extra listener conditions. Example: quick [a], advanced [b], listener [c] gives ( a ) E ( b
	// ) E ( c ). An empty result clears the controller's conditions instead.
	private void aplicarFiltroPaginado(boolean aplicarFiltroRapido) {
		if (aplicarFiltroRapido) {
			List<Condicao> condicoes = getTxtFiltroPaginado().getFiltro();
			condicoesFiltroRapido.clear();
			if (!Util.listNullOrEmpty(condicoes)) {
				condicoesFiltroRapido.addAll(condicoes);
			}
			
			
		}
		
		List<Condicao> finalCond = new ArrayList<>();
		if (!Util.listNullOrEmpty(condicoesFiltroRapido)) {
			finalCond.add(new Condicao(Separador.ABRE_PARENTESIS));
			finalCond.addAll(condicoesFiltroRapido);
			finalCond.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		if (!Util.listNullOrEmpty(condicoesFiltroAvancado)) {
			if (!finalCond.isEmpty()) {
				finalCond.add(new Condicao(OperadorLogico.E));
			}
			finalCond.add(new Condicao(Separador.ABRE_PARENTESIS));
			finalCond.addAll(condicoesFiltroAvancado);
			finalCond.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		List<Condicao> condicoesListener = new ArrayList<>();
		List<Referencia> referencias = new ArrayList<>();
		// Each extra listener may contribute one condition and one reference; a null for either is
		// skipped.
		for (UnicoTablePaginadoCondicaoListener l : getListnersCondicaoFiltroPaginadoExtra()) {
			Condicao c = l.adicionarCondicao();
			if(c != null) {
				condicoesListener.add(c);
			}
			Referencia r = l.adicionarReferencia();
			if(r != null) {
				referencias.add(r);
			}
		}
		
		if (!Util.listNullOrEmpty(condicoesListener)) {
			if (!finalCond.isEmpty()) {
				finalCond.add(new Condicao(OperadorLogico.E));
			}
			finalCond.add(new Condicao(Separador.ABRE_PARENTESIS));
			for(Condicao c : condicoesListener) {
				finalCond.add(c);
			}
			finalCond.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		if (!Util.listNullOrEmpty(finalCond)) {
			gridControler.setCondicoesPaginado(finalCond);
		} else {
			gridControler.limparCondicoesPaginado();
		}
		
		// References from the listeners are passed to the controller on every call, after the
		// conditions.
		for(Referencia r : referencias) {
			gridControler.addReferencia(r);
		}
			
		// The mode is taken from the checkbox again before reloading, so a filter never switches
		// it silently.
		gridControler.setPaginado(!getChkCarregarTudo().isSelected() ? true : false);
		setPaginado(!getChkCarregarTudo().isSelected() ? true : false);
		getModel().atualizarDados();
	}

	// Its content is chosen on the first call from the mode at that moment: the full filter panel
	// when paginated, otherwise only the label and the quick search field.
	public UnicoPanel getPanelCabecalho() {
		if (panelCabecalho == null) {
			panelCabecalho = new UnicoPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
			if (paginado) {
				panelCabecalho.add(this.getPanelFiltro());
			}else {
			
			UnicoPanel panelPesquisa = new UnicoPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
			panelPesquisa.add(this.getLabelPesquisa());
			panelPesquisa.add(getCampoPesquisaRapida());
			
			panelCabecalho.add(panelPesquisa);
				
			}
		}
		return panelCabecalho;
	}

	public UnicoLabel getLabelPesquisa() {
		if (labelPesquisa == null) {
			labelPesquisa = new UnicoLabel(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		}
		return labelPesquisa;
	}
	
	// A missing alias is logged and ignored. A found column is squeezed to width 0 instead of
	// removed, keeping table positions aligned with the SQL columns.
	private void esconderColunaTabela(String aliasColuna) {
		TableColumn tableColumnPK = null;
			try {
				tableColumnPK = table.getColumn(aliasColuna);
			} catch (java.lang.IllegalArgumentException e) {
				UnicoTratamentoExcecao.logar(e);
			}

			if (tableColumnPK != null) {
				final int ZERO = 0;

				tableColumnPK.setMinWidth(ZERO);
				tableColumnPK.setMaxWidth(ZERO);
				tableColumnPK.setPreferredWidth(ZERO);
			}
	}

	@Override
	public boolean isPermiteExcluirVisao() {
		return gridControler.isPermiteExcluirVisao();
	}

	// After the controller restores its default view, the table is rebuilt from the controller's
	// columns.
	@Override
	public void resetarVisaoDefault() {
		gridControler.resetarVisaoDefault();
		this.reconfigurarTablePanel(this.gridControler.getColunas(), null, false);
	}

	@Override
	public boolean isVisaoDefault() {
		return gridControler.isVisaoDefault();
	}
	// The view selector is refreshed first; if it ends up outside the header, the combo is still
	// pointed at the controller's current view. The table is rebuilt afterwards.
	@Override
	public void excluirVisaoAtual() throws UnicoMensagemUsuarioException {
		gridControler.excluirVisaoAtual();
		
		verificaSePossuiVariasVisoes();
		if (getPanelVisao().getParent() == null) {
			getComboVisao().setValor(gridControler.getVisaoGrid().getId());
		}
		
		this.reconfigurarTablePanel(this.gridControler.getColunas(), null, false);
	}

	// The table is rebuilt only when the controller reports that the view actually changed.
	private void trocarVisao() {
		boolean trocou = gridControler.trocarVisao(getComboVisao().getValorLong());
		if (trocou) {
			this.reconfigurarTablePanel(this.gridControler.getColunas(), null, true);
		}
	}

	// Options are loaded on demand for the current user's profile, the rule's table and the alias.
	// On 1024-wide screens the combo is narrowed to 80 px.
	private UnicoAutoCompletionComboBox getComboVisao() {
		if (comboVisao == null) {
			comboVisao = new UnicoAutoCompletionComboBox(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), null);
			comboVisao.setCarregarComboboxListener(() -> VisaoGridCommonRN.getInstance().getCombo(Contexto.getInstance().getUsuario().getIdPerfil(),
					gridControler.getRegraNegocio().getTabela(), gridControler.getAliasTabela()));

			if (UtilDesktop.isResolucao1024X728()) {
				comboVisao.setPreferredSize(new Dimension(80, 23));
			}
		}
		return comboVisao;
	}
	
	// Built once. Its button applies the selected view, and the button's enabled state is copied
	// from the panel when it is created.
	private UnicoPanel getPanelVisao() {
		if(panelVisao == null) {
			panelVisao = new UnicoPanel();
			panelVisao.add(new UnicoLabel(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")));
			panelVisao.add(getComboVisao());
			
			UnicoButton btnAtualizar = new UnicoButton(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
			btnAtualizar.setSize(20, 20);
			btnAtualizar.setRequestFocusEnabled(false);
			btnAtualizar.setFocusable(false);
			btnAtualizar.setEnabled(isEnabled());
			btnAtualizar.addActionListener(e -> trocarVisao());
			panelVisao.add(btnAtualizar);
		}
		
		return panelVisao;
	}

	// Only with a logged user: with more than one view the selector is inserted at header position
	// 1 and synchronized with the current view; otherwise it is removed from the header.
	private void verificaSePossuiVariasVisoes() {
		if(Contexto.getInstance().getUsuario() != null) {
			if(gridControler.isUsarVisao() && gridControler.getQuantidadeVisao() > 1) {
				if(getPanelVisao().getParent() == null) {
					this.addComponenteCabecalho(getPanelVisao(), 1); 
				}
				getComboVisao().atualizaDados();
				getComboVisao().setValor(gridControler.getVisaoGrid().getId());
			} else {
				removeComponentCabecalho(getPanelVisao());
			}
		}
	}
	
	// Runs only after the table exists, when the grid was marked as changed and nothing was saved
	// yet. Each column's current width and view position are copied into its ColunaSQL before the
	// view is saved. A user message error is rethrown as UnicoException.
	public void salvarConfiguracaoTable() {
		if (table == null || configuracaoSalva || !this.gridAlterada) {
			return;
		}
		
		configuracaoSalva = true;
		
		for (ColunaSQL coluna : this.gridControler.getColunas()) {
			TableColumn tableColumn = table.getColumn(coluna.getAlias());
			coluna.setTamanho(tableColumn.getWidth());
			coluna.setOrdem(table.getIndexColuna(coluna.getAlias()));
		}
		try {
			gridControler.salvarVisaoAtual();
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoException(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), e.getMessage());
		}
	}

	// In paginated mode the value goes to the paginated field. Otherwise it is ignored until the
	// quick field exists, and null is treated as an empty search.
	void setValorPesquisaInicial(String valor) {
		if(paginado) {
			getTxtFiltroPaginado().setValor(valor);
			return;
		}
		
		if (quickTxtPesquisa == null) {
			return;
		}

		if (valor == null) {
			valor = "";
		}

		quickTxtPesquisa.setText(valor);

	}

	// There are three paths. With the thread flag set, each call starts a new thread. Off the EDT,
	// the call re-posts itself to the EDT. On the EDT, requests are coalesced, so several data
	// events in one pass trigger a single scan.
	protected void executarListenersGrid() {
		if(executarListenersEmThread) {
			new Thread(this::executarListenersLinhas).start();
		} else if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(this::executarListenersGrid);
		} else {
			if(varreduraAgendada) {
				return;
			}
			varreduraAgendada = true;
			SwingUtilities.invokeLater(() -> {
				varreduraAgendada = false;
				executarListenersLinhas();
			});
		}
	}

	// Runs the scan synchronously on the calling thread, with no coalescing.
	protected void executarListenersGridAgora() {
		executarListenersLinhas();
	}

	// Passa cada linha pelos listeners e grava na tabela os valores que eles alteraram
	private void executarListenersLinhas() {
		// The scan is skipped when no column is visible, when there are no listeners, or when the
		// table's column count differs from the SQL columns plus the checkbox. Example: 5 SQL
		// columns with a checkbox need 6 table columns.
		if (colunasVisiveis <= 0) {
			return;
		}
		if (Util.listNullOrEmpty(unicoTableListeners)) {
			return;
		}
		int colunas = gridControler.isUsarCheckbox() ? 1 : 0;
		
		if(colunas + gridControler.getColunas().size() != table.getColumnCount()) {
			return;
		}
		
		// The footer row is cleared so the totalizer starts summing from empty.
		if (tableFooter != null) {
			for (int i = 0; i < tableFooter.getColumnCount(); i++) {
				tableFooter.setValueAt(null, 0, i);
			}
		}
		
		for (UnicoTableListener listener : unicoTableListeners) {
			listener.inicioCarga();
		}

		int rows = table.getRowCount();
		// In paginated mode, when the row count is a multiple of 50, the last two rows are left
		// out of the scan; 50 rows gives 48 scanned.
		if (paginado && rows % 50 == 0) {
			rows = rows - 2;
		}
		int columns = table.getColumnCount();
		// Identifiers are read once per scan in view order. With duplicate identifiers,
		// putIfAbsent keeps the first column for write-back.
		String[] identifiers = new String[columns];
		Map<String, Integer> columnIndexes = new HashMap<>(columns);

		for (int column = 0; column < columns; column++) {
			identifiers[column] = table.getColumnModel().getColumn(column).getIdentifier().toString();
			columnIndexes.putIfAbsent(identifiers[column], column);
		}

		for (int row = 0; row < rows; row++) {
			// LinkedHashMap keeps view column order, which the totalizer relies on to match
			// entries to footer columns by position.
			Map<String, Object> depois = new LinkedHashMap<>();

			for (int column = 0; column < columns; column++) {
				depois.put(identifiers[column], table.getValueAt(row, column));
			}
			// A shallow copy taken before the listeners run, so only the entries they replace
			// count as changed.
			Map<String, Object> antes = (Map<String, Object>) ((LinkedHashMap<String, Object>) depois).clone();
			
			for (UnicoTableListener listener : unicoTableListeners) {
				if(listener != listenerTotalizador) {
					listener.carregaLinha(row, depois);
				}
			}

			if (listenerTotalizador != null) {
				listenerTotalizador.carregaLinha(row, depois);
			}

			// Only values the listeners changed are written back, using view column indexes. Keys
			// a listener added that match no column identifier are skipped.
			for (Map.Entry<String, Object> entradaAntes : depois.entrySet()) {
				Object valorAntes = antes.get(entradaAntes.getKey());
				Object valorDepois = entradaAntes.getValue();

				if (valorAntes == null && valorDepois == null || Objects.equals(valorAntes, valorDepois)) {
					continue;
				}
				
				Integer index = columnIndexes.get(entradaAntes.getKey());
				if (index == null) {
					continue;
				}

				table.setValueAt(valorDepois, row, index);
				// Abstract models are told about the single cell so the view repaints it.
				if (table.getModel() instanceof AbstractTableModel) {
					((AbstractTableModel) table.getModel()).fireTableCellUpdated(row, index);
				}
			}
		}
		
		for (UnicoTableListener listener : unicoTableListeners) {
			listener.finalCarga();
		}

		
	}

	// Needs initTable to have run, because it reads table and adds to panelSul. The footer gets
	// one row and as many columns as the SQL columns plus the checkbox.
	public void doUseTotalizador(boolean executarListeners) {
			tableFooter = new JTable() {
			public static final long serialVersionUID = 8295511527894106367L;

			// BigDecimal values get their own renderer and every other value gets the default one.
			// Either way the renderer is cast to Component and painted light gray.
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {

				Object value = getValueAt(row, column);
				Component tableCellRendererComponente = null;

				if (value instanceof BigDecimal) {
					tableCellRendererComponente = new BigDecimalCellRenderer();
				} else {
					tableCellRendererComponente = (Component) super.getCellRenderer(row, column);
				}

				tableCellRendererComponente.setBackground(Color.LIGHT_GRAY);
				return (TableCellRenderer) tableCellRendererComponente;
			}
		};

		tableFooter.setGridColor(java.awt.Color.LIGHT_GRAY);
		tableFooter.setAutoResizeMode(table.getAutoResizeMode());
		tableFooter.setRowSelectionAllowed(false);
		tableFooter.setFocusable(false);
		tableFooter.setColumnSelectionAllowed(false);
		tableFooter.setFont(new Font(table.getFont().getFontName(), Font.BOLD, 11));

		tableFooter.setModel(new DefaultTableModel(1, gridControler.getColunas().size() + (gridControler.isUsarCheckbox() ? 1 : 0)) {
			public static final long serialVersionUID = 3546826414788643221L;

			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		});
		
		// The totalizer is put at position 1 when other listeners exist, otherwise at 0. This
		// affects only the order of inicioCarga and finalCarga calls.
		int from = 0;
		if(!getUnicoTableListeners().isEmpty()) {
			from = 1;
		}
		listenerTotalizador = new UnicoTableListener() {
			@Override
			public void inicioCarga() {
				tableFooter.setValueAt(null, 0, 0);
			}

			// Entries arrive in view column order, so the n-th entry adds into footer column n.
			// Example: 10.00 and 5.50 in column 3 over two rows give 15.50 there. Columns without
			// BigDecimal values stay empty.
			@Override
			public void carregaLinha(int pos, Map<String, Object> mapRow) {
				int col = 0;
				for (Map.Entry<String, Object> entry : mapRow.entrySet()) {
					if (entry.getValue() instanceof BigDecimal) {
						BigDecimal valor = (BigDecimal) entry.getValue();
						BigDecimal valorAtual = tableFooter.getValueAt(0, col) == null ? BigDecimal.ZERO : (BigDecimal) tableFooter.getValueAt(0, col);
						valorAtual = valorAtual.add(valor);
						tableFooter.setValueAt(valorAtual, 0, col);

					}
					col++;
				}
				
			}

			@Override
			public void finalCarga() {
			}
		};
		
		addUnicoTableListener(from, listenerTotalizador);

		// The footer has no header and is one row high; its columns are kept aligned by copying
		// widths from the table.
		tableFooter.setTableHeader(null);
		tableFooter.setPreferredScrollableViewportSize(new Dimension(30, tableFooter.getRowHeight()));

		acertarTamanhoColunasTableFooter();

		JScrollPane panelItensFooter = new JScrollPane(tableFooter,JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		panelItensFooter.setBorder(BorderFactory.createEmptyBorder());
		panelItensFooter.getViewport().setBackground(Color.LIGHT_GRAY);
		
		panelSul.add(panelItensFooter, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		panelSul.setBorder(BorderFactory.createEmptyBorder());
		
		if (executarListeners) {
			executarListenersGrid();
		}

	}
	
	public UnicoGridModel getModel() {
		return model;
	}
	
	// Enabling or disabling the panel is applied recursively to every nested component.
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setEnableToAll(this, enabled);
	}

	private void setEnableToAll(Container container, boolean enabled) {
		for (int i = 0; i < container.getComponentCount(); i++) {
			Component component = container.getComponent(i);
			if (component != null) {
				UtilDesktop.setEnableComponente(component, enabled);

				if (component instanceof Container) {
					setEnableToAll((Container) component, enabled);
				}
			}

		}
	}

	public Map<Integer, BigDecimal> getTotais() {
		return valoresTotalizador;
	}

	// Copies max, min, current and preferred width by view index. The footer must have at least as
	// many columns as the table; an extra scroll-bar column is left untouched.
	final void acertarTamanhoColunasTableFooter() {
		for (int i = 0; i < table.getColumnCount(); i++) {

			TableColumn tc = table.getColumnModel().getColumn(i);

			tableFooter.getColumnModel().getColumn(i).setMaxWidth(tc.getMaxWidth());
			tableFooter.getColumnModel().getColumn(i).setMinWidth(tc.getMinWidth());
			tableFooter.getColumnModel().getColumn(i).setWidth(tc.getWidth());
			tableFooter.getColumnModel().getColumn(i).setPreferredWidth(tc.getPreferredWidth());
		}
	}

	// The width comes from the first SQL column whose name matches the alias, ignoring case, with
	// 100 when none matches. Hiding sets all three widths to 0.
	void setColunaVisivel(String aliasColuna, boolean visivel) {
		if (aliasColuna != null && table != null) {
			TableColumn tableColumnPK = table.getColumnModel().getColumn(table.getColumnModel().getColumnIndex(aliasColuna));
			if (tableColumnPK != null) {
				int tamanho = 100; 
				for(ColunaSQL coluna : gridControler.getColunas()) {
					if(coluna.getNome().equalsIgnoreCase(aliasColuna)) {
						tamanho = coluna.getTamanho();
						break;
					}
				}
				tableColumnPK.setMaxWidth(visivel ? tamanho : 0);
				tableColumnPK.setMinWidth(visivel ? tamanho : 0);
				tableColumnPK.setPreferredWidth(visivel ? tamanho : 0);
			}
		}
	}
	
	public void setConfiguradorTableCellRenderer(UnicoConfiguradorTableCellRenderer configuradorTableCellRenderer) {
		this.configuradorTableCellRenderer = configuradorTableCellRenderer;
	}

	public void setConfiguradorEstiloLinha(UnicoConfiguradorTableCellRenderer configuradorEstiloLinha) {
		this.configuradorEstiloLinha = configuradorEstiloLinha;
	}

	private List<UnicoTableListener> getUnicoTableListeners() {
		return unicoTableListeners;
	}

	// Inserts at the given position, which fixes when this listener's inicioCarga and finalCarga
	// run relative to the others.
	public void addUnicoTableListener(int indice, UnicoTableListener unicoTableListener) {
		unicoTableListeners.add(indice, unicoTableListener);
	}

	public void addUnicoTableListener(UnicoTableListener unicoTableListener) {
		unicoTableListeners.add(unicoTableListener);
	}

	// Names the text field of whichever search component belongs to the current mode.
	public void setNameComponentPesquisa(String name) {
		if(!paginado){
			getQuickTxtPesquisa().getTextField().setName(name);
		} else{
			getTxtPesquisa().setName(name);
		}
	}
	
	// 150 px wide on screens up to 1280 px wide, otherwise 220 px. Enter moves focus to the table
	// when the model has rows.
	private UnicoTextFieldFiltroPaginado getTxtFiltroPaginado() {
		 
		if (txtFiltroPaginado == null) {
			txtFiltroPaginado = new UnicoTextFieldFiltroPaginado();
			txtFiltroPaginado.setColunas(gridControler.getColunas());
			
			if (Toolkit.getDefaultToolkit().getScreenSize().getWidth() <= 1280) {
				txtFiltroPaginado.setPreferredSize(new Dimension(150, 20));
			} else {
				txtFiltroPaginado.setPreferredSize(new Dimension(220, 20));
			}
			txtFiltroPaginado.addKeyListener(new KeyAdapter() {

				@Override
				public void keyReleased(KeyEvent e) {
					if (focoTablePaginadoEnter && KeyEvent.VK_ENTER == e.getKeyCode() && model.getRowCount() > 0 ) {
						focarTable();
					}
				}
			});
		}
		return txtFiltroPaginado;
	}

	// Selects the first row when there is one, so the focused table has a current row.
	public void focarTable(){
		if (table.getRowCount() > 0) {
			table.setRowSelectionInterval(0, 0);
		}
		table.requestFocus();
	}
	// Built once around model with wildcards and object converters enabled. An explicit size wins;
	// otherwise 100x23 is used on 1024-wide screens, else the default size.
	public QuickTableFilterField getQuickTxtPesquisa() {
		if (quickTxtPesquisa == null) {
			quickTxtPesquisa = new QuickTableFilterField() {};
			
			quickTxtPesquisa.setTableModel(model);
			quickTxtPesquisa.setWildcardEnabled(true);
			quickTxtPesquisa.setObjectConverterManagerEnabled(true);
			
			if(dimensionTxtPesquisa != null) {
				quickTxtPesquisa.setPreferredSize(dimensionTxtPesquisa);
			} else if (UtilDesktop.isResolucao1024X728()) {
				quickTxtPesquisa.setPreferredSize(new Dimension(100, 23));
			}
			
			quickTxtPesquisa.getTextField().addKeyListener(new KeyAdapter() {

				@Override
				public void keyReleased(KeyEvent e) {
					if (focoTablePaginadoEnter && KeyEvent.VK_ENTER == e.getKeyCode() && model.getRowCount() > 0 ) {
						focarTable();
					}
				}
			});
			
			quickTxtPesquisa.getTextField().addKeyListener(new KeyAdapter() {});
			
		}
		return quickTxtPesquisa;
	}
	
	private UnicoTextField getTxtPesquisa() {

		if (txtPesquisa == null) {

			txtPesquisa = new UnicoTextField(1024, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			txtPesquisa.setPularCampoComEnter(false);

			if (UtilDesktop.isResolucao1024X728()) {
				txtPesquisa.setPreferredSize(new Dimension(80, 23));

			} else {
				txtPesquisa.setPreferredSize(new Dimension(180, 23));
			}
		}

		return txtPesquisa;
	}

	// Shows the 1-based selected position followed by the row count of the table's model, which in
	// non-paginated mode is the filtered count.
	final void atualizaLabelRegistros(int registrosSelecionados) {
		if(!paginado){
			getLabelRegistros().setText(registrosSelecionados + ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("") + table.getModel().getRowCount());
		}
	}

	// The initial text already includes the row count of the unfiltered model.
	protected JideLabel getLabelRegistros() {
		if (labelRegistros == null) {
			labelRegistros = new JideLabel(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") + model.getRowCount());
			labelRegistros.setFont(new Font(labelRegistros.getFont().getName(), Font.BOLD, 12));
		}
		return labelRegistros;
	}
	
	// Chosen by the current mode, which the "load all" checkbox can change after the header was
	// built.
	public JTextField getTextFieldPesquisa() {
		if (!paginado) {
			return getQuickTxtPesquisa().getTextField();
		}
		return getTxtPesquisa();
	}
	
	public Component getCampoPesquisaRapida(){
		if(!paginado){
			return getQuickTxtPesquisa();
		}
		return getTxtFiltroPaginado();
	}
	
	@Override
	public String getTabela() {
		return this.gridControler.getRegraNegocio().getTabela();
	}

	// -1 appends the component at the end of the header.
	public void addComponenteCabecalho(Component c) {
		this.addComponenteCabecalho(c, -1);
	}

	public void addComponenteCabecalho(Component c, int indice) {
		
		getPanelCabecalho().add(c, indice);
	}

	private void removeComponentCabecalho(Component c) {
		getPanelCabecalho().remove(c);

	}

	public void addComponenteCabecalhoInferior(Component c) {
		panelCabecalhoPai.add(c, ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));

	}

	public void addComponenteRodape(Component c) {
		panelRodape.add(c);
	}
	
	public String getAliasTabela(){
		return this.gridControler.getAliasTabela();
	}

	@Override
	public UnicoTable getTable() {
		return table;
	}

	public JTable getTableFooter() {
		return tableFooter;
	}


	public boolean isLinhaSelecionada() {
		if (table.getSelectedRow() != -1) {
			return true;
		}

		return false;
	}

	// Searches the model rows in the column with this identifier and selects the first row whose
	// value equals value, then positions the table on it. value must not be null; with no match
	// the selection is unchanged.
	public void selecionarValor(String identifier, Object value) {
		int ix = table.getColumnModel().getColumnIndex(identifier);
		int modelIndex = table.convertColumnIndexToModel(ix);

		for (int i = 0; i < table.getModel().getRowCount(); i++) {
			if (value.equals(table.getModel().getValueAt(i, modelIndex))) {
				table.getSelectionModel().setSelectionInterval(i, i);
				table.posicionaSelecaoNaLinha(i);
				break;
			}
		}
	}

	// coluna is a model index, while the row is the selected view row. The result is cast
	// unchecked to the caller's type, and null is returned when nothing is selected.
	public <E extends Object> E getValorFromLinhaSelecionada(int coluna) {
		if (isLinhaSelecionada()) {
			return (E) (table.getModel().getValueAt(table.getSelectedRow(), coluna));
		}
		return null;
	}

	// An unknown identifier or a missing table yields null instead of an exception.
	public Object getValorFromLinhaSelecionadaObject(String chave) {
		try {
			int ix = table.getColumnModel().getColumnIndex(chave);
			return getValorFromLinhaSelecionada(table.convertColumnIndexToModel(ix));
		} catch (IllegalArgumentException | NullPointerException e) {
			return null;
		}
	}

	public String getValorFromLinhaSelecionadaString(String chave) {
		try {
			int ix = table.getColumnModel().getColumnIndex(chave);
			return Util.all2Atring(getValorFromLinhaSelecionada(table.convertColumnIndexToModel(ix)));
		} catch (IllegalArgumentException | NullPointerException e) {
			return null;
		}
	}
	

	// A BigDecimal is converted with longValue, which drops the fraction, so 12.9 becomes 12. Null
	// is returned when no row is selected, as well as on an unknown column.
	public Long getValorFromLinhaSelecionadaLong(String chave) {
		try {
			int ix = table.getColumnModel().getColumnIndex(chave);
			Object valorFromLinhaSelecionada = getValorFromLinhaSelecionada(table.convertColumnIndexToModel(ix));
			if(valorFromLinhaSelecionada instanceof BigDecimal){
				return ((BigDecimal)valorFromLinhaSelecionada).longValue();
			}
			
			return (Long)valorFromLinhaSelecionada;
		} catch (IllegalArgumentException | NullPointerException e) {
			return null;
		}
	}
	
	// Returns -1 on an unknown column. With no selected row, unboxing the null value throws
	// NullPointerException, which is caught, so -1 is returned there too.
	public int getValorFromLinhaSelecionadaInt(String chave) {
		try {
			int ix = table.getColumnModel().getColumnIndex(chave);
			Object valorFromLinhaSelecionada = getValorFromLinhaSelecionada(table.convertColumnIndexToModel(ix));
			if(valorFromLinhaSelecionada instanceof BigDecimal){
				return ((BigDecimal)valorFromLinhaSelecionada).intValue();
			}
			return (Integer) valorFromLinhaSelecionada;
		} catch (IllegalArgumentException | NullPointerException e) {
			return -1;
		}

	}

	// Normalizes the columns again before reloading, then optionally focuses the search field of
	// the current mode. The listener scan scheduled here coalesces on the EDT with the one from
	// the reload event.
	public void atualizaTabela(boolean focarTabela) {
		if(model != null) {
			atualizaColunasSQL(getGridControler().getColunas());
			model.atualizarDados();
			if(focarTabela){
				UtilDesktop.setFocoNoComponente(getCampoPesquisaRapida());
			}
			executarListenersGrid();
		}
	}
	
	public void atualizaTabela() {
		atualizaTabela(true);
	}
	
	// The path depends on the original mode, because the header exists only in non-paginated mode.
	// The paginated path calls the extra listeners first, then drops every condition, the field
	// text and the advanced items before reloading.
	public void limparFiltro() {
		if (!paginadoOriginal) {
			header.clearFilters();
			getQuickTxtPesquisa().setText(null);
			getQuickTxtPesquisa().getDisplayTableModel().clearFilters();
			atualizaTabela();
		} else {
			for (UnicoTablePaginadoLimparFiltroListener l : getListnersLimparFiltroPaginadoExtra()) {
				l.limparFiltro();
			}
			condicoesFiltroAvancado.clear();
			condicoesFiltroRapido.clear();
			listaFiltrosGridPaginada.clear();
			gridControler.limparCondicoesPaginado();
			getTxtFiltroPaginado().setValor("");
			getBtnFiltroAvancado().setIcone(IconesFactory.Botoes.FILTRO_AVANCADO_LIMPO);
			atualizaTabela();
		}
	}
	
	// Created once; a click reloads the data and focuses the search field.
	public UnicoButton getBtnRefresh() {
		if (btnRefresh == null) {
			btnRefresh = new UnicoButton(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
			btnRefresh.setName(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			btnRefresh.setFocusable(false);

			btnRefresh.addActionListener(e -> atualizaTabela());
		}
		return btnRefresh;
	}

	// Also forwarded to the popup customizer if the table already exists; otherwise initTable
	// picks up the stored value.
	public void setCustomizadorJanelaConfiguracaoGrid(CustomizadorJanelaConfiguracaoGrid customizadorJanelaConfiguracaoGrid) {
		this.customizadorJanelaConfiguracaoGrid = customizadorJanelaConfiguracaoGrid;
		
		if(this.configuradorColunaPopupMenuCustomizer != null) {
			this.configuradorColunaPopupMenuCustomizer.setCustomizadorJanelaConfiguracaoGrid(customizadorJanelaConfiguracaoGrid);
		}
	}

	public UnicoConfiguradorColunaPopupMenuCustomizer2 getUnicoConfiguradorColunaPopupMenuCustomizer() {
		return this.configuradorColunaPopupMenuCustomizer;
	}

	public boolean isPaginado() {
		return paginado;
	}

	public void setPaginado(boolean paginado) {
		this.paginado = paginado;
	}

	public Map<String, TableCellRenderer> getMapRenderer() {
		if(mapRenderer == null) {
			mapRenderer = new HashMap<>();
		}
		
		return mapRenderer;
	}

	// The controller comes from the rule for the current session, and the rule is then set back on
	// it.
	@SuppressWarnings("unchecked")
	public void setRegraNegocio(RN regra) {
		this.gridControler = regra.getGrid(Contexto.getInstance().getSessao());
		this.gridControler.setRegraNegocio(regra);
	}
	
	// Keeps the model pointed at the same controller once the table exists.
	public void setGridControler(GridControler<RN> gridControler) {
		this.gridControler = gridControler;
		if(model != null) {
			model.setGridControler(gridControler);
		}
	}

	public GridControler<RN> getGridControler() {
		return gridControler;
	}
	
	// Returns an empty list before the table is built.
	public List<LinkedHashMap<String, Object>> getLinhasMarcadas() {
		if(model != null) {
			return model.getLinhasMarcadas();
		}
		return new ArrayList<>();
	}
	
	public List<Long> getIdsSelecionados(String aliasId) {
		return model.getIdsSelecionados(aliasId);
	}

	// Finds the checkbox column by its empty identifier and hands the listener to its header
	// renderer.
	public void setMarcaLinhaListener(UnicoMarcaLinhaGridListener unicoMarcaLinhaGridListener) {
		if(gridControler.isUsarCheckbox()) {
			for(int i = 0; i < table.getColumnCount(); i++) {
				if(table.getColumnModel().getColumn(i).getIdentifier().equals("")) {
					((UnicoCheckboxTableHeader)table.getColumnModel().getColumn(i).getHeaderRenderer()).setMarcaLinhaGrid(unicoMarcaLinhaGridListener);
				}
			}
		}
	}

	@Override
	public List<ColunaSQL> getColunasSQL() {
		return this.gridControler.getColunas();
	}
	
	public AutoFilterTableHeader getHeader() {
		return header;
	}

	protected void setExecutarListenersEmThread(boolean executarListenersEmThread) {
		this.executarListenersEmThread = executarListenersEmThread;
	}

	private List<Coluna> getColunasCustomozavel() {
		return colunasCustomozavel;
	}

	public void setColunasCustomizavel(List<Coluna> colunasCustomozavel) {
		this.colunasCustomozavel = colunasCustomozavel;
	}

	public void setUtilizarAtualizarColunas(boolean utilizarAtualizarColunas) {
		this.utilizarAtualizarColunas = utilizarAtualizarColunas;
	}

	public List<UnicoTablePaginadoLimparFiltroListener> getListnersLimparFiltroPaginadoExtra() {
		if (this.listnersLimparFiltroPaginadoExtra == null) {
			listnersLimparFiltroPaginadoExtra = new ArrayList<>();
		}
		return listnersLimparFiltroPaginadoExtra;
	}

	public List<UnicoTablePaginadoCondicaoListener> getListnersCondicaoFiltroPaginadoExtra() {
		if (listnersCondicaoFiltroPaginadoExtra == null) {
			listnersCondicaoFiltroPaginadoExtra = new ArrayList<>();
		}
		return listnersCondicaoFiltroPaginadoExtra;
	}
	

	public void setFocoTablePaginadoEnter(boolean focoTablePaginadoEnter) {
		this.focoTablePaginadoEnter = focoTablePaginadoEnter;
	}

	public void setBackgroundCellRenderer(Color backgroundCellRenderer) {
		this.backgroundCellRenderer = backgroundCellRenderer;
	}
	
	// Stored for when the quick field is created and applied now if it already exists; null keeps
	// the current size.
	public void setSizePesquisaRapida(Dimension size) {
		this.dimensionTxtPesquisa = size;
		if (size != null && this.quickTxtPesquisa != null) {
			this.quickTxtPesquisa.setPreferredSize(size);
		}
	}

	/** Drops the marks and edits of the rows shown, loading the rows again. */
	public void reject() {
		if (model != null) {
			model.atualizarDados();
		}
	}

	// Does nothing before the table is built.
	public void selecionarTodos() {
		if(model != null) {
			this.model.selecionarTodos();
		}
		
	}
}
