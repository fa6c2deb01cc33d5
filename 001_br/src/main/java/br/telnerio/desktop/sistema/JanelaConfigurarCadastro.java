/*
 * Builds a modal dialog where the user reviews and edits, per form field and tab, whether each is
 * editable, visible and required. The constructor reads the transaction's form panel through
 * getListaCamposCadastro, which walks tabs and components recursively into a flat list of
 * CampoVisaoCadastro entries. criaListaNivel and getNivelFilhos then nest that list into Nivel
 * rows under their tabs for a JIDE TreeTable. Checkbox edits in the table write straight into the
 * same CampoVisaoCadastro objects, and after the dialog closes the caller reads isOk and
 * getListaCampoVisaoCadastro.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CampoVisaoCadastro;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoExtraComponente;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanelButton;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.SortableTreeTableModel;
import com.jidesoft.grid.StyleModel;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.InputMap;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class JanelaConfigurarCadastro extends JDialog {

	public static final long serialVersionUID = -2874928273636637247L;

	private AutoFilterTableHeader header;
	private NivelTreeTableModel tableModel;
	private TreeTable treeTable;
	private JanelaTransacao transacao;
	/**
	 * Set false by Cancelar and true by Gravar; it stays false when the window is closed any other
	 * way. The constructor's local button named ok shadows this field.
	 */
	private boolean ok;

	public JanelaConfigurarCadastro(JanelaTransacao janelaTransacao) {
		super();
		this.transacao = janelaTransacao;
		setModal(true);
		setTitle(GradeManager.IIiiIiiiiIIii(""));
		setBounds(5 >> 3, 2 & 5, 0x4767 & 0x3bb8, 0x2398 & 0x5df7);
		setLocationRelativeTo(null);
		// The value 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window leaves ok
		// unchanged.
		setDefaultCloseOperation(5 >> 1);
		setIconImage(AbstractTema.getInstance().getIcone().getImage());

		JPanel contentPane = new JPanel(new BorderLayout());

		// The model is built from the transaction's form panel right here, so transacao must be
		// set and must return a form panel before the tree exists.
		tableModel = new NivelTreeTableModel(criaListaNivel());
		SortableTreeTableModel sttm = new StripeSortableTreeTableModel(tableModel);
		sttm.setDefaultSortableOption(5 >> 1);
		sttm.setSortableOption(3 ^ 3, 2 ^ 3);

		// Column 0 keeps the tree's own editor and renderer. The other columns use a checkbox only
		// where the model allows editing, and a new editor or renderer is created on each call.
		treeTable = new TreeTable(sttm) {
			protected TableCellRenderer createCellRenderer() {
				return RenderizadorArvoreComRecorte.criar();
			};

			public TableCellEditor getCellEditor(int row, int column) {
				if (column == 0) {
					return super.getCellEditor(row, column);
				} else if (isCellEditable(row, column)) {
					return new BooleanCheckBoxCellEditor();
				}
				return null;
			}

			public TableCellRenderer getCellRenderer(int row, int column) {
				if (column == 0) {
					return super.getCellRenderer(row, column);
				} else if (isCellEditable(row, column)) {
					return new BooleanCheckBoxCellRenderer();
				}
				return super.getCellRenderer(row, column);
			}

			// Any cell the model reports as not editable has its text cleared when its renderer is
			// a JLabel. Locked flags therefore show as blank cells rather than as true or false.
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component comp = super.prepareRenderer(renderer, row, column);
				if (!isCellEditable(row, column) && comp instanceof JLabel) {
					((JLabel) comp).setText("");
				}
				return comp;
			}
		};

		KeyStroke stroke = KeyStroke.getKeyStroke(AgendamentoUtil.IIiiIiiiiIIii(""));
		// Condition 1 is JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT. Removing the keystroke
		// from the look-and-feel map stops the table's UI from claiming it while focus is inside
		// the table.
		InputMap inputMap = SwingUtilities.getUIInputMap(treeTable, 2 ^ 3);
		inputMap.remove(stroke);

		header = new AutoFilterTableHeader(treeTable);
		header.setAutoFilterEnabled(3 >> 1 != 0);
		treeTable.setTableHeader(header);
		treeTable.setPreferredScrollableViewportSize(new Dimension(0x3f78 & 0x43a7, 0x7fd8 & 0x1b7));
		treeTable.setClearSelectionOnTableDataChanges((3 & 4) != 0);
		treeTable.setShowTreeLines((2 & 5) != 0);
		// expandAll runs after the tree-line settings so that every tab's children are shown at
		// start.
		treeTable.expandAll();
		treeTable.setShowLeafNodeTreeLines((2 ^ 3) != 0);

		// For each column the minimum and maximum widths evaluate to the same value, so every
		// column has a fixed width. Column 0 gets 400 and the three checkbox columns get 120 each.
		treeTable.getColumnModel().getColumn(3 ^ 3).setMaxWidth(0x3de & 0x7db1);
		treeTable.getColumnModel().getColumn(3 ^ 3).setMinWidth(0x21dc & 0x5fb3);

		treeTable.getColumnModel().getColumn(4 ^ 5).setMaxWidth(0x7c & 0x7b);
		treeTable.getColumnModel().getColumn(3 & 5).setMinWidth(0x7f & 0x78);

		treeTable.getColumnModel().getColumn(5 >> 1).setMaxWidth(0x79 & 0x7e);
		treeTable.getColumnModel().getColumn(-(-2)).setMinWidth(0x7e & 0x79);

		treeTable.getColumnModel().getColumn(-(-3)).setMaxWidth(0x79 & 0x7e);
		treeTable.getColumnModel().getColumn(-(-3)).setMinWidth(0x7a & 0x7d);

		JScrollPane scrollPane = new JScrollPane(treeTable);
		// Each scrollbar adjustment calls updateUI on the table, which reinstalls its UI delegate
		// and re-renders the visible rows.
		scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent arg0) {
				treeTable.updateUI();
			}
		});
		contentPane.add(scrollPane, GradeManager.IIiiIiiiiIIii(""));

		UnicoPanelButton panelButton = new UnicoPanelButton();
		UnicoButton ok = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""),
				GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ok();
			}
		});
		panelButton.addBotaoAcao(ok);
		// Binds a shortcut key on the content pane to the same action as the Gravar button. The
		// binding for Cancelar below works the same way.
		Janela.configuraTeclaAtalho(contentPane, 0x79 & 0x7f, 3 >> 2, ok.getActionPerformed());
		UnicoButton cancelar = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""),
				GradeManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
		cancelar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancelar();
			}
		});
		panelButton.addBotaoDefault(cancelar);
		Janela.configuraTeclaAtalho(contentPane, 0x3b & 0x5f, 3 ^ 3, cancelar.getActionPerformed());
		contentPane.add(panelButton, AgendamentoUtil.IIiiIiiiiIIii(""));
		this.getContentPane().add(contentPane);
	}

	private void cancelar() {
		ok = (2 & 5) != 0;
		this.dispose();
	}

	private void ok() {
		ok = 5 >> 2 != 0;
		this.dispose();
	}

	public boolean isOk() {
		return ok;
	}

	/**
	 * Returns the saved configuration for a field id, or null when there is no transaction or
	 * view. On null the callers build a default entry from the live component.
	 */
	private CampoVisaoCadastro getCampoVisaoCadastro(String idCampo) {
		if (transacao == null || transacao.getVisaoCadastro() == null) {
			return null;
		}

		return transacao.getCampoVisaoCadastro(idCampo);
	}

	/**
	 * Flattens a panel into a list, adding each tab entry before its fields so parents come before
	 * children. Panels that don't allow configuration give an empty list. A saved entry is reused
	 * when one exists. Its description and its required-by-default state are always recomputed
	 * from the current form.
	 */
	private List<CampoVisaoCadastro> getListaCamposCadastro(UnicoFormPanel panel, CampoVisaoCadastro parent) {
		List<CampoVisaoCadastro> campos = new ArrayList<CampoVisaoCadastro>();
		if (panel == null || !panel.isPermitirConfigurarCampos()) {
			return campos;
		}
		if (panel.isTab()) {
			// For a tabbed panel, each real tab that is itself a configurable UnicoFormPanel
			// becomes one entry. A new tab entry defaults to editable, visible, not required and
			// marked as a tab.
			for (int i = 2 & 5; i < panel.getTabbedPane().getRealTabCount(); i++) {
				String tabID = panel.getTabID(i);
				JPanel tab = panel.getTab(tabID);
				if (tab instanceof UnicoFormPanel && ((UnicoFormPanel) tab).isPermitirConfigurarCampos()) {
					CampoVisaoCadastro campoTab = getCampoVisaoCadastro(tabID);
					if (campoTab != null) {
						campoTab.setOcultarQuandoObrigatorio(((UnicoFormPanel) tab).isOcultarQuandoObrigatorio());
					} else {
						campoTab = new CampoVisaoCadastro();
						campoTab.setIdCampo(tabID);
						campoTab.setDescricaoCampo(panel.getTabbedPane().getRealTitleAt(i));
						campoTab.setEditavel(-(-1) != 0);
						campoTab.setVisivel(3 >> 1 != 0);
						campoTab.setObrigatorio((3 ^ 3) != 0);
						campoTab.setTab(5 >> 2 != 0);
					}
					campos.add(campoTab);
					// The tab entry is passed as parent, so the fields inside it get its id as
					// idTabPai.
					campos.addAll(getListaCamposCadastro((UnicoFormPanel) tab, campoTab));
				}
			}
		} else {
			for (Object key : panel.getComponentesFormParaConfigurador().keySet()) {
				// Keys come from the configurator map but items are looked up in
				// getComponentesForm. Keys missing there, and items without a component, are
				// skipped.
				UnicoFormItem formItem = (UnicoFormItem) panel.getComponentesForm().get(key);
				if (formItem == null) {
					continue; 
				}
				if (formItem.getComponent() == null) {
					continue;
				}

				if (formItem.getComponent() instanceof UnicoFormPanel
						&& ((UnicoFormPanel) formItem.getComponent()).isTab()
						&& ((UnicoFormPanel) formItem.getComponent()).isPermitirConfigurarCampos()) {
					// A nested tabbed panel is expanded with no parent. Its own tabs then become
					// the parents of their fields.
					campos.addAll(getListaCamposCadastro((UnicoFormPanel) formItem.getComponent(), null));
				} else if (formItem.getComponent() instanceof UnicoFormComponent
						|| formItem.getComponent() instanceof UnicoExtraComponente) {
					CampoVisaoCadastro cadastro = getCampoVisaoCadastro(formItem.getId());
					if (cadastro == null) {
						cadastro = new CampoVisaoCadastro();
						cadastro.setIdCampo(formItem.getId());

						// A new entry copies the component's current enabled and visible state.
						// Only UnicoFormComponent adds the required and not-configurable flags.
						cadastro.setEditavel(((Component) formItem.getComponent()).isEnabled());
						cadastro.setVisivel(((Component) formItem.getComponent()).isVisible());
						if (formItem.getComponent() instanceof UnicoFormComponent) {
							cadastro.setObrigatorio(((UnicoFormComponent) formItem.getComponent()).isObrigatorio());
							cadastro.setCampoNaoConfiguravel(((UnicoFormComponent) formItem.getComponent()).isCampoNaoConfiguravel());
						}
					}

					// Fallback order for the label: the item title, then the checkbox or radio
					// text, then a prefix plus the label text, then the extra component's original
					// label, and finally the component's tooltip hint. The last cast holds because
					// the outer condition allows only these two component types.
					String descricao = formItem.getTitulo();
					if (Util.stringNullOrEmpty(descricao)) {
						if (formItem.getComponent() instanceof UnicoCheckBox) {
							descricao = ((UnicoCheckBox) formItem.getComponent()).getText();
						} else if (formItem.getComponent() instanceof UnicoRadioButton) {
							descricao = ((UnicoRadioButton) formItem.getComponent()).getText();
						} else if (formItem.getComponent() instanceof UnicoLabel) {
							descricao = new StringBuilder().insert(3 ^ 3, GradeManager.IIiiIiiiiIIii(""))
									.append(((UnicoLabel) formItem.getComponent()).getText()).toString();
						} else if (formItem.getComponent() instanceof UnicoExtraComponente) {
							descricao = ((UnicoExtraComponente) formItem.getComponent()).getLabel().getTextoOriginal();
						} else {
							descricao = ((UnicoFormComponent) formItem.getComponent()).getDica();
						}
					}
					if (!Util.stringNullOrEmpty(descricao)) {
						descricao = descricao.replace("", "").trim();
					}
					cadastro.setDescricaoCampo(descricao);
					if (parent != null) {
						cadastro.setIdTabPai(parent.getIdCampo());
					}
					// A field listed as required by default is forced visible. It also flags its
					// parent tab, which locks the checkboxes on both rows in
					// NivelTreeTableModel.isCellEditable.
					cadastro.setObrigatorioDefault(panel.getCamposObrigatoriosDefault().contains(cadastro.getIdCampo()));
					if (cadastro.isObrigatorioDefault()) {
						cadastro.setVisivel(3 >> 1 != 0);
						if (parent != null) {
							parent.setTabPossuiCampoObrigatorioDefault((2 ^ 3) != 0);
						}
					}
					campos.add(cadastro);
				}
			}
		}

		return campos;
	}

	/**
	 * Only tabs and fields outside any tab become top-level rows. Fields inside tabs are attached
	 * by getNivelFilhos.
	 */
	private List<Nivel> criaListaNivel() {
		List<Nivel> listaNivel = new ArrayList<Nivel>();
		List<CampoVisaoCadastro> campos = new ArrayList<CampoVisaoCadastro>();
		campos.addAll(getListaCamposCadastro(transacao.getFormPanel(), null));
		for (Iterator<CampoVisaoCadastro> it = campos.iterator(); it.hasNext();) {
			CampoVisaoCadastro campo = it.next();
			if (!campo.isTab() && campo.isPertenceTab()) {
				continue;
			}
			Nivel nivel = new Nivel(campo);
			if (campo.isTab()) {
				nivel = getNivelFilhos(campos, nivel);
			}
			listaNivel.add(nivel);
		}
		return listaNivel;
	}

	/**
	 * Scans the whole flat list once per tab and attaches each entry whose idTabPai matches this
	 * tab's id, recursing into child tabs. With many tabs the cost grows as tabs times fields.
	 */
	private Nivel getNivelFilhos(List<CampoVisaoCadastro> campos, Nivel nivelAtual) {
		for (CampoVisaoCadastro campo : campos) {
			if (nivelAtual.getCampoVisaoCadastro().getIdCampo().equals(campo.getIdTabPai())) {
				Nivel nivel = new Nivel(campo);
				if (campo.isTab()) {
					nivel = getNivelFilhos(campos, nivel);
				}
				nivelAtual.addChild(nivel);
			}
		}
		return nivelAtual;
	}

	/**
	 * expandAll must come first because getRowCount counts only visible rows. Without it, the
	 * fields under collapsed tabs would be left out. Rows come back in display order and hold the
	 * same objects the table edited, so the edits are present whether or not the user chose
	 * Gravar.
	 */
	public List<CampoVisaoCadastro> getListaCampoVisaoCadastro() {
		List<CampoVisaoCadastro> campos = new ArrayList<CampoVisaoCadastro>();
		int i = 3 ^ 3;
		tableModel.expandAll();
		while (i < tableModel.getRowCount()) {
			Nivel linha = (Nivel) tableModel.getRowAt(i++);
			campos.add(linha.getCampoVisaoCadastro());
		}

		return campos;
	}

	/**
	 * Tree model with four columns: description, editable, visible and required. Rows that have
	 * children are drawn with a bold, light-gray style.
	 */
	private static class NivelTreeTableModel extends TreeTableModel implements StyleModel {

		public static final long serialVersionUID = -212103199477180019L;

		private CellStyle estiloLinhaPai;

		public NivelTreeTableModel(List<Nivel> listaNivel) {
			super(listaNivel);
		}

		@Override
		public int getColumnCount() {
			return -(-4);
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
				case 0:
					return MainPvDav.IIiiIiiiiIIii("");
				case 1:
					return ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("");
				case 2:
					return MainPvDav.IIiiIiiiiIIii("");
				case 3:
					return ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("");
			}
			return "";
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			boolean boo = 3 >> 1 != 0;
			if (columnIndex == 0) {
				return (5 >> 3) != 0;
			}

			Nivel nivelAtual = (Nivel) getRowAt(rowIndex);
			if (nivelAtual.getCampoVisaoCadastro().isOcultarQuandoObrigatorio()) {
				return -(-1) != 0;
			} else if (nivelAtual.getCampoVisaoCadastro().isObrigatorioDefault()) {
				return (3 & 4) != 0;
			} else if (nivelAtual.getCampoVisaoCadastro().isTabPossuiCampoObrigatorioDefault()) {
				return (3 >> 2) != 0;
			} else if (nivelAtual.getCampoVisaoCadastro().isCampoNaoConfiguravel()) {
				boo = (2 & 5) != 0;
			}
			return boo;
		}

		@Override
		public CellStyle getCellStyleAt(int row, int col) {
			if (((ExpandableRow) getRowAt(row)).hasChildren()) {
				return getEstiloLinhaPai();
			}
			return null;
		}

		@Override
		public boolean isCellStyleOn() {
			return 3 >> 1 != 0;
		}

		/**
		 * Created lazily and shared by all parent rows. Font style 1 is Font.BOLD.
		 */
		public CellStyle getEstiloLinhaPai() {
			if (estiloLinhaPai == null) {
				estiloLinhaPai = new CellStyle();
				estiloLinhaPai.setFontStyle(2 ^ 3);
				estiloLinhaPai.setBackground(Color.LIGHT_GRAY);
			}
			return estiloLinhaPai;
		}

	}

	/**
	 * Tree row wrapping one CampoVisaoCadastro. It reads and writes the entry's description and
	 * its three flags by column index.
	 */
	private static class Nivel extends DefaultExpandableRow {
		private CampoVisaoCadastro campoVisaoCadastro;

		public Nivel(CampoVisaoCadastro campoVisaoCadastro) {
			super();
			this.campoVisaoCadastro = campoVisaoCadastro;
		}

		@Override
		public Object getValueAt(int column) {
			if (column == 0) {
				return campoVisaoCadastro.getDescricaoCampo();
			} else if (column == -(-1)) {
				return campoVisaoCadastro.isEditavel();
			} else if (column == -(-2)) {
				return campoVisaoCadastro.isVisivel();
			} else if (column == -(-3)) {
				return campoVisaoCadastro.isObrigatorio();
			}
			return null;
		}

		/**
		 * Applies the same value and column to each direct child. Because the child's setValueAt
		 * recurses again, a change on a tab reaches every level below it.
		 */
		private void setValorParaFilhos(Nivel nivelPai, Object aValue, int column) {
			int i = 3 ^ 3;
			while (i < nivelPai.getChildrenCount()) {
				Nivel filho = (Nivel) nivelPai.getChildAt(i++);
				filho.setValueAt(aValue, column);
			}
		}

		@Override
		public void setValueAt(Object aValue, int column) {
			if (column == 0) {
				campoVisaoCadastro.setDescricaoCampo((String) aValue);
			} else if (column == (2 ^ 3)) {
				campoVisaoCadastro.setEditavel((Boolean) aValue);
			} else if (column == 5 >> 1) {
				campoVisaoCadastro.setVisivel((Boolean) aValue);
			} else if (column == -(-3)) {
				campoVisaoCadastro.setObrigatorio((Boolean) aValue);
				if (campoVisaoCadastro.isObrigatorio()) {
					campoVisaoCadastro.setVisivel((2 ^ 3) != 0);
					campoVisaoCadastro.setEditavel(-(-1) != 0);
				}
			}
			// The change propagates to the children before the superclass is notified.
			if (hasChildren()) {
				setValorParaFilhos((Nivel) this, aValue, column);
			}
			super.setValueAt(aValue, column);
		}

		public CampoVisaoCadastro getCampoVisaoCadastro() {
			return campoVisaoCadastro;
		}
	}

	/**
	 * Sort wrapper that sets alternating row backgrounds: even rows get BACKGROUND1 and odd rows
	 * get BACKGROUND2. One CellStyle instance is reused for all cells.
	 */
	static class StripeSortableTreeTableModel extends SortableTreeTableModel implements StyleModel {

		public static final long serialVersionUID = -2731919157005610714L;

		protected final Color BACKGROUND1;
		protected final Color BACKGROUND2;

		private CellStyle cellStyle;

		public StripeSortableTreeTableModel(TableModel model) {
			super(model);
			BACKGROUND1 = new Color(0x50ff & 0x2ffd, 0x50ff & 0x2ffd, 0x22f5 & 0x5dfe);
			// All three components evaluate to 255, so BACKGROUND2 is white.
			BACKGROUND2 = new Color(0x8ff & 0x77ff, 0x8ff & 0x77ff, 0x8ff & 0x77ff);
			cellStyle = new CellStyle();
		}

		@Override
		public CellStyle getCellStyleAt(int row, int column) {
			// The style object is changed for every cell request, so its last values depend on
			// which cell was asked for last.
			cellStyle.setHorizontalAlignment(-4 >> 2);
			cellStyle.setForeground(Color.BLACK);
			if (row % (5 >> 1) == 0) {
				cellStyle.setBackground(BACKGROUND1);
			} else {
				cellStyle.setBackground(BACKGROUND2);
			}
			return null;
		}

		@Override
		public boolean isCellStyleOn() {
			return -(-1) != 0;
		}
	}
}
