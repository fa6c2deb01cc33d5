/*
 * Dialog that lets the user choose which columns a TableComVisao shows and in what order. A JTree
 * wrapped by a QuickTreeFilterField lists the base table's columns and, recursively through
 * foreign keys, those of related tables; when there is no table, it lists the annotated fields of
 * a simplified POJO class instead. Adding a leaf, by button or double click, walks its tree path
 * into a ColunaSQL with its foreign-key chain and appends it to a one-column table model, where
 * rows can be reordered, renamed or removed. The dialog ends with the chosen list plus one of
 * three outcomes read through getters: a new view name, a delete-view flag or a reset-to-default
 * flag.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AnotacaoColunaPojoSimplificado;
import br.telnerio.commons.domain.pojo.AnotacaoVisaoPojoSimplificado;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import com.jidesoft.dialog.JideOptionPane;
import com.jidesoft.tree.QuickTreeFilterField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

public class JanelaConfiguracaoGrid extends UnicoDialog {

    public static final long serialVersionUID = 5255952408748446671L;

    /**
     * Grid being configured; it supplies the base table name, the simplified POJO class, the
     * legend text and whether descriptions may be edited.
     */
    private final TableComVisao tableComVisao;
    private JTree tree;
    private JTable table;
    private UnicoButton btnAdicionar;
    private UnicoButton btnExcluir;
    private UnicoButton btnAcima;
    private UnicoButton btnAbaixo;
    private UnicoButton btnSalvarComoVisao, btnExcluirVisao, btnResetarVisaoDefault;
    private ModeloTableItens model;
    private CustomizadorJanelaConfiguracaoGrid customizadorJanelaConfiguracaoGrid;
    /**
     * Set from the prompt in salvarComoVisao; the dialog only closes from there when the typed
     * value is non-empty, otherwise this stays null.
     */
    private String descricaoNovaVisao;
    /**
     * Becomes true, and the dialog is disposed, only after the user confirms excluirVisao;
     * resetarVisaoDefault below follows the same pattern with its own method.
     */
    private boolean excluirVisao;
    private boolean resetarVisaoDefault;
    /**
     * Extra columns placed directly under the root node in populaTree, and only for the grid's own
     * table.
     */
    private final List<Coluna> colunasCustomizaveis;

    JanelaConfiguracaoGrid(TableComVisao component, CustomizadorJanelaConfiguracaoGrid customizadorJanelaConfiguracaoGrid, List<Coluna> colunasCustomizaveis) {
        super(AgendamentoUtil.IIiiIiiiiIIii(""));

        this.customizadorJanelaConfiguracaoGrid = customizadorJanelaConfiguracaoGrid;
        this.tableComVisao = component;
        this.colunasCustomizaveis = colunasCustomizaveis;
        // 0x1df5 & 0x63fe is 4596 on each side at origin 0,0, but criarContentPanel runs next and
        // its pack() replaces that size before centring the window.
        this.setBounds(0x3 ^ 0x3, 0x5 >> 0x3, 0x1df5 & 0x63fe, 0x1df5 & 0x63fe);

        this.criarContentPanel();
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoPanel ret = new UnicoPanel(new BorderLayout());
        // Five-pixel empty margin on every side.
        ret.setBorder(BorderFactory.createEmptyBorder(-(-0x5), -(-0x5), -(-0x5), -(-0x5)));

        UnicoPanel pnlCentral = new UnicoPanel(new BorderLayout(-(-0x5), -(-0x5)));

        // The first getTree() call builds the whole tree. The filter field reads the tree's
        // original model, so it must be created first; the tree is then switched to the filter's
        // display model so that typing in the field narrows what the tree shows.
        final QuickTreeFilterField filterField = new QuickTreeFilterField(this.getTree().getModel());
        filterField.setHideEmptyParentNode(-(-0x5) >> 0x2 != 0);
        filterField.setMatchesLeafNodeOnly(0x3 >> 0x2 != 0);
        filterField.setHintText(Desconto.IIiiIiiiiIIii(""));
        this.getTree().setModel(filterField.getDisplayTreeModel());
        pnlCentral.add(filterField, AgendamentoUtil.IIiiIiiiiIIii(""));

        pnlCentral.add(new JScrollPane(this.getTree()), Desconto.IIiiIiiiiIIii(""));

        UnicoPanel pnlBtnAdicionar = new UnicoPanel(new FlowLayout());
        pnlBtnAdicionar.add(this.getBtnAdicionar());

        UnicoPanel pnlTreNAdd = new UnicoPanel(new BorderLayout());
        pnlTreNAdd.add(pnlCentral, AgendamentoUtil.IIiiIiiiiIIii(""));
        pnlTreNAdd.add(pnlBtnAdicionar, Desconto.IIiiIiiiiIIii(""));

        final UnicoTableBotoesPanel encQueriesBotoesPanel = new UnicoTableBotoesPanel();
        encQueriesBotoesPanel.setTitulo("");
        // Side-bar buttons are 50 wide (0x72 & 0x3f) and 40 high (0x7f & 0x28).
        encQueriesBotoesPanel.setLarguraPadraoBotao(0x72 & 0x3f);
        encQueriesBotoesPanel.setAlturaPadraoBotao(0x7f & 0x28);
        encQueriesBotoesPanel.setTable(this.getTable());
        encQueriesBotoesPanel.addBotao(this.getBtnAcima());
        encQueriesBotoesPanel.addBotao(this.getBtnAbaixo());
        encQueriesBotoesPanel.addBotao(this.getBtnExcluir());

        ret.add(pnlTreNAdd, AgendamentoUtil.IIiiIiiiiIIii(""));
        ret.add(encQueriesBotoesPanel, Desconto.IIiiIiiiiIIii(""));

        this.getBotaoCancelar().setText(AgendamentoUtil.IIiiIiiiiIIii(""));
        this.getBotaoOk().setText(Desconto.IIiiIiiiiIIii(""));

        // Clears the inherited button bar and re-adds the five buttons in this fixed order.
        this.getPanelBotoes().removeAll();
        this.getPanelBotoes().add(this.getBtnResetarVisaoDefault());
        this.getPanelBotoes().add(this.getBtnExcluirVisao());
        this.getPanelBotoes().add(this.getBotaoOk());
        this.getPanelBotoes().add(this.getBtnSalvarComoVisao());
        this.getPanelBotoes().add(this.getBotaoCancelar());

        final JComponent panelSul;

        // With a legend, the button bar and a left-aligned label are stacked in a wrapper panel;
        // without one, the button bar itself goes to the bottom.
        if (!Util.stringNullOrEmpty(this.tableComVisao.getLegendaConfigurador())) {
            UnicoPanel panelDescricao = new UnicoPanel(new FlowLayout(0x5 >> 0x3));
            panelDescricao.add(new UnicoLabel(this.tableComVisao.getLegendaConfigurador()));

            panelSul = new UnicoPanel(new BorderLayout());
            panelSul.add(this.getPanelBotoes(), AgendamentoUtil.IIiiIiiiiIIii(""));
            panelSul.add(panelDescricao, Desconto.IIiiIiiiiIIii(""));
        } else {
            panelSul = this.getPanelBotoes();
        }

        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(ret, AgendamentoUtil.IIiiIiiiiIIii(""));
        this.getContentPane().add(panelSul, Desconto.IIiiIiiiiIIii(""));
        // These shortcuts on the main panel reuse the OK and Cancel button actions, so they run
        // the same handlers as clicking those buttons.
        Janela.configuraTeclaAtalho(ret, 0x7d & 0x7b, 0x3 & 0x4, this.getBotaoOk().getActionPerformed());
        Janela.configuraTeclaAtalho(ret, 0x3f & 0x5b, 0x5 >> 0x3, this.getBotaoCancelar().getActionPerformed());

        // pack() sizes the dialog to its content, overriding the earlier setBounds size;
        // setLocationRelativeTo(null) then centres it on screen.
        this.pack();
        this.setLocationRelativeTo(null);

        return ret;

    }

    String getDescricaoNovaVisao() {
        return this.descricaoNovaVisao;
    }

    /**
     * Rejects an empty column list by clearing the ok flag and warning, without throwing; with at
     * least one row it does nothing.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        if (this.getModel().getItens().isEmpty()) {
            this.setOk(0x3 >> 0x2 != 0);
            MensagemSistema.showMensagemAtencao(AgendamentoUtil.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Both move the selected row; the model ignores a selection of -1 and keeps the moved row
     * selected.
     */
    private void abaixo() {
        this.getModel().moveParaBaixo(this.getTable().getSelectedRow());
    }

    private void acima() {
        this.getModel().moveParaCima(this.getTable().getSelectedRow());
    }

    /**
     * Turns the selected leaf into a ColunaSQL and appends it unless an equal one already exists;
     * an empty selection or a non-leaf node does nothing. It is reached from the add button and
     * from a double click on the tree.
     */
    final void adiconar() {

        final TreePath selectionPath = this.getTree().getSelectionPath();

        if (selectionPath != null) {

            final ItemTreeAux RaizTree = (ItemTreeAux) selectionPath.getLastPathComponent();

            if (RaizTree.isLeaf()) {


                StringBuilder queryJoin = null;

                Coluna coluna = null;

                String descricao = "";

                // Walks every node from the root (i starts at 0) down to the leaf, joining each
                // node's codigo into one path string; descricao and coluna are overwritten on each
                // pass, so they end up holding the leaf's values.
                for (int i = 0x3 >> 0x2; selectionPath.getPathCount() > i; i++) {

                    final ItemTreeAux item = (ItemTreeAux) selectionPath.getPath()[i];

                    descricao = item.getDescricao();

                    // Descriptions longer than 50 characters (0x37 & 0x7a) are cut to their first
                    // 49 (0x7d & 0x33); for example, a 60-character text keeps characters 0 to 48.
                    if (descricao != null && descricao.length() > (0x37 & 0x7a)) {
                        descricao = descricao.substring(0x5 >> 0x3, 0x7d & 0x33);
                    }

                    coluna = item.getColuna();

                    if (queryJoin == null) {
                        queryJoin = new StringBuilder(item.getCodigo());
                    } else {
                        queryJoin.append(AgendamentoUtil.IIiiIiiiiIIii("")).append(item.getCodigo());
                    }

                }

                // When the path begins with the grid's own table name plus a separator, that first
                // occurrence is removed so the path becomes relative to the base table;
                // replaceFirst treats that prefix as a regular expression.
                if (queryJoin != null && queryJoin.toString().startsWith(new StringBuilder().insert(0x5 & 0x2, this.tableComVisao.getTabela()).append(Desconto.IIiiIiiiiIIii("")).toString())) {
                    queryJoin = new StringBuilder(queryJoin.toString().replaceFirst(new StringBuilder().insert(0x3 ^ 0x3, this.tableComVisao.getTabela()).append(AgendamentoUtil.IIiiIiiiiIIii("")).toString(), ""));
                }

                String chavesEstrangeiras = null;
                // If a separator remains, everything before its last occurrence becomes the
                // foreign-key chain, and only the text one character past it is kept as the column
                // name; with two keys and a column in the path, the two keys form the chain.
                if (queryJoin != null && queryJoin.toString().contains(Desconto.IIiiIiiiiIIii(""))) {
                    chavesEstrangeiras = queryJoin.substring(0x3 ^ 0x3, queryJoin.lastIndexOf(AgendamentoUtil.IIiiIiiiiIIii("")));
                    queryJoin = new StringBuilder(queryJoin.substring(queryJoin.lastIndexOf(Desconto.IIiiIiiiiIIii("")) + (0x3 & 0x5)));
                }

                ColunaSQL colunaSQL = null;

                if (coluna != null) {
                    colunaSQL = new ColunaSQL(queryJoin.toString(), descricao, 0x3 ^ 0x3, 0x3 >> 0x1 != 0);
                    // The enum class and virtual flag are copied from the tree's Coluna, and
                    // totals are switched on only for NUMERIC columns.
                    colunaSQL.setClasseEnum(coluna.getClasseEnum());
                    colunaSQL.setVirtual(coluna.isVirtual());
                    colunaSQL.setTotalizar(coluna.getTipoDado().equals(TipoDadoBase.NUMERIC));

                    // A chain that contains the separator is split into its parts; a single key
                    // becomes a one-element array (index 3 >> 2 is 0).
                    if (chavesEstrangeiras != null) {
                        if (chavesEstrangeiras.contains(AgendamentoUtil.IIiiIiiiiIIii(""))) {
                            colunaSQL.setChavesEstrangeiras(chavesEstrangeiras.split(Desconto.IIiiIiiiiIIii("")));
                        } else {
                            String[] chaveEstrangeiras = new String[1];
                            chaveEstrangeiras[-(-0x3) >> 0x2] = chavesEstrangeiras;
                            colunaSQL.setChavesEstrangeiras(chaveEstrangeiras);
                        }
                    }
                }

                // existeItem compares both the name and the foreign-key chain, so the same column
                // reached through different keys can be added more than once.
                if (!this.getModel().existeItem(colunaSQL)) {
                    this.getModel().addItem(colunaSQL);
                }

            }

        }
    }

    /**
     * -0x4 >> 2 is -1, so a row is removed only while one is selected.
     */
    private void excluir() {
        if (this.getTable().getSelectedRow() > -0x4 >> 0x2) {
            this.getModel().removeItem(this.getTable().getSelectedRow());
        }
    }

    /**
     * An empty list only shows a warning. Otherwise the typed name is stored and the dialog closes
     * with ok true; a cancelled or empty prompt leaves the dialog open.
     */
    private void salvarComoVisao() {
        if (this.getModel().getItens().isEmpty()) {
            MensagemSistema.showMensagemAtencao(AgendamentoUtil.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
        } else {
            this.descricaoNovaVisao = JideOptionPane.showInputDialog(null, AgendamentoUtil.IIiiIiiiiIIii(""));
            if (!Util.stringNullOrEmpty(this.descricaoNovaVisao)) {
                this.setOk(0x3 >> 0x1 != 0);
                this.dispose();
            }
        }
    }

    /**
     * Closes only when the confirmation returns 0; the flag can then be read through
     * isExcluirVisao.
     */
    private void excluirVisao() {
        if (MensagemSistema.showMensagemPerguntaYESNO(Desconto.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii("")) == 0) {
            this.excluirVisao = (0x2 ^ 0x3) != 0;
            this.dispose();
        }
    }

    private void resetarVisaoDefault() {
        if (MensagemSistema.showMensagemPerguntaYESNO(Desconto.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii("")) == (0x3 ^ 0x3)) {
            this.resetarVisaoDefault = -(-0x1) != 0;
            this.dispose();
        }
    }

    /**
     * Buttons are created on first request and each attaches its listener once, so repeated calls
     * return the same instance.
     */
    public UnicoButton getBtnSalvarComoVisao() {
        if (this.btnSalvarComoVisao == null) {
            this.btnSalvarComoVisao = new UnicoButton(Desconto.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.btnSalvarComoVisao.addActionListener(evt -> this.salvarComoVisao());
        }
        return this.btnSalvarComoVisao;
    }

    UnicoButton getBtnExcluirVisao() {
        if (this.btnExcluirVisao == null) {
            this.btnExcluirVisao = new UnicoButton(Desconto.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.btnExcluirVisao.addActionListener(evt -> this.excluirVisao());
        }
        return this.btnExcluirVisao;
    }

    UnicoButton getBtnResetarVisaoDefault() {
        if (this.btnResetarVisaoDefault == null) {
            this.btnResetarVisaoDefault = new UnicoButton(Desconto.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
            this.btnResetarVisaoDefault.addActionListener(evt -> this.resetarVisaoDefault());
        }
        return this.btnResetarVisaoDefault;
    }

    private UnicoButton getBtnAbaixo() {
        if (this.btnAbaixo == null) {
            this.btnAbaixo = new UnicoButton(Desconto.IIiiIiiiiIIii(""), IconesFactory.Botoes.DOWN);
            this.btnAbaixo.addActionListener(evt -> this.abaixo());
        }
        return this.btnAbaixo;
    }

    private UnicoButton getBtnAcima() {
        if (this.btnAcima == null) {
            this.btnAcima = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.UP);
            this.btnAcima.addActionListener(evt -> this.acima());
        }
        return this.btnAcima;
    }

    private UnicoButton getBtnAdicionar() {
        if (this.btnAdicionar == null) {
            this.btnAdicionar = new UnicoButton(Desconto.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // Square add button, 40 by 40 (0x78 & 0x2f).
            this.btnAdicionar.setPreferredSize(new Dimension(0x78 & 0x2f, 0x78 & 0x2f));
            this.btnAdicionar.addActionListener(evt -> this.adiconar());
        }
        return this.btnAdicionar;
    }

    public UnicoButton getBtnExcluir() {
        if (this.btnExcluir == null) {
            this.btnExcluir = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.btnExcluir.addActionListener(evt -> this.excluir());
        }
        return this.btnExcluir;
    }

    /**
     * Built on first use over the shared model; the preferred viewport is 200 by 295 (0x22ed &
     * 0x5dda and 0x15b7 & 0x6b6f).
     */
    private JTable getTable() {
        if (this.table == null) {
            this.table = new JTable(this.getModel());
            this.table.setDefaultEditor(String.class, new UnicoTextCellEditor(0x65 & 0x7e));
            table.setPreferredScrollableViewportSize(new Dimension(0x22ed & 0x5dda, 0x15b7 & 0x6b6f));
        }
        return table;
    }

    /**
     * Returns the model's live list, not a copy, so changes made through it fire no table events;
     * setColunas, by contrast, copies the list it is given and refreshes the table.
     */
    public List<ColunaSQL> getColunas() {
        return this.getModel().getItens();
    }

    public void setColunas(List<ColunaSQL> colunaCol) {
        this.getModel().setItens(colunaCol);
    }

    boolean isExcluirVisao() {
        return this.excluirVisao;
    }

    boolean isResetarVisaoDefault() {
        return this.resetarVisaoDefault;
    }

    /**
     * One model instance is shared by the table, the add, move and remove actions, and getColunas.
     */
    private ModeloTableItens getModel() {
        if (this.model == null) {
            this.model = new ModeloTableItens();
        }
        return model;
    }

    @SuppressWarnings("serial")
    private JTree getTree() {
        // The root comes from the data dictionary, starting at depth 1 (3 >> 1), when the grid has
        // a table; otherwise it comes from the simplified POJO or the grid's generic node.
        if (this.tree == null) {

            ItemTreeAux raiz;
            if (this.tableComVisao.possuiTabela()) {
                raiz = (ItemTreeAux) this.populaTree(this.tableComVisao.getTabela(), null, null, null, 0x3 >> 0x1);
            } else {
                raiz = (ItemTreeAux) this.populaTreeSimplificado();
            }

            this.tree = new JTree(raiz);

            // A double click adds the selected leaf, the same as the add button.
            this.tree.addMouseListener(new JanelaConfiguracaoGrid$1(this));

            tree.setCellRenderer(new DefaultTreeCellRenderer() {

                @Override
                public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

                    final Component component = super.getTreeCellRendererComponent(
                            tree, value, sel,
                            expanded, leaf, row,
                            hasFocus);

                    // Each row is as wide as half of the screen width minus 200; on a 1920-pixel
                    // screen, (1920 - 200) / 2 gives 860. The height is one line of the current
                    // font.
                    int width = (int) (Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 200.0) / (0x5 >> 0x1);
                    component.setPreferredSize(new Dimension(width, component.getFontMetrics(component.getFont()).getHeight()));

                    return component;
                }
            });

        }
        return this.tree;
    }

    /**
     * Builds one tree level for tabelaNome and recurses into referenced tables. aliasColuna and
     * descricao override the node's code and label, pai is the node of the referencing table (null
     * at the root), and zIteracoes is the depth that stops expansion at 5.
     */
    private MutableTreeNode populaTree(String tabelaNome, String aliasColuna, String descricao, ItemTreeAux pai, int zIteracoes) {
        Tabela tabela = DicionarioDados.getInstance().getTabela(tabelaNome);

        // Only the root node of the grid's own table takes its label from the customizer, and only
        // when the customizer supplies one.
        if (tabela.getNome().equalsIgnoreCase(this.tableComVisao.getTabela()) && pai == null && this.customizadorJanelaConfiguracaoGrid != null && this.customizadorJanelaConfiguracaoGrid.getDescricaoNodePrincipal() != null) {
            descricao = this.customizadorJanelaConfiguracaoGrid.getDescricaoNodePrincipal();

        }

        // The node code is the foreign-key name when the table is reached through a key, otherwise
        // the table name; the label falls back to the table comment.
        ItemTreeAux ret = new ItemTreeAux(aliasColuna == null ? tabela.getNome() : aliasColuna, descricao == null ? tabela.getComentario() : descricao, tabelaNome);

        if (tabela.getNome().equalsIgnoreCase(this.tableComVisao.getTabela()) && pai == null && !Util.listNullOrEmpty(this.colunasCustomizaveis)) {
            for (final Coluna item : this.colunasCustomizaveis) {
                final ItemTreeAux node = new ItemTreeAux(item, item.getComentario());
                ret.add(node);

            }
        }

        label:
        for (Iterator<Map.Entry<String, Coluna>> it = tabela.getColunas().entrySet().iterator(); it.hasNext();) {

            Map.Entry<String, Coluna> mapEntry = it.next();

            final String key = mapEntry.getKey();

            final Coluna coluna = mapEntry.getValue();
            // A column is skipped when it is not marked for the grid, when the customizer denies
            // the user permission, or, for one specific table with the PAUTA_PRECO_CADASTRO
            // feature active, when its name contains a given text.
            if (tabelaNome.equalsIgnoreCase(Desconto.IIiiIiiiiIIii("")) && coluna.getNome().contains(AgendamentoUtil.IIiiIiiiiIIii("")) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                continue;
            } else if (!coluna.isMostrarGrid()) {
                continue;
            } else {
                if (this.customizadorJanelaConfiguracaoGrid != null) {
                    if (!this.customizadorJanelaConfiguracaoGrid.verificaPermissaoUsuarioColunaValor(tabela.getNome(), mapEntry.getKey())) {
                        continue;
                    }
                }
            }

            // A foreign key marked to show and expand yields both the plain column node and a
            // subtree for the referenced table.
            final ChaveEstrangeira chaveEstrangeira = tabela.getChaveEstrangeiraPorCampoTabela(key);

            if (chaveEstrangeira != null && chaveEstrangeira.isMostrarEExpandirNoConfigurador()) {
                ret.add(this.criarNodeColuna(coluna, tabela.getNome()));

                // The subtree is built at the root while depth is below 5, or whenever the
                // referenced table differs from the parent's, which blocks immediate
                // back-references. zIteracoes++ followed by passing zIteracoes-- hands the child
                // the depth plus one and restores the local value; for example, depth 1 passes 2
                // and stays 1.
                if ((zIteracoes < -(-0x5) && pai == null) || !chaveEstrangeira.getTabelaReferencia().equalsIgnoreCase(pai.getTabelaOriginal())) {
                    zIteracoes++;
                    MutableTreeNode rtSubTree = this.populaTree(chaveEstrangeira.getTabelaReferencia(), chaveEstrangeira.getNome(), chaveEstrangeira.getDescricao(), ret, zIteracoes--);
                    ret.add(rtSubTree);
                }

                continue label;

            } else {
                // A key marked expand-only replaces its column with a subtree while depth is below
                // 5, and is left out when it points back to the parent table; at depth 5 or more
                // it falls through and is added as a plain column.
                if (chaveEstrangeira != null && chaveEstrangeira.isExpandirNoConfigurador()) {
                    if (zIteracoes < -(-0x5)) {
                        if (pai == null || !chaveEstrangeira.getTabelaReferencia().equalsIgnoreCase(pai.getTabelaOriginal())) {
                            zIteracoes++;
                            MutableTreeNode rtSubTree = this.populaTree(chaveEstrangeira.getTabelaReferencia(), chaveEstrangeira.getNome(), chaveEstrangeira.getDescricao(), ret, zIteracoes--);
                            ret.add(rtSubTree);
                        }
                        continue label;
                    }

                }

                ret.add(this.criarNodeColuna(coluna, tabela.getNome()));
            }
        }
        // sort is called only after every child, including the customizable columns, has been
        // added.
        ret.sort();
        return ret;
    }

    /**
     * Reads the POJO's class annotation for the root's code and label, then adds one text-typed
     * column node for each non-static field whose column annotation is marked visible. Without a
     * POJO class, the grid's generic node is returned as is.
     */
    private MutableTreeNode populaTreeSimplificado() {
        if (this.tableComVisao.getClassePojoSimplificado() != null) {
            final AnotacaoVisaoPojoSimplificado anotacao = this.tableComVisao.getClassePojoSimplificado().getAnnotation(AnotacaoVisaoPojoSimplificado.class);

            ItemTreeAux ret = new ItemTreeAux(anotacao.codigo(), anotacao.descricao(), anotacao.codigo());

            Arrays.stream(this.tableComVisao.getClassePojoSimplificado().getDeclaredFields()).forEach(field -> {
                final AnotacaoColunaPojoSimplificado anotacaoColuna = field.getAnnotation(AnotacaoColunaPojoSimplificado.class);

                if (!Modifier.isStatic(field.getModifiers()) && anotacaoColuna != null && anotacaoColuna.visivel()) {
                    final Coluna coluna = new Coluna(field.getName(), TipoDadoBase.CHARACTER_VARYING, anotacaoColuna.descricao());
                    ItemTreeAux node = new ItemTreeAux(coluna);
                    ret.add(node);
                }
            });
            ret.sort();
            return ret;
        } else {
            return this.tableComVisao.getNodePaiGenerico();
        }

    }

    public void setCustomizadorJanelaConfiguracaoGrid(CustomizadorJanelaConfiguracaoGrid customizadorJanelaConfiguracaoGrid) {
        this.customizadorJanelaConfiguracaoGrid = customizadorJanelaConfiguracaoGrid;
    }

    /**
     * Both screen-assembly hooks are left empty; the layout is built in criarContentPanel.
     */
    @Override
    public void montaComponentesNaTela(JFrame frame) {
    }

    @Override
    public void montaComponentesNaTela(JFrame frame, boolean limpaComponentes) {
    }

    /**
     * The label comes from the customizer when one is set; otherwise null is passed.
     */
    private ItemTreeAux criarNodeColuna(Coluna coluna, String tabelaNome) {
        String descricao = null;
        if (this.customizadorJanelaConfiguracaoGrid != null) {
            descricao = this.customizadorJanelaConfiguracaoGrid.getDescricaoColuna(coluna.getNome(), tabelaNome);
        }
        return new ItemTreeAux(coluna, descricao);
    }

    /**
     * Table model of the chosen columns: a single String column showing each ColunaSQL's
     * description, editable only when the grid allows renaming.
     */
    private class ModeloTableItens extends AbstractTableModel {

        private ArrayList<ColunaSQL> itens = new ArrayList<>();

        ModeloTableItens() {
            super();
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return String.class;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return tableComVisao.isAlterarDescricao();
        }

        @Override
        public int getRowCount() {
            return itens.size();
        }

        @Override
        public int getColumnCount() {
            // 5 >> 2 is 1, giving a single column.
            return 0x5 >> 0x2;
        }

        @Override
        public String getColumnName(int column) {
            return Controle.IIiiIiiiiIIii("");
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return this.itens.get(rowIndex).getDescricao();

        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // Null or empty edits are ignored, so a description can never be blanked.
            if (aValue != null && !aValue.toString().isEmpty()) {
                this.itens.get(rowIndex).setDescricao((String) aValue);
                this.fireTableDataChanged();
            }
        }

        /**
         * Two items match when their names agree ignoring case and either both have no foreign-key
         * chain or both chains are equal element by element.
         */
        boolean existeItem(ColunaSQL novo) {
            for (final ColunaSQL colunaSQL : this.itens) {
                if (colunaSQL.getNome().equalsIgnoreCase(novo.getNome())) {
                    if (colunaSQL.getChavesEstrangeiras() == null && novo.getChavesEstrangeiras() == null) {
                        return 0x3 >> 0x1 != 0;
                    } else {
                        if (colunaSQL.getChavesEstrangeiras() != null && Arrays.equals(colunaSQL.getChavesEstrangeiras(), novo.getChavesEstrangeiras())) {
                            return (0x3 & 0x5) != 0;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * After removal the same index stays selected, or the new last row if the removed row was
         * last; removing index 2 of 3 rows selects index 1. An emptied list leaves nothing
         * selected.
         */
        public void removeItem(int index) {
            this.itens.remove(index);
            this.fireTableDataChanged();

            if (!this.itens.isEmpty()) {
                int newSelection = index;

                if (index > (this.itens.size() - (0x4 ^ 0x5))) {
                    newSelection = this.itens.size() - (0x4 ^ 0x5);
                }

                getTable().setRowSelectionInterval(newSelection, newSelection);
            }

        }

        public void addItem(ColunaSQL item) {
            this.verificaSePrecisaAlias(item);
            this.itens.add(item);
            this.fireTableDataChanged();
        }

        /**
         * Only columns reached through foreign keys get an alias: a fixed prefix plus the lowest
         * number from 1 up that no existing item already uses, ignoring case. With suffixes 1 and
         * 2 taken, the new alias ends in 3.
         */
        private void verificaSePrecisaAlias(ColunaSQL coluna) {
            if (!Util.arrayNullOrEmpty(coluna.getChavesEstrangeiras())) {
                final String prefix = UnicoStatusBar.IIiiIiiiiIIii("");
                int sufix = -(-0x1);
                String newAlias = new StringBuilder().insert(0x5 & 0x2, prefix).append(sufix).toString();

                boolean flContemAlias;

                while (true) {
                    flContemAlias = false;
                    for (final ColunaSQL item : itens) {
                        if (item.getAlias().equalsIgnoreCase(newAlias)) {
                            flContemAlias = (0x4 ^ 0x5) != 0;
                            break;
                        }
                    }

                    if (!flContemAlias) {
                        break;
                    } else {
                        sufix++;
                        newAlias = new StringBuilder().insert(0x3 >> 0x2, prefix).append(sufix).toString();
                    }
                }
                coluna.setAlias(newAlias);
            }

        }

        /**
         * -0x3 >> 2 is -1, so nothing happens without a selection. Row 0 just stays selected; any
         * other row swaps with the row above (index - -(-1) is index - 1), and the selection
         * follows it.
         */
        public void moveParaCima(int index) {
            if (index > -0x3 >> 0x2) {
                if (index > 0x0) {
                    final ColunaSQL colunaAbaixo = this.itens.get(index - (0x3 >> 0x1));
                    final ColunaSQL colunaSelecionada = this.itens.get(index);
                    this.itens.set(index, colunaAbaixo);
                    this.itens.set(index - -(-0x1), colunaSelecionada);
                    this.fireTableDataChanged();
                    getTable().setRowSelectionInterval(index - (0x4 ^ 0x5), index - (0x3 & 0x5));
                } else {
                    getTable().setRowSelectionInterval(index, index);
                }
            }
        }

        /**
         * Mirror of moveParaCima: the last row stays put, and any other row swaps with the row
         * below while the selection moves down by one.
         */
        public void moveParaBaixo(int index) {
            if (index > -0x4 >> 0x2) {

                if (index < this.itens.size() - (0x2 ^ 0x3)) {
                    final ColunaSQL colunaAcima = this.itens.get(index + (0x4 ^ 0x5));
                    final ColunaSQL colunaSelecionada = this.itens.get(index);
                    this.itens.set(index, colunaAcima);
                    this.itens.set(index + (0x4 ^ 0x5), colunaSelecionada);
                    this.fireTableDataChanged();
                    getTable().setRowSelectionInterval(index + (0x2 ^ 0x3), index + (0x2 ^ 0x3));
                } else {
                    getTable().setRowSelectionInterval(index, index);

                }
            }
        }

        public ArrayList<ColunaSQL> getItens() {
            return itens;
        }

        /**
         * Copies the given list, so later changes to the caller's list do not reach the table.
         */
        public void setItens(List<ColunaSQL> itens) {
            this.itens = new ArrayList<>(itens);
            this.fireTableDataChanged();
        }

    }
}
