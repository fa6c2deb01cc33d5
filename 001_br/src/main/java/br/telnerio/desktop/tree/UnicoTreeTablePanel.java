/*
 * Shows rows supplied by a TreeControler as an expandable, sortable and filterable JIDE tree
 * table, with a quick-filter header, a footer panel and an optional view selector. Rows come from
 * treeControler.getDados(): each Object[] becomes a Nivel, and the last element of a row may hold
 * a List of child rows, read recursively. The model chain is NivelTreeTableModel, then the quick
 * filter's display model, then FilterableTreeTableModel, then StripeSortableTreeTableModel, which
 * the TreeTable shows. setTreeControler must run before createTreeTable, because building the
 * models already reads the controller's columns and data. Changing or resetting a saved view calls
 * reconfigurarTablePanel, which rebuilds rows and columns and then reapplies widths and hidden
 * columns.
 */
package br.telnerio.desktop.tree;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.tree.TreeControler;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.VisaoGridCommonRN;
import br.telnerio.desktop.CustomizadorJanelaConfiguracaoGrid;
import br.telnerio.desktop.TableComVisao;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoConfiguradorColunaPopupMenuCustomizer2;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextCellEditor;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.grid.AutoFilterBox;
import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.FilterableTreeTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortableTreeTableModel;
import com.jidesoft.grid.StyleModel;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableModel;
import com.jidesoft.swing.JideButton;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

@SuppressFBWarnings(value = { "UWF_UNWRITTEN_FIELD" }, justification = "Melhor não alterar para manter funcionando")
public class UnicoTreeTablePanel<RN extends AbstractRegraNegocio> extends JPanel implements TableComVisao {

	// Auto-filter header; its mouse releases mark the grid as changed so salvarConfiguracaoTable
	// has something to save.
	private AutoFilterTableHeader header;
	// Innermost model holding the Nivel rows; other models wrap it.
	private NivelTreeTableModel tableModel;
	// Outermost sortable wrapper, which is the model the TreeTable shows.
	private SortableTreeTableModel model;

	QuickTableFilterField filterField;
	TreeTable treeTable;

	// Source of columns, data rows and saved views; every model and view method reads it, so it
	// must be set first.
	private TreeControler<RN> treeControler;

	private UnicoPanel panelCabecalho;

	private UnicoPanel panelRodape;
	private CustomizadorJanelaConfiguracaoGrid customizadorJanelaConfiguracaoGrid;
	private UnicoConfiguradorColunaPopupMenuCustomizer2 configuradorColunaPopupMenuCustomizer;
	private UnicoAutoCompletionComboBox comboVisao;

	private UnicoPanel panelVisao;
	// Visible columns keyed by their model index, rebuilt by configuraTamanhoColunas and fed to
	// the quick filter.
	private Map<Integer, ColunaSQL> colunasVisiveis = new HashMap<>();
	// Set once the configuration has been saved, so later calls save nothing more.
	private boolean configuracaoSalva;
	// Becomes true after any mouse release on the header, such as a column drag or resize.
	private boolean gridAlterada;

	// Builds the panel in a fixed order: columns are customized before getTreeTable builds the
	// models that read them, and widths are applied only after the table exists. The header panel,
	// the scroll pane and the footer are then added with their layout constraint strings.
	public void createTreeTable() {
		setLayout(new BorderLayout());

		this.atualizaColunasSQL(treeControler.getColunas());

		JScrollPane scrollPanel = new JScrollPane(getTreeTable());
		// Installs the column popup on the header and attaches the view customizer, which calls
		// back into this panel through TableComVisao.
		final TableHeaderPopupMenuInstaller popup = new TableHeaderPopupMenuInstaller(this.treeTable);
		this.configuradorColunaPopupMenuCustomizer = new UnicoConfiguradorColunaPopupMenuCustomizer2(this);
		this.configuradorColunaPopupMenuCustomizer.setCustomizadorJanelaConfiguracaoGrid(customizadorJanelaConfiguracaoGrid);
		popup.addTableHeaderPopupMenuCustomizer(this.configuradorColunaPopupMenuCustomizer);
		this.configuraTamanhoColunas();
		add(getPanelCabecalho(), CPTerminalProtocolo.IIiiIiiiiIIii(""));
		add(scrollPanel, UnicoStatusBar.IIiiIiiiiIIii(""));
		add(getPanelRodape(), CPTerminalProtocolo.IIiiIiiiiIIii(""));
	}

	public void setTreeControler(TreeControler<RN> treeControler) {
		this.treeControler = treeControler;
	}

	// Applies each ColunaSQL's width and alias to the column with the same index, so the column
	// order must match treeControler.getColunas(). A hidden column is shrunk to zero width rather
	// than removed, so model indexes stay aligned with the list.
	private void configuraTamanhoColunas() {
		this.colunasVisiveis.clear();
		for (int i = 0; i < this.treeControler.getColunas().size(); i++) {
			ColunaSQL col = this.treeControler.getColunas().get(i);

			this.treeTable.getColumnModel().getColumn(i).setPreferredWidth(col.getTamanho());
			this.treeTable.getColumnModel().getColumn(i).setIdentifier(Util.getAliasColunaSQL(col));

			if (!col.isVisivel()) {
				this.esconderColunaTabela(Util.getAliasColunaSQL(col));
			} else {
				this.colunasVisiveis.put(i, col);
			}
		}

		// Indices and names are both taken from iterating the same map, so each name stays paired
		// with its index.
		int[] colunasIndices = this.colunasVisiveis.entrySet().stream().mapToInt(Map.Entry::getKey).toArray();
		String[] namesVisible = this.colunasVisiveis.entrySet().stream().map(e -> e.getValue().getDescricao()).toArray(String[]::new);
		// Both arrays are cleared before the new ones are set, so new names are never paired with
		// old indices of another length.
		this.getFilterField().setDisplayNames(null);
		this.getFilterField().setColumnIndices(null);
		this.getFilterField().setDisplayNames(namesVisible);
		this.getFilterField().setColumnIndices(colunasIndices);
	}

	// Hides a column by pinning its minimum, maximum and preferred width to zero. JTable.getColumn
	// throws IllegalArgumentException for an unknown identifier; that is logged and nothing is
	// hidden.
	private void esconderColunaTabela(String coluna) {
		TableColumn column = null;
		try {
			column = this.treeTable.getColumn(coluna);
		} catch (IllegalArgumentException e) {
			UnicoTratamentoExcecao.logar(e);
		}
		if (column != null) {
			column.setMinWidth(0);
			column.setMaxWidth(0);
			column.setPreferredWidth(0);
		}
	}

	// Lazily creates the quick filter over the Nivel model, with matching that strips accents and
	// handles wildcards. Both key listeners let the keyboard move from the text field into the
	// table.
	public QuickTableFilterField getFilterField() {
		if (filterField == null) {
			filterField = new QuickTableFilterField(getTableModel()) {

				// Per-row record of the terms already found, so a row matches when every term
				// appears in any of its columns, not only in one column.
				private final Map<Integer, Map<String, Boolean>> resultados = new HashMap<>();

				@Override
				public void applyFilter(String filter) {
					// Clears the per-row term record, so results from an earlier filter text never
					// count toward this one.
					resultados.clear();
					super.applyFilter(filter);
				}

				// With wildcards on, the filter is split around its first quantifier, and any
				// non-empty piece found inside the text counts as a match. Otherwise the library
				// comparison decides.
				@Override
				protected boolean compare(String text, String filter) {
					if (filterField.isWildcardEnabled()) {
						String[] exp = this.getExpressao(filter);
						if (exp != null) {
							for (String e : exp) {
								if (!Util.stringNullOrEmpty(e)) {
									if (text.contains(e)) {
										return true;
									}
								}
							}
						}
					}
					return super.compare(text, filter);
				}

				// Divide o filtro pelo primeiro curinga encontrado
				private String[] getExpressao(String filter) {
					// One-or-more is checked first, then zero-or-more, then zero-or-one; only the
					// first one found is used as the separator, and null means the filter has no
					// wildcard.
					String spl = Character.toString(filterField.getWildcardSupport().getOneOrMoreQuantifier());
					String mul = Character.toString(filterField.getWildcardSupport().getZeroOrMoreQuantifier());
					String mu1 = Character.toString(filterField.getWildcardSupport().getZeroOrOneQuantifier());
					String[] exp = null;
					if (filter.contains(spl)) {
						exp = filter.split(String.format(GeraHelpSet.IIiiIiiiiIIii(""), spl));
					} else if (filter.contains(mul)) {
						exp = filter.split(String.format(Intervalo.IIiiIiiiiIIii(""), mul));
					} else if (filter.contains(mu1)) {
						exp = filter.split(String.format(GeraHelpSet.IIiiIiiiiIIii(""), mu1));
					}
					return exp;
				}

				// Compares one cell against the filter after removing accents from both. A value
				// that passes both contains checks and CPFCNPJ.isCPFCNPJ causes the filter text to
				// be formatted the same way, so unformatted input can still match.
				@Override
				protected boolean compare(Object v, String value, int row, int column) {
					String str = String.valueOf(v);
					String string1 = value;
					str = Util.removerAcentosPesquisa(str);
					string1 = Util.removerAcentosPesquisa(string1);

					if (str.contains(Intervalo.IIiiIiiiiIIii("")) && str.contains(GeraHelpSet.IIiiIiiiiIIii("")) && CPFCNPJ.isCPFCNPJ(str)) {
						string1 = CPFCNPJ.formataCpfCnpj(string1);
						if (!filterField.isCaseSensitive()) {
							string1 = string1.toLowerCase();
						}
					}
					if (filterField.isWildcardEnabled()) {
						String spl = Character.toString(filterField.getWildcardSupport().getOneOrMoreQuantifier());
						String mul = Character.toString(filterField.getWildcardSupport().getZeroOrMoreQuantifier());
						String[] exp = null;
						if ((exp = this.getExpressao(string1)) != null) {
							// A single piece with the zero-or-more quantifier is a plain substring
							// test.
							if (exp.length == 1 && string1.contains(mul)) {
								for (String e : exp) {
									if (!Util.stringNullOrEmpty(e)) {
										if (str.contains(e)) {
											return true;
										}
									}
								}
							} else {
								// Example with terms A and B: column 1 holds A, so the row's
								// record is {A}, size 1 of 2, and the result is false; column 2
								// then holds B, the size reaches 2 and the row matches. The test
								// ignores case.
								if (string1.contains(spl)) {
									// Todos os termos do filtro precisam ter sido encontrados na linha
									int qtd = 0;
									for (String s : exp) {
										if (!Util.stringNullOrEmpty(s)) {
											qtd++;
											String sU = str.toUpperCase();
											String eU = s.toUpperCase();
											if (sU.contains(eU)) {
												if (this.resultados.get(row) == null) {
													Map<String, Boolean> aux = new HashMap<>();
													aux.put(s, true);
													this.resultados.put(row, aux);
												} else {
													Map<String, Boolean> aux = this.resultados.get(row);
													aux.put(s, true);
													this.resultados.put(row, aux);
												}

											}
										}
									}
									return this.resultados.get(row) != null && this.resultados.get(row).size() == qtd;
								}
							}
						}
					}
					// Falls back to the library comparison on the accent-free strings.
					return super.compare(str, string1, row, column);
				}

				// Focus requests go to the inner text field, so callers can focus the filter as
				// one component.
				@Override
				public void requestFocus() {
					this.getTextField().requestFocus();
				}

				@Override
				public boolean requestFocusInWindow() {
					return this.getTextField().requestFocusInWindow();
				}

			};
			// filterField.setTableModel(model) reads the field model, which getModel has not
			// assigned yet when it is the caller.
			filterField.getTextField().setName(UnicoStatusBar.IIiiIiiiiIIii(""));
			filterField.setTableModel(model);
			filterField.setWildcardEnabled(true);
			filterField.setObjectConverterManagerEnabled(true);
			// Down arrow moves focus to the table and selects the first row when there are rows.
			filterField.getTextField().addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_DOWN && treeTable != null) {
						treeTable.requestFocus();
						if (treeTable.getRowCount() > 0) {
							treeTable.setRowSelectionInterval(0, 0);
						}
					}
				}
			});

			filterField.getTextField().addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					// Enter selects row 0 (3 >> 2 is 0) when there are rows, then focuses the
					// table.
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (treeTable.getRowCount() > 0) {
							treeTable.setRowSelectionInterval(3 >> 2, 3 >> 2);
						}
						treeTable.requestFocus();
					}
				}
			});
		}
		return filterField;
	}

	// Creating this model builds the row tree at once, so treeControler must already be set.
	public NivelTreeTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new NivelTreeTableModel();
		}
		return tableModel;
	}

	// Creates the TreeTable over the sortable model. getModel also creates the filter field, which
	// is why filterField is not null when setTable is called below.
	public TreeTable getTreeTable() {
		if (treeTable == null) {
			treeTable = new TreeTable(getModel()) {
				@Override
				protected TableCellRenderer createCellRenderer() {
					return RenderizadorArvoreComRecorte.criar();
				}

				// The first column, which holds the tree, always gets a UnicoTextCellEditor; the
				// other columns use the table's normal editor.
				@Override
				public TableCellEditor getCellEditor(int row, int col) {
					TableCellEditor cellEditor;

					if (col == 0) {
						cellEditor = new UnicoTextCellEditor(40);
					} else {
						cellEditor = super.getCellEditor(row, col);
					}
					return cellEditor;
				}
			};
			header = new AutoFilterTableHeader(treeTable) {
				@Override
				protected void customizeAutoFilterBox(AutoFilterBox box) {
					super.customizeAutoFilterBox(box);
					box.setAllowCustomFilter(false);
				}
			};
			header.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {
					gridAlterada = true;
				}
			});
			header.setAutoFilterEnabled(true);
			this.treeTable.setTableHeader(header);
			this.treeTable.setName(CPTerminalProtocolo.IIiiIiiiiIIii(""));
			this.treeTable.setSelectRowWhenToggling(true);
			this.treeTable.setSelectInsertedRows(true);
			this.treeTable.setShowTreeLines(false);
			// Rows start expanded so child rows are visible from the start.
			this.treeTable.expandAll();
			this.filterField.setTable(this.treeTable);

		}
		return treeTable;
	}

	// Wraps the filter's display model first for filtering and then for sorting. Column 0 gets its
	// own sortable option, different from the default the other columns get.
	public SortableTreeTableModel getModel() {
		if (model == null) {
			model = new StripeSortableTreeTableModel(new FilterableTreeTableModel(getFilterField().getDisplayTableModel()));
			model.setDefaultSortableOption(2);
			model.setSortableOption(0, 1);
		}
		return model;
	}

	// Turns each top-level data row into a Nivel and attaches its descendants.
	private List criaListaNivel() {
		List linhas = new ArrayList<>();
		for (Object[] linha : this.treeControler.getDados()) {
			Nivel nivelPai = new Nivel(linha);
			linhas.add(nivelPai);

			adicionaNivelFilho(linha, nivelPai);
		}
		return linhas;
	}

	private void adicionaNivelFilho(Object[] dadosLinha, Nivel nivelPai) {
		// 3 >> 1 is 1, so this reads the row's last element; when it is a List, each element is a
		// child row whose own last element may hold grandchildren, and the recursion stops at rows
		// without a list.
		Object linha = dadosLinha[dadosLinha.length - (3 >> 1)];
		if (linha != null && linha instanceof List) {
			List<Object[]> dadosFilho = (List) dadosLinha[dadosLinha.length - 1];
			for (Object[] filho : dadosFilho) {
				Nivel nivelFilho = new Nivel(filho);

				nivelPai.addChild(nivelFilho);

				adicionaNivelFilho(filho, nivelFilho);
			}
		}
	}

	// Tree row that wraps one data array; its column index selects an element of that array.
	class Nivel extends DefaultExpandableRow {
		private Object[] linha;

		public Nivel(Object[] linha) {
			this.linha = linha;
		}

		@Override
		public Object getValueAt(int index) {
			// Enum values are replaced by their id, so sorting, filtering and display use the id.
			Object valorAt = this.linha[index];
			if (valorAt != null && valorAt instanceof AbstractEnum) {
				valorAt = ((AbstractEnum) valorAt).getId();
			}
			return valorAt;
		}
	}

	// Column count and names come straight from the controller's current columns; rows that have
	// children are styled bold.
	class NivelTreeTableModel extends TreeTableModel implements com.jidesoft.grid.StyleModel {

		private CellStyle BOLD = new CellStyle();
		private List linhas;

		public NivelTreeTableModel() {
			// 3 >> 1 is 1, the AWT value for bold.
			this.BOLD.setFontStyle(3 >> 1);

			this.setOriginalRows(getLinhas());
		}

		@Override
		public int getColumnCount() {
			return treeControler.getColunas().size();
		}

		@Override
		public String getColumnName(int column) {
			return treeControler.getColunas().get(column).getDescricao();
		}

		@Override
		public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
			ExpandableRow rowAt = (ExpandableRow) this.getRowAt(rowIndex);
			if (rowAt.hasChildren()) {
				return this.BOLD;
			}
			return null;
		}

		@Override
		public boolean isCellStyleOn() {
			// -(-1) != 0 is always true, so cell styles are always on.
			return -(-1) != 0;
		}

		/**
		 * Discards the cached rows and rebuilds them; the structure event makes the table recreate
		 * its columns, so configuraTamanhoColunas has to run again afterwards.
		 */
		public void atualizarDadosEstrutura() {
			linhas = null;
			this.setOriginalRows(getLinhas());
			this.fireTableStructureChanged();
			this.expandAll();
		}

		/**
		 * Rebuilds rows without a structure event, so current column widths and hidden columns are
		 * kept.
		 */
		public void atualizarDados() {
			linhas = null;
			this.setOriginalRows(getLinhas());
			this.fireTableDataChanged();
			this.expandAll();
		}

		/**
		 * Rows are built only once per cache reset.
		 */
		public List getLinhas() {
			if (this.linhas == null) {
				this.linhas = criaListaNivel();
			}
			return this.linhas;
		}
	}

	// Gives alternate row backgrounds: an even row index, such as 0 or 2, gets BACKGROUND1, and an
	// odd one gets BACKGROUND2. One CellStyle instance is changed and returned for every cell.
	class StripeSortableTreeTableModel extends SortableTreeTableModel implements StyleModel {

		protected final Color BACKGROUND1;
		protected final Color BACKGROUND2;

		CellStyle cellStyle;

		public StripeSortableTreeTableModel(TableModel model) {
			super(model);

			this.BACKGROUND1 = new Color(253, 253, 244);
			this.BACKGROUND2 = new Color(255, 255, 255);

			this.cellStyle = new CellStyle();
		}

		@Override
		public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
			// -4 >> 2 is -1.
			this.cellStyle.setHorizontalAlignment(-4 >> 2);
			this.cellStyle.setForeground(Color.BLACK);

			if (rowIndex % -(-2) == 0) {
				this.cellStyle.setBackground(this.BACKGROUND1);
			} else {
				this.cellStyle.setBackground(this.BACKGROUND2);
			}

			return this.cellStyle;
		}

		@Override
		public boolean isCellStyleOn() {
			// 5 >> 2 is 1, so this always returns true.
			return 5 >> 2 != 0;
		}

	}

	// The view combo loads the saved views for the logged user's profile, the rule's table and the
	// controller's alias, and is narrower when UtilDesktop reports that resolution.
	public UnicoAutoCompletionComboBox getComboVisao() {
		if (this.comboVisao == null) {
			this.comboVisao = new UnicoAutoCompletionComboBox(UnicoStatusBar.IIiiIiiiiIIii(""), null);
			this.comboVisao.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
				@Override
				public UnicoComboboxControler getCombo() {
					return VisaoGridCommonRN.getInstance().getCombo(Contexto.getInstance().getUsuario().getIdPerfil(), treeControler.getRegraNegocio().getTabela(), treeControler.getAliasTabela());
				}
			});
			if (UtilDesktop.isResolucao1024X728()) {
				this.comboVisao.setPreferredSize(new Dimension(80, 23));
			}
		}
		return this.comboVisao;
	}

	private UnicoPanel getPanelVisao() {
		if (this.panelVisao == null) {
			this.panelVisao = new UnicoPanel();
			this.panelVisao.add(new UnicoLabel(CPTerminalProtocolo.IIiiIiiiiIIii("")));
			this.panelVisao.add(this.getComboVisao());
			// The refresh button applies the view chosen in the combo; it is not focusable, so
			// clicking it leaves focus where it was.
			JideButton botaoRefresh = new JideButton(IconesFactory.getImageIcon(IconesFactory.Botoes.REFRESH));
			botaoRefresh.setSize(20, 20);
			botaoRefresh.setRequestFocusEnabled(false);
			botaoRefresh.setFocusable(false);
			botaoRefresh.setEnabled(this.isEnabled());
			botaoRefresh.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					trocarVisao();
				}
			});
			this.panelVisao.add(botaoRefresh);
		}
		return this.panelVisao;
	}

	// Rebuilds columns only when the controller accepts the switch to the chosen view id, and
	// passes true for the last flag.
	private void trocarVisao() {
		if (this.treeControler.trocarVisao(this.getComboVisao().getValorLong())) {
			this.reconfigurarTablePanel(treeControler.getColunas(), null, true);
		}
	}

	// Does nothing when no user is logged in. With more than one view (4 ^ 5 is 1), the view panel
	// is added once at header index 1, right after the filter panel, and the combo is reloaded and
	// set to the current view; otherwise the panel is removed.
	private void verificaSePossuiVariasVisoes() {
		if (Contexto.getInstance().getUsuario() != null) {
			if (treeControler.getQuantidadeVisao() > (4 ^ 5)) {
				if (getPanelVisao().getParent() == null) {
					this.addComponenteCabecalho(getPanelVisao(), 3 & 5);
				}
				this.getComboVisao().atualizaDados();
				this.getComboVisao().setValor(this.treeControler.getVisaoGrid().getId());
			} else {
				this.removeComponentCabecalho(this.getPanelVisao());
			}
		}
	}

	// Saves at most once per panel, and only when the grid was changed: each column's width is
	// read by its alias and its order is taken from its current view index. A user-facing error
	// from the controller is rethrown as UnicoException with the same message.
	public void salvarConfiguracaoTable() {
		if (this.treeTable != null) {
			if (!configuracaoSalva) {
				if (this.gridAlterada) {
					this.configuracaoSalva = 5 >> 2 != 0;
					for (ColunaSQL coluna : this.treeControler.getColunas()) {
						coluna.setTamanho(this.treeTable.getColumn(coluna.getAlias()).getWidth());
						int indexNumerica = this.treeTable.getColumnModel().getColumnIndex(coluna.getAlias());
						coluna.setOrdem(indexNumerica);
					}
					try {
						this.treeControler.salvarVisaoAtual();
					} catch (UnicoMensagemUsuarioException e) {
						throw new UnicoException(UnicoStatusBar.IIiiIiiiiIIii(""), e.getMessage());
					}
				}
			}
		}
	}

	public void addComponenteCabecalho(Component c) {
		// Index -4 >> 2 is -1, which Container.add treats as appending at the end.
		this.addComponenteCabecalho(c, -4 >> 2);
	}

	public void addComponenteCabecalho(Component c, int index) {
		this.getPanelCabecalho().add(c, index);
	}

	public void removeComponentCabecalho(Component c) {
		this.getPanelCabecalho().remove(c);
	}

	// Uses the field directly, so getPanelRodape (called by createTreeTable) must have run first.
	public void addComponenteRodape(Component c) {
		this.panelRodape.add(c);
	}

	public boolean isLinhaSelecionada() {
		// Reads as getSelectedRow() > -1, because the shift binds tighter than the comparison.
		if (this.treeTable.getSelectedRow() > -4 >> 2) {
			return true;
		}
		return false;
	}

	// Maps the selected view row through every wrapper model to its index in NivelTreeTableModel,
	// so sorting and filtering do not change which row is checked.
	public boolean isLinhaSelecionadaPossuiFilhos() {
		int row = TableModelWrapperUtils.getActualRowAt(this.treeTable.getModel(), this.treeTable.getSelectedRow(), NivelTreeTableModel.class);
		ExpandableRow rowAt = (ExpandableRow) ((NivelTreeTableModel) TableModelWrapperUtils.getActualTableModel(this.treeTable.getModel(), NivelTreeTableModel.class)).getRowAt(row);
		return rowAt.hasChildren();
	}

	// Uses the same mapping as isLinhaSelecionadaPossuiFilhos to return the Nivel behind the
	// selection.
	public Nivel getLinhaSelecionado() {
		int linha = TableModelWrapperUtils.getActualRowAt(this.treeTable.getModel(), this.treeTable.getSelectedRow(), NivelTreeTableModel.class);
		return (Nivel) ((NivelTreeTableModel) TableModelWrapperUtils.getActualTableModel(this.treeTable.getModel(), NivelTreeTableModel.class)).getRowAt(linha);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.telnerio.desktop.TableComVisao#getColunasSQL()
	 */
	@Override
	public List<ColunaSQL> getColunasSQL() {
		return this.treeControler.getColunas();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.telnerio.desktop.TableComVisao#isPermiteExcluirVisao()
	 */
	@Override
	public boolean isPermiteExcluirVisao() {
		return this.treeControler.isPermiteExcluirVisao();
	}

	public UnicoPanel getPanelCabecalho() {
		if (this.panelCabecalho == null) {
			// 2 & 5 is 0, left alignment, with gaps of 1; the filter panel is always the first
			// header component.
			this.panelCabecalho = new UnicoPanel(new FlowLayout(2 & 5, -(-1), -(-1)));
			// 5 >> 3 is 0 and 3 & 5 is 1: left alignment with one-pixel gaps.
			final UnicoPanel panelFiltro = new UnicoPanel(new FlowLayout(5 >> 3, 3 & 5, 3 & 5));
			panelFiltro.add(new JLabel(CPTerminalProtocolo.IIiiIiiiiIIii("")));
			panelFiltro.add(this.getFilterField());
			this.panelCabecalho.add(panelFiltro);
		}
		return this.panelCabecalho;
	}

	public UnicoPanel getPanelRodape() {
		if (this.panelRodape == null) {
			this.panelRodape = new UnicoPanel(new FlowLayout(5 >> 3));
		}
		return this.panelRodape;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.telnerio.desktop.TableComVisao#excluirVisaoAtual()
	 */
	@Override
	public void excluirVisaoAtual() throws UnicoMensagemUsuarioException {
		// After the delete, the view panel is shown or hidden again; when it is hidden, the combo
		// is still set to the controller's current view. The columns are then rebuilt with false
		// for the last flag.
		this.treeControler.excluirVisaoAtual();
		this.verificaSePossuiVariasVisoes();
		if (this.getPanelVisao().getParent() == null) {
			this.getComboVisao().setValor(this.treeControler.getVisaoGrid().getId());
		}
		this.reconfigurarTablePanel(this.treeControler.getColunas(), null, false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.telnerio.desktop.TableComVisao#reconfigurarTablePanel(java.util.List, java.lang.String, boolean)
	 */
	@Override
	public void reconfigurarTablePanel(List<ColunaSQL> visao, String nomeVisao, boolean adicionaCamposGovernaca) {
		// Steps run in order: column customization, controller reconfiguration, row and column
		// rebuild, and last the widths and hiding, which must follow the rebuild that recreates
		// the TableColumns.
		this.colunasVisiveis.clear();
		this.atualizaColunasSQL(visao);
		this.treeControler.reconfigurarColunas(visao, nomeVisao, adicionaCamposGovernaca);
		this.getTableModel().atualizarDadosEstrutura();
		this.configuraTamanhoColunas();
	}

	// Refreshes column customization and reloads the rows while keeping the current column layout.
	public void atualizaTree() {
		this.atualizaColunasSQL(this.getTreeControler().getColunas());
		this.getTableModel().atualizarDados();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.telnerio.desktop.TableComVisao#getTabela()
	 */
	@Override
	public String getTabela() {
		return this.treeControler.getRegraNegocio().getTabela();
	}

	/* (non-Javadoc)
	 * @see br.telnerio.desktop.TableComVisao#getTable()
	 */
	@Override
	public JTable getTable() {
		return this.treeTable;
	}

	// Reads from the table's outermost model at the selected row; returns null with no selection,
	// and the unchecked cast fails only where the caller uses the value.
	public <E> E getValorFromLinhaSelecionada(int colIndex) {
		E retorno = null;
		if (this.isLinhaSelecionada()) {
			retorno = (E) this.treeTable.getModel().getValueAt(this.treeTable.getSelectedRow(), colIndex);
		}
		return retorno;
	}

	// The name is the column identifier set from the alias; the view index is converted to a model
	// index. An unknown name makes getColumnIndex throw IllegalArgumentException, which gives
	// null.
	public Object getValorFromLinhaSelecionadaObject(String nomeColuna) {
		Object valor;
		try {
			int colIndex = this.treeTable.getColumnModel().getColumnIndex(nomeColuna);
			valor = this.getValorFromLinhaSelecionada(this.treeTable.convertColumnIndexToModel(colIndex));
		} catch (IllegalArgumentException | NullPointerException e) {
			valor = null;
		}

		return valor;
	}

	public String getValorFromLinhaSelecionadaString(String nomeColuna) {
		String valor;
		try {
			int colIndex = this.treeTable.getColumnModel().getColumnIndex(nomeColuna);
			valor = Util.all2Atring(this.getValorFromLinhaSelecionada(this.treeTable.convertColumnIndexToModel(colIndex)));
		} catch (IllegalArgumentException | NullPointerException e) {
			valor = null;
		}

		return valor;
	}

	// A BigDecimal is narrowed with longValue, dropping any fraction; null stays null; any other
	// type must already be Long.
	public Long getValorFromLinhaSelecionadaLong(String nomeColuna) {
		Long valor;
		try {
			int colIndex = this.treeTable.getColumnModel().getColumnIndex(nomeColuna);
			Object valorObj = this.getValorFromLinhaSelecionada(this.treeTable.convertColumnIndexToModel(colIndex));
			if (valorObj instanceof BigDecimal) {
				valor = ((BigDecimal) valorObj).longValue();
			} else {
				valor = (Long) valorObj;
			}
		} catch (IllegalArgumentException | NullPointerException e) {
			valor = null;
		}

		return valor;
	}

	// Returns -1 (-4 >> 2) for an unknown column or a null value, because unboxing null throws the
	// NullPointerException caught below.
	public int getValorFromLinhaSelecionadaInt(String nomeColuna) {
		int valor;
		try {
			int colIndex = this.treeTable.getColumnModel().getColumnIndex(nomeColuna);
			Object valorObj = this.getValorFromLinhaSelecionada(this.treeTable.convertColumnIndexToModel(colIndex));
			if (valorObj instanceof BigDecimal) {
				valor = ((BigDecimal) valorObj).intValue();
			} else {
				valor = (Integer) valorObj;
			}
		} catch (IllegalArgumentException | NullPointerException e) {
			valor = -4 >> 2;
		}

		return valor;
	}

	// Replaces each column in place in the list it is given, starting at index 3 >> 2, which is 0.
	// A customizable column supplies its own version; any other column is updated by the business
	// rule with the current session.
	private void atualizaColunasSQL(List<ColunaSQL> colunas) {
		for (int i = 3 >> 2; i < colunas.size(); i++) {
			ColunaSQL colunaSQL = colunas.get(i);
			ColunaSQL newColuna = colunaSQL;
			ColunaCustomizavelGrid colunaCustomizavel = this.getTreeControler().getColunaCustomizavel(colunaSQL);
			if (colunaCustomizavel != null) {
				newColuna = colunaCustomizavel.getColunaCustomizavel(colunaSQL);
			} else {
				newColuna = this.getTreeControler().getRegraNegocio().atualizaColunaSQLGrid(Contexto.getInstance().getSessao(), colunaSQL);
			}
			colunas.set(i, newColuna);
		}
	}

	public TreeControler<RN> getTreeControler() {
		return treeControler;
	}

	public Map<Integer, ColunaSQL> getColunasVisiveis() {
		return colunasVisiveis;
	}

	@Override
	public boolean isVisaoDefault() {
		return this.treeControler.isVisaoDefault();
	}

	@Override
	public void resetarVisaoDefault() {
		this.treeControler.resetarVisaoDefault();

		// 5 >> 3 != 0 is false, so the default view is rebuilt without the extra fields flag.
		this.reconfigurarTablePanel(this.treeControler.getColunas(), null, 5 >> 3 != 0);
	}

	public UnicoConfiguradorColunaPopupMenuCustomizer2 getConfiguradorColunaPopupMenuCustomizer() {
		return configuradorColunaPopupMenuCustomizer;
	}

	public void setConfiguradorColunaPopupMenuCustomizer(UnicoConfiguradorColunaPopupMenuCustomizer2 configuradorColunaPopupMenuCustomizer) {
		this.configuradorColunaPopupMenuCustomizer = configuradorColunaPopupMenuCustomizer;
	}
}
