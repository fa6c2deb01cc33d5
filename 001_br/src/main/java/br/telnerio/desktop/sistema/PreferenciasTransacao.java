/*
 * Shows the session's editable properties in a filterable, sortable tree table grouped by
 * category, with the selected property's description below it and an action (button, F3 or
 * double-click) to change its value. The constructor loads the properties, then builds the panels.
 * The models are created lazily and chained: the base NivelTreeTableModel feeds a quick filter
 * field, whose display model is wrapped in a filterable model and then a striped sortable model
 * shown by the TreeTable. Edits go through a PreferenciasView dialog and are saved with
 * PropriedadeRN. The tree is then rebuilt from the shared propriedades object.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sistema.UnicoMenu;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.pdv.blocox.CredenciamentoBlocoX;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.AutoFilterBox;
import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.FilterableTreeTableModel;
import com.jidesoft.grid.PasswordCellRenderer;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTreeTableModel;
import com.jidesoft.grid.StyleModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class PreferenciasTransacao extends Janela {

	public static final long serialVersionUID = 1L;

	private NivelTreeTableModel tableModel;
	private SortableTreeTableModel model;
	private QuickTableFilterField filterField;

	/**
	 * Created by getTreeTable; isLinhaSelecionada and getLinhaSelecionada read it directly, so
	 * they need createTreeTable to have run first.
	 */
	TreeTable treeTable;
	private UnicoPanel panelCabecalho;
	private UnicoButton btnAlterar;
	private UnicoButton btnRefresh;
	private UnicoTextArea txtDescricao;
	/**
	 * Loaded once in the constructor. Every tree rebuild reads its active list, and alterar writes
	 * new values into it before saving.
	 */
	private Propriedades propriedades;

	/**
	 * Construtor
	 */
	public PreferenciasTransacao() {
		super(null, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));

		try {
			// Must be loaded before createTreeTable: building the filter field creates
			// NivelTreeTableModel, whose constructor reads this object through criaListaNivel.
			propriedades = PropriedadeRN.getInstance().getPropriedadesEdicao(
					Contexto.getInstance().getSessao());
		} catch (UnicoMensagemUsuarioException e) {
			// A failed load is rethrown unchecked, so the window is not built without properties.
			throw new UnicoException(AtualizadorArquivos.IIiiIiiiiIIii(""), e);
		}

		createTreeTable();

	}

	private void createTreeTable() {
		UnicoPanel panel = new UnicoPanel(new BorderLayout());

		panel.add(getPanelCabecalho(), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		panel.add(new JScrollPane(getTreeTable()), AtualizadorArquivos.IIiiIiiiiIIii(""));

		UnicoPanel panelDescricao = new UnicoPanel(new BorderLayout());
		panelDescricao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		UnicoLabel lbl = new UnicoLabel(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		lbl.setVerticalAlignment(SwingConstants.TOP);
		lbl.setFont(new Font(lbl.getFont().getFontName(), Font.BOLD, lbl.getFont().getSize()));
		panelDescricao.add(lbl, AtualizadorArquivos.IIiiIiiiiIIii(""));

		txtDescricao = new UnicoTextArea(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		txtDescricao.setPreferredSize(new Dimension(100, 30));
		// Disabled so the description can't be edited; the foreground is set after disabling so
		// the text shows in black.
		txtDescricao.setEnabled(false);
		txtDescricao.setForeground(Color.BLACK);

		panelDescricao.add(new JScrollPane(txtDescricao), AtualizadorArquivos.IIiiIiiiiIIii(""));

		panel.add(panelDescricao, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));

		addPainelTrabalho(panel);
		addButtonAcao(getBtnAlterar());
	}



	private UnicoButton getBtnAlterar() {
		if (btnAlterar == null) {
			btnAlterar = new UnicoButton(AtualizadorArquivos.IIiiIiiiiIIii(""),
					ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			// Runs the same alterar as a double-click on the table; F3 is bound to this button's
			// action.
			btnAlterar.addActionListener(event -> alterar());
			configuraTeclaAtalho(KeyEvent.VK_F3, btnAlterar.getActionPerformed());
		}
		return btnAlterar;
	}

	/**
	 * Does nothing unless a property row (not a category row) is selected. Otherwise it opens the
	 * edit dialog for that property and, only if the dialog was confirmed, saves the new value,
	 * handles the logo special case, and refreshes the tree and the main window.
	 */
	final void alterar() {
		if (isLinhaSelecionada()) {
			PropriedadeNivel propriedadeNivel = getLinhaSelecionada();

			if (propriedadeNivel != null) {
				PreferenciasView preferenciasView = new PreferenciasView() {

					@Override
					public Propriedade getPropriedade() {
						return propriedadeNivel.propriedade;
					}
				};

				preferenciasView.setVisible(true);

				if (preferenciasView.isOk()) {
					String valor = preferenciasView.getValorString();

					// The value is copied into the active property with the same id, because
					// gravarPropriedade receives the whole propriedades object along with the
					// edited property.
					propriedades.getListAtivo().stream()
							.filter(propriedade -> (propriedade.getId() == propriedadeNivel.propriedade.getId()))
							.findFirst()
							.ifPresent(propriedade -> propriedade.setNovoValor(valor));
					try {
						setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						PropriedadeRN.getInstance().gravarPropriedade(
								Contexto.getInstance().getSessao(),
								propriedadeNivel.propriedade, propriedades);
					} catch (UnicoMensagemUsuarioException e1) {
						// On a failed save the cursor is restored and the method returns, leaving
						// the tree, logo and menus untouched.
						setCursor(Cursor.getDefaultCursor());
						UnicoTratamentoExcecao.tratarErro(e1);
						return;
					}

					// propriedade do logotipo da filial
					if (propriedadeNivel.propriedade.getId() == 50) {
						Filial fil = Contexto.getInstance().getFilial();
						// For this property, valor is read as an image file path; the image
						// becomes the byte array stored on the current filial.
						fil.setLogoFilial(Util.getArrayFromImage(Util.getImageFromArquivo(valor)));
						try {
							FilialCommonRN.getInstance().alterar(fil, Contexto.getInstance().getSessao());
							atualizaContextoFilial(fil);
						} catch (UnicoMensagemUsuarioException e1) {
							// A failure here is only reported; the tree and window refresh below
							// still run.
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}

					atualizaTree();
					setCursor(Cursor.getDefaultCursor());
					// Deferred to the event queue, so logo, menus and button bar are rebuilt after
					// this handler ends. The named bar is removed before a new bar built for the
					// session is added, then pending system checks run.
					SwingUtilities.invokeLater(() -> {
						Launcher.getLauncher().setLogoTipoUViewer();
						UnicoMenu.getInstance().recriarMenus();

						Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager()
								.removeDockableBar(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
						Launcher.getLauncher().getJanelaPrincipal().getDockableBarManager()
								.addDockableBar(Launcher.getLauncher().getJanelaPrincipal()
										.getCommandBar().criarBarraBotoes(Contexto.getInstance().getSessao()));

						Launcher.getLauncher().verificaPendenciaSistema(true, false);
					});

				}
			}
		}
	}

	private void setDescricao() {
		PropriedadeNivel linhaSelecionada = getLinhaSelecionada();
		// Category rows give null, so selecting one clears the description box.
		txtDescricao.setText(linhaSelecionada != null ? linhaSelecionada.propriedade.getDescricao() : "");
	}

	private UnicoButton getBtnRefresh() {
		if (btnRefresh == null) {
			btnRefresh = new UnicoButton(AtualizadorArquivos.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
			btnRefresh.setName(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
			btnRefresh.setFocusable(false);
			// Rebuilds rows from the propriedades loaded in the constructor; the displayed values
			// are looked up again by getValorPropriedade.
			btnRefresh.addActionListener(event -> atualizaTree());
		}
		return btnRefresh;
	}

	private QuickTableFilterField getFilterField() {
		if (filterField == null) {
			// Filters the base NivelTreeTableModel; getModel wraps this field's display model, so
			// filtering happens beneath sorting.
			filterField = new QuickTableFilterField(getTableModel());
			filterField.getTextField().setName(AtualizadorArquivos.IIiiIiiiiIIii(""));
		}
		return filterField;
	}

	public NivelTreeTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new NivelTreeTableModel();
		}
		return tableModel;
	}


	private TreeTable getTreeTable() {
		if (treeTable == null) {
			treeTable = new TreeTable(getModel()) {
				@Override
				protected TableCellRenderer createCellRenderer() {
					return RenderizadorArvoreComRecorte.criar();
				}

				@Override
				public TableCellRenderer getCellRenderer(int row, int column) {
					// Column 1 is the value column, where the renderer depends on the property
					// type of the row.
					if (column == 1) {
						int mnr;
						Row linha;

						// Maps the view row through the sorting and filtering wrappers to the row
						// of the base model, as getLinhaSelecionada does.
						mnr = TableModelWrapperUtils.getActualRowAt(treeTable.getModel(), row, NivelTreeTableModel.class);
						linha = ((NivelTreeTableModel) TableModelWrapperUtils
								.getActualTableModel(treeTable.getModel(), NivelTreeTableModel.class)).getRowAt(mnr);

						if (linha instanceof PropriedadeNivel
								&& ((PropriedadeNivel) linha).propriedade.getPropriedadeTipo().equals(PropriedadeTipo.SENHA))
							return new PasswordCellRenderer();
						// Valor e Percentual
						else if (linha instanceof PropriedadeNivel && (((PropriedadeNivel) linha).propriedade
								.getPropriedadeTipo().in(PropriedadeTipo.PERCENTUAL, PropriedadeTipo.VALOR))) {
							BigDecimalCellRenderer renderer = new BigDecimalCellRenderer(0) {

								@Override
								protected BigDecimal string2BigDecimal(String value) {
									// Unparsable text renders as zero; for example "12.5" shows
									// 12.5, while "abc" shows 0.
									try {
										return new BigDecimal(value);
									} catch (NumberFormatException e) {
										return BigDecimal.ZERO;
									}
								}

							};
							// 2 is SwingConstants.LEFT, so numbers are left-aligned like the other
							// values.
							renderer.setHorizontalAlignment(2);
							return renderer;
						}
					}
					return super.getCellRenderer(row, column);
				}
			};

			// Any selection change, including clearing it, refreshes the description box.
			treeTable.getSelectionModel().addListSelectionListener(listener -> {
				setDescricao();
			});

			AutoFilterTableHeader header = new AutoFilterTableHeader(treeTable) {
				@Override
				protected void customizeAutoFilterBox(AutoFilterBox box) {
					super.customizeAutoFilterBox(box);
					// The column filter boxes offer only the listed values, not custom filter
					// expressions.
					box.setAllowCustomFilter(false);
				}
			};
			treeTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A double-click on a category row reaches alterar but changes nothing, since
					// no property is selected.
					if (e.getClickCount() == 2) {
						alterar();
					}
				}
			});
			header.setAutoFilterEnabled(true);
			treeTable.setTableHeader(header);
			treeTable.setName(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
			treeTable.setSelectRowWhenToggling(true);
			treeTable.setSelectInsertedRows(true);
			treeTable.setShowTreeLines(false);
			// Opens every category so all properties are visible on first display.
			treeTable.expandAll();
			// filterField is already set here, because building the TreeTable called getModel,
			// which went through getFilterField.
			filterField.setTable(treeTable);
		}
		return treeTable;
	}

	private SortableTreeTableModel getModel() {
		if (model == null) {
			// Wrapping order: filter field display model, then FilterableTreeTableModel, then the
			// striped sortable model the table shows.
			model = new StripeSortableTreeTableModel(new FilterableTreeTableModel(getFilterField().getDisplayTableModel()));
			model.setDefaultSortableOption(2);
			model.setSortableOption(0, 1);
		}

		return model;
	}

	/**
	 * Removes every non-null entry with the given id. A list that Util.listNullOrEmpty rejects,
	 * such as a category missing from the map, is skipped.
	 */
	private void removePropriedade(List<Propriedade> lista, int idPropriedade) {
		if (!Util.listNullOrEmpty(lista)) {
			lista.removeIf(propriedade -> propriedade != null && propriedade.getId() == idPropriedade);
		}
	}

	/**
	 * Builds the top-level rows: one GrupoNivel per category, holding one PropriedadeNivel per
	 * active property of that category.
	 */
	private List criaListaNivel() {

		GrupoNivel nivel;

		// LinkedHashMap keeps categories in order of first appearance; categories A, B, A give
		// groups A then B, with A holding two properties. Collectors.groupingBy throws
		// NullPointerException if a category is null.
		Map<String, List<Propriedade>> mapPropriedades = propriedades
				.getListAtivo().stream()
				.collect(
						Collectors.groupingBy(Propriedade::getCategoria,
								LinkedHashMap::new,
								Collectors.mapping(Function.identity(), Collectors.toList())));

		// remove as propriedades do Bloco X quando a filial não está apta
		if (!CredenciamentoBlocoX.isFilialAptaBlocoX(Contexto.getInstance().getFilial(), true)) {
			// A category emptied by these removals still produces a group row, just without
			// children.
			removePropriedade(mapPropriedades.get(AtualizadorArquivos.IIiiIiiiiIIii("")), 632);
			removePropriedade(mapPropriedades.get(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")), 746);
		}

		List listaNivel  = new ArrayList<>() ;

		for (Map.Entry<String, List<Propriedade>> entry : mapPropriedades.entrySet()) {

			nivel = new GrupoNivel(entry.getKey());
			listaNivel.add(nivel);

			for (Iterator<Propriedade> iterator = entry.getValue().iterator(); iterator.hasNext();) {
				Propriedade propriedade = iterator.next();

				nivel.addChild(new PropriedadeNivel(propriedade));

			}
		}

		return listaNivel;
	}

	public boolean isLinhaSelecionada() {
		// getSelectedRow returns -1 when nothing is selected.
		return treeTable.getSelectedRow() > -1;

	}

	/**
	 * Converts the selected view row to the base model row. It returns that row when it is a
	 * property and null for a category row.
	 */
	public PropriedadeNivel getLinhaSelecionada() {
		int mnr;
		Row linha;

		mnr = TableModelWrapperUtils.getActualRowAt(treeTable.getModel(), treeTable.getSelectedRow(),
				NivelTreeTableModel.class);
		linha = ((NivelTreeTableModel) TableModelWrapperUtils.getActualTableModel(treeTable.getModel(),
				NivelTreeTableModel.class)).getRowAt(mnr);

		if (linha instanceof PropriedadeNivel) {
			return (PropriedadeNivel) linha;
		} else {
			return null;
		}
	}

	public UnicoPanel getPanelCabecalho() {
		if (panelCabecalho == null) {
			panelCabecalho = new UnicoPanel(new BorderLayout());

			UnicoPanel pnltmp = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));

			pnltmp.add(new JLabel(AtualizadorArquivos.IIiiIiiiiIIii("")));
			pnltmp.add(getFilterField());

			panelCabecalho.add(pnltmp, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));

			pnltmp = new UnicoPanel(new FlowLayout(FlowLayout.RIGHT));
			pnltmp.add(getBtnRefresh());

			panelCabecalho.add(pnltmp, AtualizadorArquivos.IIiiIiiiiIIii(""));
		}
		return panelCabecalho;
	}

	private void atualizaTree() {
		getTableModel().atualizarDados();
	}

	/**
	 * Base model of two columns, name and value, whose top rows come from criaListaNivel. It also
	 * styles any row with children in bold.
	 */
	class NivelTreeTableModel extends TreeTableModel implements StyleModel {
		private CellStyle BOLD = new CellStyle();
		private List linhas;

		NivelTreeTableModel() {
			BOLD.setFontStyle(Font.BOLD);
			// Reading getLinhas here builds the rows immediately, which is why propriedades must
			// be loaded beforehand.
			setOriginalRows(getLinhas());
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public String getColumnName(int columnIndex) {
			if (columnIndex == 0)
				return NotaFiscalTransmissao.IIiiIiiiiIIii("");
			else if (columnIndex == 1) {
				return SenhaMagicaDialog.IIiiIiiiiIIii("");
			} else
				return "";
		}

		@Override
		public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
			ExpandableRow linha = (ExpandableRow) getRowAt(rowIndex);

			// Only category rows with at least one property are bold; an emptied category and
			// every property row get no style from here.
			if (linha.hasChildren())
				return BOLD;
			else
				return null;
		}

		@Override
		public boolean isCellStyleOn() {
			return true;
		}

		/**
		 * Replaces all rows with a fresh criaListaNivel result, notifies listeners, then expands
		 * everything again so categories don't show collapsed after a refresh.
		 */
		private void atualizarDados() {
			linhas = null;
			setOriginalRows(criaListaNivel());
			fireTableDataChanged();
			expandAll();
		}

		public List getLinhas()
		{
			// Builds the rows on first call and returns the same list afterwards.
			if (linhas == null)
			{
				linhas = criaListaNivel();
			}
			return linhas;
		}
	}

	/**
	 * Category row: shows its category text in column 0 and nothing in the value column.
	 */
	static class GrupoNivel extends DefaultExpandableRow {

		private String descricao;

		GrupoNivel(String descricao) {
			super();
			this.descricao = descricao;
		}

		@Override
		public Object getValueAt(int columnIndex) {
			if (columnIndex == 0)
				return descricao;
			else
				return null;
		}
	}

	/**
	 * Leaf row for one property: column 0 is its name, column 1 the text produced by
	 * getValorPropriedade.
	 */
	static class PropriedadeNivel extends DefaultExpandableRow {


		Propriedade propriedade;

		PropriedadeNivel(Propriedade propriedade) {
			super();
			this.propriedade = propriedade;
		}

		@Override
		public Object getValueAt(int columnIndex) {

			if (columnIndex == 0)
				return propriedade.getNome();
			else if (columnIndex == 1) {
				return getValorPropriedade();
			}
			return null;
		}

		/**
		 * Splits the stored value into ids and replaces each with the description of the enum
		 * value with that id, joined by a separator. Two ids give two descriptions. The enum class
		 * is taken from the property's default value.
		 */
		private String getValorComboMultpliSelecao(String propriedadeValor) {
			Class clz = (Class) propriedade.getValorDefault();
			StringBuilder sb = new StringBuilder();
			for (String id : propriedadeValor.split(ContasPagarReceberDAO.IIiiIiiiiIIii(""))) {
				if (sb.length() > 0)
					sb.append(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
				sb.append(EnumUtils.getPorId(clz, Integer.valueOf(Util.string2int(id))));
			}
			return sb.toString();
		}

		/**
		 * Picks the raw value (the saved configuration for this property and the session's filial,
		 * otherwise a default that is not a Class, String array or null) and turns it into display
		 * text according to the property type.
		 */
		private Object getValorPropriedade() {
			String valor = "";

			Configuracao configuracao = ConfiguracaoCommonRN.getInstance().buscarPorChave(propriedade.getId(),
					Contexto.getInstance().getSessao().getIdFilial());
			if (configuracao != null) {
				valor = configuracao.getValor();
			} else if (!(propriedade.getValorDefault() instanceof Class) && !(propriedade.getValorDefault() instanceof String[])
					&& propriedade.getValorDefault() != null)
				valor = propriedade.getValorDefault().toString();

			// An empty value is returned as is, whatever the type.
			if (!Util.stringNullOrEmpty(valor))
				if (propriedade.getPropriedadeTipo().in(PropriedadeTipo.CHECKBOX, PropriedadeTipo.GRUPO)) {
					// parseBoolean accepts only "true" ignoring case, so "TRUE" gives the first
					// label while "1" or "yes" give the second.
					if (Boolean.parseBoolean(valor))
						return ContasPagarReceberDAO.IIiiIiiiiIIii("");
					else
						return ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("");

				} else if (propriedade.getPropriedadeTipo().in(PropriedadeTipo.COMBO)) {

					if (propriedade.getValorDefault() instanceof String[]) {
						for (String item : (String[]) propriedade.getValorDefault()) {
							// Each item holds a key, a separator and a display text; the key is
							// compared to the value ignoring case and the text after the separator
							// is returned.
							if (item.substring(0, item.indexOf(ContasPagarReceberDAO.IIiiIiiiiIIii(""))).equalsIgnoreCase(valor))

								return item.substring(item.indexOf(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("")) + 1);
						}

					} else {
						AbstractEnum ab;
						// When the property type is Integer, the value is converted with
						// Util.string2int before the enum lookup; otherwise the string itself is
						// the id.
						if (propriedade.getTipo() != null && propriedade.getTipo().equals(Integer.class)) {
							ab = EnumUtils.getPorId((Class) propriedade.getValorDefault(),
									Integer.valueOf(Util.string2int(valor)));
						} else {
							ab = EnumUtils.getPorId((Class) propriedade.getValorDefault(), valor);
						}
						// With no matching enum or item the code falls through and returns the raw
						// value.
						if (ab != null)
							return ab.getDescricao();
					}

				} else if (propriedade.getPropriedadeTipo().in(PropriedadeTipo.COMBO_DINAMICO, PropriedadeTipo.COMBO_DINAMICO_WEB)) {
					if (propriedade.getBuscarValorPropriedadeInterface() != null) {
						return propriedade.getBuscarValorPropriedadeInterface().buscar(valor);
					} else {
						UnicoComboboxControler controler = null;
						if (propriedade.getValorDefault() instanceof UnicoComboboxControler) {
							controler = (UnicoComboboxControler) propriedade.getValorDefault();
						} else if (propriedade.getValorDefault() instanceof UnicoCarregarComboboxListener) {
							controler = ((UnicoCarregarComboboxListener) propriedade.getValorDefault()).getCombo();
						}

						if (controler != null) {
							// Values are reloaded on every call, so each render of this cell
							// repeats the load.
							controler.recarregarValores();
							for (ItemComboBox item : controler.getValores()) {
								if (item.getId().toString().equalsIgnoreCase(valor)) {
									return item.getDescricao();
								}
							}
						}

						// Unlike COMBO, an unmatched dynamic combo shows an empty string instead
						// of the raw value.
						return "";
					}
				} else if (propriedade.getPropriedadeTipo().equals(PropriedadeTipo.COMBO_MULTIPLA_SELECAO)) {
					return getValorComboMultpliSelecao(valor);
				} else if (propriedade.getPropriedadeTipo().equals(PropriedadeTipo.COMBO_TABLE)) {
					GridControler grid = (GridControler) propriedade.getValorDefault();
					if (grid != null) {
						for (Object obj : grid.getDados2()) {
							// Each data row is an Object array; the configured value column is
							// compared as text, ignoring case, and the description column is
							// returned.
							if (((Object[]) obj)[grid.getColunaValor()].toString().equalsIgnoreCase(valor)) {
								return ((Object[]) obj)[grid.getColunaDescricao()].toString();
							}
						}
					}

					return "";
				}

			// Other types, such as plain text, show the raw value.
			return valor;
		}
	}

	/**
	 * Outermost model: sorting plus alternating row backgrounds with black text.
	 */
	static class StripeSortableTreeTableModel extends SortableTreeTableModel implements StyleModel {
		final Color BACKGROUND1 = new Color(253, 253, 244);
		final Color BACKGROUND2 = new Color(255, 255, 255);
		/**
		 * One style object is reused and changed on every call, so a returned style holds only
		 * until the next call.
		 */
		CellStyle cellStyle = new CellStyle();

		StripeSortableTreeTableModel(TableModel model) {
			super(model);
		}

		@Override
		public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
			cellStyle.setHorizontalAlignment(-1);
			cellStyle.setForeground(Color.BLACK);
			// Even view rows get BACKGROUND1 and odd ones white; row 0 is tinted, row 1 white,
			// counted after sorting and filtering.
			if (rowIndex % 2 == 0)
				cellStyle.setBackground(BACKGROUND1);
			else
				cellStyle.setBackground(BACKGROUND2);
			return cellStyle;
		}

		@Override
		public boolean isCellStyleOn() {
			return true;
		}
	}
}
