/*
 * Edits the dashboard permissions of one profile in a tree table and saves them. The constructor
 * loads an editable permission tree for the profile id from PermissaoDashBoardCommonRN, wraps each
 * tree node in a Nivel row and shows the rows in a sortable TreeTable. Column 1 of each row holds
 * a TipoPermissao for menu-program items or a TipoPermissaoAcao for action items. Editing that
 * column writes straight into the wrapped PerfilItemEdicao and cascades down to the row's children
 * or up to its ancestors. Edits live only in perfilEdicao until gravar passes that same tree back
 * to the business rule, refreshes the parent window and closes this one.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.TreeNode;
import br.telnerio.commons.domain.pojo.Perfil;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao.TipoItem;
import br.telnerio.commons.domain.pojo.PermissaoDashBoardEdicao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissaoAcao;
import br.telnerio.commons.domain.regranegocio.PermissaoDashBoardCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PerfilRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.converter.EnumConverter;
import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.EnumCellEditor;
import com.jidesoft.grid.EnumCellRenderer;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.SortableTreeTableModel;
import com.jidesoft.grid.StyleModel;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class PermissaoDashBoardTransacao extends Janela {

	public static final long serialVersionUID = -717752286022869439L;

	private AutoFilterTableHeader header;

	private PerfilItemEdicaoTableModel tableModel;

	private TreeTable treeTable;

	/**
	 * May be null: the name lookup is then skipped, but the null id is still passed to
	 * getPerfilEdicao and gravar.
	 */
	private Long idPerfil;

	private UnicoTextField campoNome;

	/**
	 * Nivel rows wrap the nodes of this tree, so every cell edit mutates it in place, and gravar
	 * saves this object as edited.
	 */
	private PermissaoDashBoardEdicao perfilEdicao;

	public PermissaoDashBoardTransacao(String id, String idJanelaPai, Long idPerfil) {
		super(id, idJanelaPai);
		this.idPerfil = idPerfil;
		this.perfilEdicao = PermissaoDashBoardCommonRN.getInstance().getPerfilEdicao(idPerfil);

		// Only the children of the root become top-level rows; the root node itself is never
		// shown.
		List<Nivel> niveis = getNiveis(perfilEdicao.getRoot());
		tableModel = new PerfilItemEdicaoTableModel(niveis);
		JPanel painelSuperior = new JPanel(new FlowLayout(FlowLayout.LEFT));
		campoNome = new UnicoTextField(50, GerenciadorTarefas.IIiiIiiiiIIii(""));
		campoNome.setPreferredSize(new Dimension(300, 20));
		campoNome.setObrigatorio(true);
		// Read-only: the field only displays the profile name and is never edited here.
		campoNome.setEditable(false);
		painelSuperior.add(new JLabel(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
		painelSuperior.add(campoNome);
		setComponenteDefault(campoNome);
		if (idPerfil != null) {
			Perfil perfil = PerfilRN.getInstance().buscarPorId(idPerfil);
			campoNome.setValor(perfil.getNome());
		}

		JPanel painelInferior = new JPanel(new BorderLayout());
		SortableTreeTableModel model = new SortableTreeTableModel(tableModel);
		model.setDefaultSortableOption(2);
		// Column 0 gets its own sortable option, distinct from the default applied to the other
		// columns.
		model.setSortableOption(0, 1);

		this.treeTable = new TreeTable(model) {

			public static final long serialVersionUID = 2030703735500468889L;
			// The two converters map enum values to display labels: acessoConverter serves
			// menu-program rows and acessoConverterAcao serves action rows. getCellEditor and
			// getCellRenderer pick between them per row.
			EnumConverter acessoConverter = new EnumConverter(FormUtil.IIiiIiiiiIIii(""), int.class, //$NON-NLS-1$
					new Object[] {TipoPermissao.ACESSO_NEGADO, TipoPermissao.ACESSO_LIBERADO},
					new String[] {ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii("")},
					Integer.valueOf(2));//$NON-NLS-1$ //$NON-NLS-2$

			EnumConverter acessoConverterAcao = new EnumConverter(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), int.class, //$NON-NLS-1$
					new Object[] {TipoPermissaoAcao.ACESSO_NEGADO, TipoPermissaoAcao.ACESSO_LIBERADO},
					new String[] {FormUtil.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")},
					Integer.valueOf(1));//$NON-NLS-1$ //$NON-NLS-2$

			protected TableCellRenderer createCellRenderer() {
				return RenderizadorArvoreComRecorte.criar();
			}

			// For column 1 the editor depends on the item type of the row under the cursor. If
			// there is no row at that index, it falls back to the table's default editor.
			public TableCellEditor getCellEditor(int row, int column) {
				if (column == 0) {
					return super.getCellEditor(row, column);
				} else if (column == 2) {
					return new BooleanCheckBoxCellEditor();
				} else {
					Nivel nivelAtual = (Nivel) getRowAt(row);
					if (nivelAtual != null) {
						if (nivelAtual.getPerfilItemEdicao().getTipo() == TipoItem.PROGRAMA_MENU) {
							return new EnumCellEditor(acessoConverter);
						} else {
							return new EnumCellEditor(acessoConverterAcao);
						}
					}
					return super.getCellEditor(row, column);
				}
			}

			// Mirrors getCellEditor so each row is displayed with the same converter that is used
			// to edit it.
			public TableCellRenderer getCellRenderer(int row, int column) {

				if (column == 0) {
					return super.getCellRenderer(row, column);
				} else if (column == 2) {
					return new BooleanCheckBoxCellRenderer();
				} else {
					Nivel nivel = (Nivel) getRowAt(row);
					if (nivel != null) {
						if (nivel.getPerfilItemEdicao().getTipo() == TipoItem.PROGRAMA_MENU) {
							return new EnumCellRenderer(acessoConverter);
						} else {
							return new EnumCellRenderer(acessoConverterAcao);
						}
					}
					return super.getCellRenderer(row, column);
				}
			}
		};
		KeyStroke keyStroke = KeyStroke.getKeyStroke(GerenciadorTarefas.IIiiIiiiiIIii("")); //$NON-NLS-1$
		// Removes this keystroke from the table's ancestor input map so the table no longer
		// consumes that key while focus is inside it.
		SwingUtilities.getUIInputMap(treeTable, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(keyStroke);
		header = new AutoFilterTableHeader(treeTable);
		header.setAutoFilterEnabled(false);
		treeTable.setTableHeader(header);
		// Every edit ends in fireTableDataChanged, so without this the selection would be lost
		// after each change.
		treeTable.setClearSelectionOnTableDataChanges(false);
		treeTable.setShowTreeLines(false);
		treeTable.setShowLeafNodeTreeLines(true);
		painelInferior.add(new JScrollPane(treeTable), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));

		// botao salvar
		UnicoButton salvar = new UnicoButton(GerenciadorTarefas.IIiiIiiiiIIii(""), //$NON-NLS-1$
				RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
				IconesFactory.Botoes.GRAVAR);
		salvar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// If gravar throws, the error is shown through UnicoTratamentoExcecao and the
				// window stays open, because removeDocument is never reached.
				try {
					gravar();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			}
		});
		// F10 runs the same action as clicking the save button.
		configuraTeclaAtalho(KeyEvent.VK_F10, salvar.getActionPerformed());
		addButtonAcao(salvar);

		configurarBotaoFechar(GerenciadorTarefas.IIiiIiiiiIIii(""), //$NON-NLS-1$
				RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
				IconesFactory.Botoes.CANCELAR);

		painelInferior.add(painelSuperior, GerenciadorTarefas.IIiiIiiiiIIii("")); //$NON-NLS-1$
		addPainelTrabalho(painelInferior);
	}

	/**
	 * The order matters: the tree is saved first, then the parent list is refreshed, then this
	 * window is closed. A failure while saving aborts the later steps.
	 */
	final void gravar() throws UnicoMensagemUsuarioException {
		PermissaoDashBoardCommonRN.getInstance().gravar(Contexto.getInstance().getSessao(), idPerfil, perfilEdicao, false);

		// atualiza a tabela da janela pai
		JanelaTrabalharCom janelaTrabalharCom = (JanelaTrabalharCom) TrabalharComFrame
				.getJanelaTrabalharCom(getIdJanelaPai());
		// The parent window may already be closed, in which case the lookup returns null and only
		// this window is closed.
		if (janelaTrabalharCom != null) {
			janelaTrabalharCom.atualizaTabela();
		}
		TrabalharComFrame.removeDocument(getId());

	}

	/**
	 * Builds one top-level Nivel for each child of the root and fills it recursively, keeping the
	 * order of the children.
	 */
	private List<Nivel> getNiveis(TreeNode<PerfilItemEdicao> root) {
		List<Nivel> niveis = new ArrayList<Nivel>();
		for (TreeNode<PerfilItemEdicao> item : root.children()) {
			Nivel nivel = getNivelFilho(item, new Nivel(item));
			niveis.add(nivel);
		}
		return niveis;
	}

	/**
	 * Attaches a Nivel for each child of nodePai to nivelPai, recursing into children that have
	 * their own children, and returns nivelPai itself. For example, a node A with children A1 and
	 * A2 yields row A with two child rows, and each child row in turn receives its own subtree.
	 */
	private Nivel getNivelFilho(TreeNode<PerfilItemEdicao> nodePai, Nivel nivelPai) {

		for (TreeNode<PerfilItemEdicao> item : nodePai.children()) {

			Nivel nivel = new Nivel(item);
			if (item.hasChildren()) {
				nivelPai.addChild(getNivelFilho(item, nivel));
			} else {
				nivelPai.addChild(nivel);
			}
		}
		return nivelPai;
	}

	/**
	 * The model exposes two columns (description and permission), lets only column 1 be edited and
	 * shows rows that have children in bold.
	 */
	private static class PerfilItemEdicaoTableModel extends TreeTableModel implements StyleModel {
		public static final long serialVersionUID = -4246114412195362262L;
		CellStyle BOLD = new CellStyle();

		public PerfilItemEdicaoTableModel() {
			super();
			BOLD.setFontStyle(Font.BOLD);
		}

		public PerfilItemEdicaoTableModel(List rows) {
			super(rows);
			BOLD.setFontStyle(Font.BOLD);
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			if (columnIndex == 1)
				return true;
			return false;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
				case 0:
					return CPServidor.IIiiIiiiiIIii("");
				case 1:
					return TemaCorUtil.IIiiIiiiiIIii("");

				default: {
					return ""; //$NON-NLS-1$
				}
			}
		}

		@Override
		public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
			// Parent rows get the shared BOLD style; leaf rows return null and keep the default
			// style.
			ExpandableRow expandableRow = (ExpandableRow) getRowAt(rowIndex);
			if (expandableRow.hasChildren()) {
				return BOLD;
			} else {
				return null;
			}
		}

		@Override
		public boolean isCellStyleOn() {
			return true;
		}

		@Override
		public void setValueAt(Object aValue, int row, int column) {
			Object oldValue = getValueAt(row, column);
			// An unchanged non-null value returns early, so reselecting the same option triggers
			// no cascade and no table refresh. A null new value always passes through.
			if (aValue != null && oldValue != null && oldValue.equals(aValue)) {
				return;
			}

			super.setValueAt(aValue, row, column);
		}
	}

	/**
	 * Declared as an inner class rather than static because setValueAt calls the outer window's
	 * tableModel.
	 */
	class Nivel extends DefaultExpandableRow {
		TreeNode<PerfilItemEdicao> treeNode;

		public Nivel(TreeNode<PerfilItemEdicao> treeNode) {
			super();
			this.treeNode = treeNode;
		}

		public TreeNode<PerfilItemEdicao> getTreeNode() {
			return treeNode;
		}

		public PerfilItemEdicao getPerfilItemEdicao() {
			return treeNode.get();
		}

		@Override
		public Object getValueAt(int column) {
			if (column == 0) {
				return treeNode.get().getDescricaoPrograma();
			}

			if (column == 1) {
				if (treeNode.get().getTipo() == TipoItem.PROGRAMA_MENU) {
					return treeNode.get().getPermissao();
				} else {
					return treeNode.get().getTipoPermissaoAcao();
				}
			}
			return null;
		}

		/**
		 * Walks the whole subtree under pai. Action children are set to liberated when pai is
		 * liberated. Otherwise an action child is liberated only if its action id equals, ignoring
		 * case, the text from VendasDAO, and denied in every other case. Non-action children copy
		 * the permission of pai and then pass it further down.
		 */
		private void setPermissaoParaFilhos(Nivel pai) {
			for (int i = 0; i < pai.getChildrenCount(); i++) {
				Nivel nivelFilho = (Nivel) pai.getChildAt(i);
				if (nivelFilho.getPerfilItemEdicao().getTipo() == TipoItem.ACAO) {
					if (pai.getPerfilItemEdicao().getPermissao() == TipoPermissao.ACESSO_LIBERADO) {
						nivelFilho.getPerfilItemEdicao().setTipoPermissaoAcao(TipoPermissaoAcao.ACESSO_LIBERADO);
					} else {
						if (nivelFilho.getPerfilItemEdicao().getPermissaoAcao().getIdAcao()
								.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))) {
							nivelFilho.getPerfilItemEdicao().setTipoPermissaoAcao(TipoPermissaoAcao.ACESSO_LIBERADO);
						} else {
							nivelFilho.getPerfilItemEdicao().setTipoPermissaoAcao(TipoPermissaoAcao.ACESSO_NEGADO);
						}
					}
				} else {
					nivelFilho.getPerfilItemEdicao().setPermissao(pai.getPerfilItemEdicao().getPermissao());
				}
				if (nivelFilho.hasChildren()) {
					setPermissaoParaFilhos(nivelFilho);
				}
			}
		}

		/**
		 * Only a value that is not denied moves upward. An action child that is not denied sets
		 * its parent to liberated, and a menu child passes its own permission to its parent.
		 * Denying a leaf therefore never revokes its ancestors. The climb stops at a top-level
		 * row, because its parent is either null or not a Nivel.
		 */
		private void setPermissaoParaPais(Nivel filho) {
			if (filho.getParent() != null && filho.getParent() instanceof Nivel) {
				Nivel nivelPai = (Nivel) filho.getParent();
				if (filho.getPerfilItemEdicao().getTipo() == TipoItem.ACAO) {
					if (filho.getPerfilItemEdicao().getTipoPermissaoAcao() != TipoPermissaoAcao.ACESSO_NEGADO) {
						nivelPai.getPerfilItemEdicao().setPermissao(TipoPermissao.ACESSO_LIBERADO);
						if (nivelPai.getParent() != null) {
							setPermissaoParaPais(nivelPai);
						}
					}
				} else {
					if (filho.getPerfilItemEdicao().getPermissao() != TipoPermissao.ACESSO_NEGADO) {
						nivelPai.getPerfilItemEdicao().setPermissao(filho.getPerfilItemEdicao().getPermissao());
						if (nivelPai.getParent() != null) {
							setPermissaoParaPais(nivelPai);
						}
					}
				}
			}
		}

		@Override
		public void setValueAt(Object aValue, int column) {
			// The new value is stored on the PerfilItemEdicao by its type: a TipoPermissao goes to
			// the menu permission, and anything else is cast to TipoPermissaoAcao. A row with
			// children cascades only downward, and a leaf cascades only upward.
			if (column == 1) {
				super.setValueAt(aValue, column);
				Nivel nivel = this;
				if (aValue instanceof TipoPermissao) {
					nivel.getPerfilItemEdicao().setPermissao((TipoPermissao) aValue);
				} else {
					nivel.getPerfilItemEdicao().setTipoPermissaoAcao((TipoPermissaoAcao) aValue);
				}

				if (nivel.hasChildren()) {
					setPermissaoParaFilhos(this);
				} else {
					if (nivel.getParent() != null) {
						setPermissaoParaPais(nivel);
					}
				}
			}
			// A full data-changed event is fired, not a single-cell update, because a cascade may
			// have changed any number of other rows.
			tableModel.fireTableDataChanged();
		}
	}
}
