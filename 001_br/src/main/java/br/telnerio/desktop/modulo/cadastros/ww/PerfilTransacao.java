/*
 * Edits the permissions of an access profile, for a new profile, an existing one or a copy. The
 * constructor loads the profile's permission tree from PerfilRN and wraps each tree node in a
 * Nivel row. A two-column tree table then shows those rows. A Nivel edit writes straight into the
 * PerfilItemEdicao held by perfilEdicao: a row with children pushes the value down to its
 * descendants, and a leaf pushes it up to its ancestors. The save button and F10 call gravar,
 * which audits when enabled, saves the name, tree and filial ids, refreshes the parent list window
 * and closes this one.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.TreeNode;
import br.telnerio.commons.domain.pojo.Perfil;
import br.telnerio.commons.domain.pojo.PerfilEdicao;
import br.telnerio.commons.domain.pojo.PerfilFilial;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissaoAcao;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PerfilFilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PerfilRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.AtualizadorArquivos;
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
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class PerfilTransacao extends Janela {

    public static final long serialVersionUID = -717752286022869439L;
    private PerfilItemEdicaoTableModel tableModel;
    private UnicoTextField campoNome;
    private UnicoEscolhaEmpresaFilial comboFiliais;
    /**
     * Shared tree that every Nivel row wraps, so grid edits change it in place and gravar sends it
     * as it stands.
     */
    private PerfilEdicao perfilEdicao;
    /**
     * Null means a new profile; with duplicar it decides in gravar whether the save is an
     * insertion.
     */
    private Long idPerfil;
    /**
     * When true with a non-null idPerfil, the existing tree and filiais are loaded but the name
     * starts empty and gravar treats the save as an insertion.
     */
    private boolean duplicar;

    PerfilTransacao(String texto, String subtexto, Long idPerfil, boolean duplicar, Sessao sessao) {

        super(texto, subtexto);
        this.idPerfil = idPerfil;
        this.duplicar = duplicar;
        // The tree is fetched even when idPerfil is null; getNiveis skips the root node itself, so
        // the root's direct children become the top-level rows.
        this.perfilEdicao = PerfilRN.getInstance().getPerfilEdicao(idPerfil, sessao);
        List<Nivel> root = getNiveis(perfilEdicao.getRoot());
        tableModel = new PerfilItemEdicaoTableModel(root);
        JPanel painelSuperior = new JPanel(new FlowLayout(FlowLayout.LEFT));
        campoNome = new UnicoTextField(50, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        campoNome.setPreferredSize(new Dimension(300, 20));
        campoNome.setObrigatorio(true);
        painelSuperior.add(new JLabel(AtualizacaoBase.IIiiIiiiiIIii("")));
        painelSuperior.add(campoNome);
        setComponenteDefault(campoNome);

        // The combo exists only under these conditions; the loading below and gravar both check
        // comboFiliais for null, so without it idsFilial is sent as null.
        if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()
                || LicencaManager.getInstance().isEnterprise() || LicencaManager.getInstance().isDemonstracao()) {
            comboFiliais = new UnicoEscolhaEmpresaFilial(Boolean.FALSE, Boolean.FALSE);
            comboFiliais.pack();
            painelSuperior.add(comboFiliais);
        }

        if (idPerfil != null) {

            // A duplicate keeps the name field empty, while the permissions and filiais of the
            // source profile are still loaded.
            if (!duplicar) {
                Perfil perfil = PerfilRN.getInstance().buscarPorId(idPerfil);
                campoNome.setValor(perfil.getNome());
            }

            if (comboFiliais != null) {
                // Preselects the filiais already linked to the profile by mapping each
                // PerfilFilial to its id.
                List<PerfilFilial> perfilFiliais = PerfilFilialRN.getInstance().buscarListaPorIdPerfil(idPerfil);
                comboFiliais.getComboMultiFilial().setValor(perfilFiliais.stream()
                        .map(PerfilFilial::getIdFilial).collect(Collectors.toList()));
            }

        }

        JPanel painelGrid = new JPanel(new BorderLayout());
        SortableTreeTableModel sortedModel = new SortableTreeTableModel(tableModel);
        sortedModel.setDefaultSortableOption(2);
        sortedModel.setSortableOption(0, 1);
        // Chooses the editor and renderer per cell. Column 0 keeps the tree defaults, and in
        // column 1 the row's item type picks which set of permission choices is offered.
        TreeTable table = new TreeTable(sortedModel) {

            public static final long serialVersionUID = 2030703735500468889L;
            // Menu rows choose among three TipoPermissao values and action rows between two
            // TipoPermissaoAcao values, matching what Nivel.getValueAt returns for each type.
            EnumConverter acessoConverter = new EnumConverter(ItemFiltro.IIiiIiiiiIIii(""), int.class, new Object[]{TipoPermissao.ACESSO_NEGADO, TipoPermissao.APENAS_VISUALIZAR, TipoPermissao.ACESSO_LIBERADO}, new String[]{AtualizadorArquivos.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii("")}, 2);
            EnumConverter acessoConverterAcao = new EnumConverter(ItemFiltro.IIiiIiiiiIIii(""), int.class, new Object[]{TipoPermissaoAcao.ACESSO_NEGADO, TipoPermissaoAcao.ACESSO_LIBERADO}, new String[]{AtualizadorArquivos.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii("")}, 1);

            @Override
            protected TableCellRenderer createCellRenderer() {
                return RenderizadorArvoreComRecorte.criar();
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                TableCellEditor tableCellEditor;
                if (column == 0) {
                    return super.getCellEditor(row, column);
                } else if (column == 2) {
                    tableCellEditor = new BooleanCheckBoxCellEditor();
                } else {
                    Nivel nivel = (Nivel) getRowAt(row);
                    if (nivel != null) {
                        // menus and actions use different permission choices
                        if (nivel.getPerfilItemEdicao().getTipo() == PerfilItemEdicao.TipoItem.PROGRAMA_MENU) {
                            tableCellEditor = new EnumCellEditor(acessoConverter);
                        } else {
                            tableCellEditor = new EnumCellEditor(acessoConverterAcao);
                        }
                    } else {
                        return super.getCellEditor(row, column);
                    }
                }
                return tableCellEditor;
            }

            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                TableCellRenderer tableCellRenderer;
                if (column == 0) {
                    return super.getCellRenderer(row, column);
                } else if (column == 2) {
                    tableCellRenderer = new BooleanCheckBoxCellRenderer();
                } else {
                    Nivel nivel = (Nivel) getRowAt(row);
                    if (nivel != null) {
                        if (nivel.getPerfilItemEdicao().getTipo() == PerfilItemEdicao.TipoItem.PROGRAMA_MENU) {
                            tableCellRenderer = new EnumCellRenderer(acessoConverter);
                        } else {
                            tableCellRenderer = new EnumCellRenderer(acessoConverterAcao);
                        }
                    } else {
                        return super.getCellRenderer(row, column);
                    }
                }
                return tableCellRenderer;
            }
        };

        // Drops one keystroke binding from the map used while the table or one of its children has
        // focus, so the table no longer handles that key.
        InputMap inputMap = SwingUtilities.getUIInputMap(table, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.remove(KeyStroke.getKeyStroke(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));

        AutoFilterTableHeader header = new AutoFilterTableHeader(table);
        header.setAutoFilterEnabled(false);
        table.setTableHeader(header);

        // Every Nivel edit calls fireTableDataChanged, so without this the selection would be
        // cleared after each permission change.
        table.setClearSelectionOnTableDataChanges(false);
        table.setShowTreeLines(false);
        table.setShowLeafNodeTreeLines(true);
        painelGrid.add(new JScrollPane(table), AtualizacaoBase.IIiiIiiiiIIii(""));

        UnicoButton gravar = new UnicoButton(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
        // A UnicoMensagemUsuarioException from gravar is shown to the user, and the window stays
        // open because removeDocument is reached only after a successful save.
        gravar.addActionListener(e -> {
            try {
                gravar();
            } catch (UnicoMensagemUsuarioException u) {
                UnicoTratamentoExcecao.tratarErro(u);
            }
        });
        // F10 runs the same action as the button.
        configuraTeclaAtalho(KeyEvent.VK_F10, gravar.getActionPerformed());
        addButtonAcao(gravar);

        configurarBotaoFechar(
                ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                AtualizacaoBase.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.CANCELAR);

        painelGrid.add(painelSuperior, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));

        addPainelTrabalho(painelGrid);
    }

    /**
     * Saves the profile and writes its audit entries. Before/after snapshots are taken only for
     * updates, and the window is closed only when no exception escapes.
     */
    private void gravar() throws UnicoMensagemUsuarioException {
        List<Long> idsFilial = null;
        if (comboFiliais != null) {
            idsFilial = (List<Long>) this.comboFiliais.getComboMultiFilial().getValor();
        }
        Sessao sessao = Contexto.getInstance().getSessao();
        // True for a new profile and for a copy; in both cases there is no stored state to compare
        // against.
        boolean insercao = idPerfil == null || this.duplicar;

        boolean habilitarAuditoriaRegistro = AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro();
        String nomeAnterior = null;
        Map<String, String> permissoesAnteriores = new HashMap<>();

        // snapshot of the profile before saving, used by the audit log
        if (habilitarAuditoriaRegistro && !insercao) {
            Perfil perfilAnterior = PerfilRN.getInstance().buscarPorId(idPerfil);
            nomeAnterior = perfilAnterior != null ? perfilAnterior.getNome() : null;
            permissoesAnteriores = PerfilRN.getInstance().montarSnapshotPermissoes(idPerfil);
        }

        // Returns the id of the stored profile, which is used here only for the inclusion audit.
        Long idPerfilCriado = PerfilRN.getInstance().gravar(
                sessao,
                idPerfil,
                campoNome.getValorString(),
                perfilEdicao,
                idsFilial,
                duplicar);

        if (habilitarAuditoriaRegistro) {
            if (insercao) {
                PerfilRN.getInstance().gravarAuditoriaInclusaoPerfil(sessao, idPerfilCriado);
            } else {
                // The after-state is built from the in-memory tree that was just saved, not read
                // back from storage.
                Map<String, String> permissoesAtuais = montarNomesPermissoes(perfilEdicao.getRoot(), new HashMap<>());
                PerfilRN.getInstance().gravarAuditoriaPerfil(sessao, idPerfil, nomeAnterior, permissoesAnteriores, permissoesAtuais);
            }
        }

        // Refreshes the list window that opened this one, if it is still open, then removes this
        // window.
        JanelaTrabalharCom traba = TrabalharComFrame.getJanelaTrabalharCom(getIdJanelaPai());
        if (traba != null) {
            traba.atualizaTabela();
        }
        TrabalharComFrame.removeDocument(getId());
    }

    /**
     * Walks the tree depth first and maps each item to a label. An action is keyed by program and
     * action id joined by a fixed separator, and its label joins the parent's description and its
     * own. A menu item is keyed by its program number alone. At the top level the root has no
     * item, so descricaoPai is empty. A repeated key overwrites the earlier entry, and only labels
     * are stored, whatever each item's permission value is.
     */
    private Map<String, String> montarNomesPermissoes(TreeNode<PerfilItemEdicao> no, Map<String, String> permissoes) {
        String descricaoPai = no.get() != null ? no.get().getDescricaoPrograma() : "";
        for (TreeNode<PerfilItemEdicao> noFilho : no.children()) {
            PerfilItemEdicao item = noFilho.get();
            if (item.getTipo() == PerfilItemEdicao.TipoItem.ACAO) {
                String descricaoAcao = item.getDescricaoPrograma();
                permissoes.put(item.getPrograma() + AtualizacaoBase.IIiiIiiiiIIii("") + item.getPermissaoAcao().getIdAcao(),
                        descricaoPai + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + descricaoAcao);
            } else {
                permissoes.put(String.valueOf(item.getPrograma()),
                        AtualizacaoBase.IIiiIiiiiIIii("") + item.getDescricaoPrograma());
            }
            if (noFilho.hasChildren()) {
                montarNomesPermissoes(noFilho, permissoes);
            }
        }
        return permissoes;
    }

    /**
     * Turns each child of the root into a top-level Nivel. getNivelFilho attaches that child's
     * whole subtree and returns the same Nivel it was given.
     */
    private List<Nivel> getNiveis(TreeNode<PerfilItemEdicao> root) {
        List<Nivel> roots = new ArrayList<>();
        for (TreeNode<PerfilItemEdicao> child : root.children()) {
            Nivel nivel = new Nivel(child);
            Nivel nivelFilho = getNivelFilho(child, nivel);
            roots.add(nivelFilho);
        }
        return roots;
    }

    /**
     * Recursively adds a Nivel for each child. A child with its own children gets its subtree
     * built before it is attached, so the structure of the rows matches the TreeNode tree exactly.
     */
    private Nivel getNivelFilho(TreeNode<PerfilItemEdicao> pai, Nivel rootNivel) {
        for (TreeNode<PerfilItemEdicao> child : pai.children()) {
            Nivel nivel = new Nivel(child);
            if (child.hasChildren()) {
                rootNivel.addChild(getNivelFilho(child, nivel));
            } else {
                rootNivel.addChild(nivel);
            }
        }
        return rootNivel;
    }

    /**
     * Shows description and permission columns. Only the permission column can be edited, and rows
     * that have children are drawn in bold.
     */
    private static class PerfilItemEdicaoTableModel extends TreeTableModel implements StyleModel {

        /**
         * A single style instance is returned for every bold row.
         */
        CellStyle BOLD = new CellStyle();

        PerfilItemEdicaoTableModel(List<Nivel> nivels) {
            super(nivels);
            BOLD.setFontStyle(Font.BOLD);
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            if (column == 1) {
                return true;
            }
            return false;
        }

        @Override
        public String getColumnName(int column) {
            String name = "";
            switch (column) {
                case 0:
                    name = DicaDoDia.IIiiIiiiiIIii("");
                    break;
                case 1:
                    name = MdfeManagerView.IIiiIiiiiIIii("");
                    break;
            }
            return name;
        }

        @Override
        public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
            // The cast holds because every row passed to the model is a Nivel, which is a
            // DefaultExpandableRow.
            if (((ExpandableRow) getRowAt(rowIndex)).hasChildren()) {
                return BOLD;
            }
            return null;
        }

        @Override
        public void setValueAt(Object o, int iRow, int iCol) {
            Object currentVal = getValueAt(iRow, iCol);
            if (o != null && currentVal != null && currentVal.equals(o)) {
                return;
            }
            super.setValueAt(o, iRow, iCol);
        }

        @Override
        public boolean isCellStyleOn() {
            return true;
        }
    }

    /**
     * Non-static so that setValueAt can reach the enclosing window's tableModel to refresh the
     * grid.
     */
    class Nivel extends DefaultExpandableRow {

        TreeNode<PerfilItemEdicao> treeNode;

        public Nivel(TreeNode<PerfilItemEdicao> obj) {
            this.treeNode = obj;
        }

        public TreeNode getTreeNode() {
            return this.treeNode;
        }

        PerfilItemEdicao getPerfilItemEdicao() {
            return treeNode.get();
        }

        @Override
        public Object getValueAt(int column) {
            if (column == 0) {
                return treeNode.get().getDescricaoPrograma();
            } else if (column == 1) {
                if (treeNode.get().getTipo() == PerfilItemEdicao.TipoItem.PROGRAMA_MENU) {
                    return treeNode.get().getPermissao();
                } else {
                    return treeNode.get().getTipoPermissaoAcao();
                }
            }
            return null;
        }

        /**
         * Pushes the parent's permission to every descendant. An action child becomes liberated
         * when the parent is ACESSO_LIBERADO. Otherwise it is denied, except the action whose id
         * matches a fixed id (compared ignoring case), which stays liberated. A non-action child
         * copies the parent's TipoPermissao. For example, setting a menu to APENAS_VISUALIZAR
         * denies all its actions except that one and sets its sub-menus to APENAS_VISUALIZAR, then
         * recurses into them.
         */
        private void setPermissaoParaFilhos(Nivel pai) {
            for (int i = 0; i < pai.getChildrenCount(); i++) {
                Nivel filho = (Nivel) pai.getChildAt(i);
                if (filho.getPerfilItemEdicao().getTipo() == PerfilItemEdicao.TipoItem.ACAO) {

                    if (pai.getPerfilItemEdicao().getPermissao() == TipoPermissao.ACESSO_LIBERADO) {
                        filho.getPerfilItemEdicao().setTipoPermissaoAcao(TipoPermissaoAcao.ACESSO_LIBERADO);
                    } else {
                        if (filho.getPerfilItemEdicao().getPermissaoAcao().getIdAcao().equalsIgnoreCase(Fontes.IIiiIiiiiIIii(""))) {
                            filho.getPerfilItemEdicao().setTipoPermissaoAcao(TipoPermissaoAcao.ACESSO_LIBERADO);
                        } else {
                            filho.getPerfilItemEdicao().setTipoPermissaoAcao(TipoPermissaoAcao.ACESSO_NEGADO);
                        }
                    }

                } else {
                    filho.getPerfilItemEdicao().setPermissao(pai.getPerfilItemEdicao().getPermissao());
                }
                if (filho.hasChildren()) {
                    setPermissaoParaFilhos(filho);
                }
            }
        }

        /**
         * Walks from a leaf toward the root and only acts when the child is not denied. A
         * non-denied action makes its parent ACESSO_LIBERADO, while a non-denied menu copies its
         * own permission to the parent. For example, setting a leaf menu to APENAS_VISUALIZAR sets
         * each ancestor to APENAS_VISUALIZAR, even one that was liberated before. A denied child
         * leaves its ancestors untouched. The walk stops at a parent that is null or is not a
         * Nivel.
         */
        private void setPermissaoParaPais(Nivel filho) {

            if (filho.getParent() != null && filho.getParent() instanceof Nivel) {
                Nivel pai = (Nivel) filho.getParent();
                if (filho.getPerfilItemEdicao().getTipo() == PerfilItemEdicao.TipoItem.ACAO) {
                    if (filho.getPerfilItemEdicao().getTipoPermissaoAcao() != TipoPermissaoAcao.ACESSO_NEGADO) {
                        pai.getPerfilItemEdicao().setPermissao(TipoPermissao.ACESSO_LIBERADO);
                        if (pai.getParent() != null) {
                            setPermissaoParaPais(pai);
                        }
                    }
                } else {
                    if (filho.getPerfilItemEdicao().getPermissao() != TipoPermissao.ACESSO_NEGADO) {
                        pai.getPerfilItemEdicao().setPermissao(filho.getPerfilItemEdicao().getPermissao());
                        if (pai.getParent() != null) {
                            setPermissaoParaPais(pai);
                        }
                    }
                }
            }
        }

        @Override
        public void setValueAt(Object o, int column) {

            if (column == 1) {
                super.setValueAt(o, column);
                // The editor chosen by row type decides the value's class. A null value takes the
                // else branch and clears the action permission.
                if (o instanceof TipoPermissao) {
                    getPerfilItemEdicao().setPermissao((TipoPermissao) o);
                } else {
                    getPerfilItemEdicao().setTipoPermissaoAcao((TipoPermissaoAcao) o);
                }

                // propagate the change down to children or up to parents
                if (hasChildren()) {
                    setPermissaoParaFilhos(this);
                } else {
                    if (getParent() != null) {
                        setPermissaoParaPais(this);
                    }
                }
            }
            tableModel.fireTableDataChanged();
        }
    }
}
