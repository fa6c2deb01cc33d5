/*
 * A JIDE TableComboBox that works as a form field: it shows rows from a UnicoGridModel in a
 * drop-down JTable, and maps the chosen row to a value column (getValor) and a display/search
 * column (colunaPesquisa). Data comes from setGridControler or setRegraNegocio. Both build the
 * model, and configuraComponente then builds the shared `table` that the popup panel reuses.
 * Focus, key and selection listeners keep indexSelectedTableItem, the editor text and the status
 * bar in step. Validators fill dicaErro, which drives painting and isValido. A side button, added
 * next to the combo on resize, opens a program in prompt mode and applies the value it returns
 * when that document closes.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.combobox.TableChooserPanel;
import com.jidesoft.combobox.TableComboBox;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.swing.AutoCompletion;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.SelectAllUtils;
import com.jidesoft.swing.TableSearchable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

public class UnicoTableComboBoxJIDENOVONAOUSAR extends TableComboBox implements UnicoFormComponent,
        ComponenteComBotaoPrompt {

    public static final long serialVersionUID = 5109878008754151853L;

    /**
     * Program id used by the side button: it is checked against Contexto permissions before the
     * button is created, and chamaTrabalharCom opens it.
     */
    Integer idTrabalharCom;

    JideButton btnCadastro;
    JTable table;

    private String dica;
    String dicaErro = null;
    private String nomeCampo;
    private String msgObrigatorio;
    private boolean obrigatorio;
    private boolean obrigatorioPorVisao;
    private Object valorDefault = null;
    private int colunaValor = 0;
    private int colunaPesquisa = 0;
    /**
     * Row of `table` taken as the current choice; -1 means none. getValor reads this field, not
     * the combo's selected index.
     */
    int indexSelectedTableItem = -1;
    /**
     * 3 >> 2 is 0, so the popup does not open on focus by default.
     */
    boolean showPopupOnFocus = 3 >> 2 != 0;
    private transient TableSearchable searchable;
    private transient List<UnicoValidadorListener> listaValidadores;
    /**
     * While true (the default), the input verifier still validates but always lets focus leave.
     */
    boolean permiteSairCampoQuandoInvalido = true;
    private boolean validaComponenteAoGravar = true;
    boolean loadDataOnFocus = true;
    private boolean ajustarTableConformeColunas = true;
    private boolean colorirComponenteComFoco = true;
    /**
     * Set only after a prompt document closes with a value; setValor resets it to false.
     */
    boolean valorRetornadoDePrompt = false;
    transient UnicoConfiguradorTableCellRenderer configuradorTableCellRenderer = null;
    /**
     * 5 >> 2 is 1, so the field starts editable; setEnabled combines this flag with the requested
     * state.
     */
    private boolean editavel = 5 >> 2 != 0;
    transient AcaoSelecaoPromptListener acaoSelecaoPromptListener;
    private UnicoGridModel gridModel;

    protected GridControler gridControler;

    private transient Set<ValorListener> listenersValor;

    private boolean campoNaoConfiguravel;

    public UnicoTableComboBoxJIDENOVONAOUSAR(final String dica, final Integer idTrabalharCom) {

        super();
        this.dica = dica;
        this.idTrabalharCom = idTrabalharCom;
        setToolTipText(dica);

        listaValidadores = new ArrayList<UnicoValidadorListener>();
        listenersValor = new HashSet<ValorListener>();

        // Any key other than Enter or Esc opens the popup if it is hidden, so typing always shows
        // the table being searched.
        getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent pEvent) {
                final int code = pEvent.getKeyCode();

                if (code == (0x3a & 0x4f)) { // Enter
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Runs later so the key event finishes in the editor before focus
                            // moves on.
                            pEvent.getComponent().transferFocus();
                        }
                    });
                } else if (code == (0x7b & 0x1f)) { // Esc
                    hidePopup();
                } else if (!isPopupVisible()) {
                    showPopup();
                }
            }
        });

        final FocusListener foco = new FocusListener() {

            @Override
            public void focusLost(final FocusEvent event) {

                UnicoStatusBar.setDica("");
                UnicoStatusBar.setTamanho("");

                // Text typed without a row being chosen is dropped: with no selected row, leaving
                // the field clears the value.
                if (indexSelectedTableItem == -1) {
                    setValorNulo();
                }
            }

            @Override
            public void focusGained(final FocusEvent e) {

                // Reloads the grid data on every focus gain unless setLoadDataOnFocus(false) was
                // called.
                if (loadDataOnFocus) {
                    atualizaCombo();
                }

                if (showPopupOnFocus && !isPopupVisible()) {
                    showPopup();
                }

                // Deferred so the status bar is written after other focus handling. It shows the
                // pending error instead of the tip while dicaErro is set.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (dicaErro == null) {
                            UnicoStatusBar.setDica(dica);
                        } else {
                            UnicoStatusBar.setErro(dicaErro);
                        }
                        UnicoStatusBar.setTamanho("");
                    }
                });

            }
        };
        // The same listener goes on both the editor and the combo, so its actions can run once for
        // each of them.
        getEditor().getEditorComponent().addFocusListener(foco);
        addFocusListener(foco);

        ((JTextField) getEditor().getEditorComponent()).setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(final JComponent c) {
                // Validation always runs here, so dicaErro and the painted status update even when
                // the result is ignored below.
                boolean valido = validar(((JTextField) c).getText());
                if (permiteSairCampoQuandoInvalido) {
                    return true;
                }
                return valido;
            }
        });

        this.addComponentListener(new ComponentAdapter() {

            private ContainerListener containerListener;

            boolean botaoPromptAdicionado;

            // Runs at most once per parent while botaoPromptAdicionado is false. For a FlowLayout
            // the preferred width shrinks by 22 (0x76 & 0x1f) and the button goes at this combo's
            // z-order index plus 1 (4 ^ 5). Otherwise the combo loses 20 pixels (0x1c & 0x77) of
            // width and the button sits at its right edge.
            void posicionaBotao() {
                if (!botaoPromptAdicionado && getParent() != null && btnCadastro != null) {
                    botaoPromptAdicionado = 5 >> 2 != 0;
                    if (getParent().getLayout() instanceof FlowLayout) {
                        setPreferredSize(new Dimension(getWidth() - (0x76 & 0x1f), getHeight()));
                        int indexComponente = getParent().getComponentZOrder(
                                UnicoTableComboBoxJIDENOVONAOUSAR.this);
                        getParent().add(btnCadastro, indexComponente + (4 ^ 5));
                    } else {
                        setBounds(getLocation().x, getLocation().y, getWidth()
                                - (0x1c & 0x77), getHeight());
                        btnCadastro.setLocation(getLocation().x + getWidth(), getLocation().y);
                        getParent().add(btnCadastro);
                    }
                }
            }

            // Each call replaces containerListener. componentResized calls it only while the field
            // is null, so one listener is attached per combo.
            public ContainerListener getContainerListener() {
                containerListener = new ContainerListener() {
                    @Override
                    public void componentRemoved(final ContainerEvent e) {

                    }

                    @Override
                    public void componentAdded(final ContainerEvent e) {

                        if (e.getChild() != null && (e.getChild().equals(UnicoTableComboBoxJIDENOVONAOUSAR.this)
                                || e.getChild().equals(btnCadastro))) {
                            // Re-adding the combo itself resets the flag so the button is placed
                            // again. Adding the button sets it true, which makes the following
                            // posicionaBotao do nothing.
                            botaoPromptAdicionado = !e.getChild().equals(UnicoTableComboBoxJIDENOVONAOUSAR.this)
                                    ? -(-1) != 0 : false;
                            posicionaBotao();
                        }
                    }
                };
                return containerListener;

            };

            @Override
            public void componentResized(final ComponentEvent e) {

                // No side button is created or placed while the combo is inside a JDialog.
                if (isDentroDeDialog()) {
                    return;
                }

                if (getParent() != null && containerListener == null) {
                    getParent().addContainerListener(getContainerListener());

                }

                // The button is created lazily on the first resize that has a parent, and only
                // when a program id is set and access is not ACESSO_NEGADO.
                if (idTrabalharCom != null && btnCadastro == null) {
                    if (Contexto.getInstance().getPermissao(idTrabalharCom) != TipoPermissao.ACESSO_NEGADO) {
                        criarBotaoCadastro();
                    }
                }
                posicionaBotao();

            }

            private void criarBotaoCadastro() {

                btnCadastro = new JideButton(IconesFactory.getImageIcon(IconesFactory.Botoes.PESQUISAR_F11));
                // Width 18 (0x72 & 0x1f), height taken from the combo at creation time. The button
                // never takes focus, so keyboard flow stays in the combo.
                btnCadastro.setSize(0x72 & 0x1f, getHeight());
                btnCadastro.setRequestFocusEnabled(3 >> 2 != 0);
                btnCadastro.setFocusable(false);
                btnCadastro.setEnabled(isEnabled());
                btnCadastro.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent arg0) {
                        try {
                            chamaTrabalharCom();
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                });

            }
        });

        UtilDesktop.configuraCampo(this);

    }

    public void addValorListener(final ValorListener listener) {
        listenersValor.add(listener);
    }

    public Integer getIdTrabalharCom() {
        return idTrabalharCom;
    }

    public void setIdTrabalharCom(final Integer idTrabalharCom) {
        this.idTrabalharCom = idTrabalharCom;
    }

    public boolean isAjustarTableConformeColunas() {
        return ajustarTableConformeColunas;
    }

    public void setAjustarTableConformeColunas(boolean ajustarTableConformeColunas) {
        this.ajustarTableConformeColunas = ajustarTableConformeColunas;
    }

    @Override
    protected void showPopupPanel() {

        // resetPopup runs before the panel is shown. After it, the font looked up in UIManager
        // under the helper's key is applied to the shared table.
        resetPopup();

        super.showPopupPanel();

        if (table != null) {
            Font font = (Font) UIManager.get(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
            table.setFont(font);
        }
    }

    public void setGridControler(final GridControler gridControler) {
        this.gridControler = gridControler;
        // Order matters: configuraComponente creates `table`, which
        // configuraTamanhoPeloGridControler then resizes.
        gridModel = new UnicoGridModel(gridControler);
        configuraComponente(gridModel);
        configuraTamanhoPeloGridControler();
    }

    public void setRegraNegocio(final AbstractRegraNegocio regraNegocio) {

        // getGridCombo is called twice with the current session: once for the model and once for
        // gridControler.
        gridModel = new UnicoGridModel(regraNegocio.getGridCombo(Contexto.getInstance()
                .getSessao()));
        gridControler = regraNegocio.getGridCombo(Contexto.getInstance().getSessao());

        configuraComponente(gridModel);

        configuraTamanhoPeloGridControler();
    }

    /**
     * Assumes column i of gridControler matches column i of the table model. Hidden columns get
     * max, min and preferred width 0 (5 & 2, 3 >> 2), and visible ones use ColunaSQL.getTamanho as
     * their preferred width.
     */
    private void configuraTamanhoPeloGridControler() {
        for (int i = (3 ^ 3); i < gridControler.getColunas().size(); i++) {
            ColunaSQL coluna = (ColunaSQL) gridControler.getColunas().get(i);
            if (!coluna.isVisivel()) {
                table.getColumnModel().getColumn(i).setMaxWidth(5 & 2);
                table.getColumnModel().getColumn(i).setMinWidth(3 >> 2);
                table.getColumnModel().getColumn(i).setPreferredWidth(5 & 2);
            } else {
                table.getColumnModel().getColumn(i).setPreferredWidth(coluna.getTamanho());
            }
        }
    }

    @Override
    protected TableChooserPanel createTableChooserPanel(TableModel tablemodel, Class<?> class1) {
        return new TableChooserPanel(tablemodel, class1) {
            @Override
            protected JTable createTable(TableModel tablemodel) {
                // The popup uses the `table` built in configuraComponente rather than a new one,
                // so its renderers, selection mode and search set-up apply in the drop-down.
                return table;
            }

            @Override
            protected void setupTable(final JTable tabela) {
                super.setupTable(tabela);
                tabela.getSelectionModel().addListSelectionListener(
                        new ListSelectionListener() {
                            @Override
                            public void valueChanged(final ListSelectionEvent e) {
                                // Only final selection events are handled. Row -1 (-4 >> 2) means
                                // the selection was cleared, and the editor text is then selected
                                // instead.
                                if (!e.getValueIsAdjusting()) {
                                    int selectedRow = tabela.getSelectedRow();

                                    if (selectedRow != -4 >> 2) {
                                        indexSelectedTableItem = selectedRow;

                                        // The value comes from the JIDE value column index, which
                                        // setColunaPesquisa keeps equal to colunaPesquisa.
                                        Object value = tabela.getModel().getValueAt(
                                                selectedRow,
                                                UnicoTableComboBoxJIDENOVONAOUSAR.this.getValueColumnIndex());
                                        // Identity check: if the editor already holds this same
                                        // object, nothing is reselected or pushed to the popup.
                                        if (getEditor().getItem() == value) {
                                            return;
                                        }

                                        setSelectedIndex(selectedRow);
                                        getEditor().setItem(value);

                                        if (getPopupPanel() != null) {
                                            // (2 & 5) is 0, so the popup gets false as the second
                                            // argument.
                                            getPopupPanel().setSelectedObject(value, (2 & 5) != 0);
                                        }
                                    } else {
                                        getEditor().selectAll();
                                    }
                                }
                            }
                        });

                // Passes the table on to this combo's own setupTable after the chooser panel's
                // set-up.
                UnicoTableComboBoxJIDENOVONAOUSAR.this.setupTable(tabela);
            }

        };
    }

    @Override
    public void setSelectedItem(final Object value, final boolean renewPopupValue) {

        // Ignored until a table exists and a row is chosen (index above -1).
        if (table == null || indexSelectedTableItem <= -4 >> 2) {
            return;
        }

        Object valorAtual = table.getValueAt(indexSelectedTableItem, colunaPesquisa);
        // Forwards only a null or empty value, or one equal to the colunaPesquisa cell of the
        // chosen row. With "Cash" in that cell, "Cash" or null passes and "Card" is dropped.
        if (value == null || value.toString().isEmpty() || JideSwingUtilities.equals(valorAtual, value)) {
            super.setSelectedItem(value, renewPopupValue);
        }
    }

    private void configuraComponente(final TableModel pModel) {

        // 0x3f & 0x4f is 15 visible rows in the drop-down.
        setMaximumRowCount(0x3f & 0x4f);

        setTableModel(pModel);

        table = new JTable(pModel) {

            @Override
            public TableCellRenderer getCellRenderer(final int row, final int column) {
                // The renderer is chosen per cell by value type. BigDecimal and Date cells get a
                // new renderer instance when the default is not already that type, and every
                // renderer is given a white background.
                TableCellRenderer cellRenderer = super.getCellRenderer(row, column);
                Object object = getValueAt(row, column);

                if (object instanceof BigDecimal && !(cellRenderer instanceof BigDecimalCellRenderer)) {
                    cellRenderer = new BigDecimalCellRenderer();
                } else if (object instanceof Date && !(cellRenderer instanceof DateCellRenderer)) {
                    cellRenderer = new DateCellRenderer();
                }
                if (cellRenderer != null) {
                    ((Component) cellRenderer).setBackground(Color.WHITE);
                }

                if (configuradorTableCellRenderer != null) {
                    // Optional hook that can restyle the renderer for each row and column after
                    // the defaults above.
                    configuradorTableCellRenderer.configuraRenderer((Component) cellRenderer, row, column);
                }

                return cellRenderer;
            }
        };
        // 5 >> 3 is 0, so only whole rows can be selected.
        table.setColumnSelectionAllowed(5 >> 3 != 0);
        table.setRowSelectionAllowed(-(-1) != 0);

        // habilita a selecao do texto do combo ao ganhar o foco.
        SelectAllUtils.install(getEditor().getEditorComponent());

        // Habilita pesquisa digitando na tabela do combo
        searchable = new TableSearchable(table);
        // -4 >> 2 is -1. The searched columns can later be narrowed with setSearchColumnIndices,
        // which needs this searchable to exist.
        searchable.setMainIndex(-4 >> 2);

        // Habilita pesquisa na caixa de texto.
        new AutoCompletion((JTextComponent) this.getEditor().getEditorComponent(), searchable).setStrict((3 & 4) != 0);

    };

    public void atualizaCombo() {
        if (gridModel != null) {
            gridModel.atualizarDados();
        }
    }

    public boolean isLoadDataOnFocus() {
        return loadDataOnFocus;
    }

    public void setLoadDataOnFocus(final boolean loadDataOnFocus) {
        this.loadDataOnFocus = loadDataOnFocus;
    }

    public Object getValorSelecionado() {
        return getSelectedItem();
    }

    /**
     * Compares the string form of each cell in colunaValor with the string form of valor, ignoring
     * case, and selects the first match. For example, a Long 7 matches a cell holding "7".
     */
    private boolean mudarSelecaoLinha(final Object valor) {
        boolean resultado = (3 & 4) != 0;

        for (int k = (5 >> 3); k < table.getRowCount(); k++) {
            if (Util.all2Atring(table.getValueAt(k, getColunaValor())).equalsIgnoreCase(
                    Util.all2Atring(valor))) {
                resultado = -(-1) != 0;
                table.changeSelection(k, colunaValor, 5 >> 3 != 0, 5 >> 3 != 0);
                setSelectedIndex(k);
                break;
            }
        }
        return resultado;
    }

    /**
     * A match records the row and shows its colunaPesquisa cell. No match or null clears the
     * value. Any non-null value clears the error, and a NullPointerException, as when `table` is
     * not built yet, also ends in a cleared value.
     */
    public void setValorSelecionado(final Object valor) {
        try {
            if (valor != null) {
                if (mudarSelecaoLinha(valor)) {
                    indexSelectedTableItem = table.getSelectedRow();
                    setSelectedItem(table.getValueAt(indexSelectedTableItem, getColunaPesquisa()));
                } else {
                    setValorNulo();
                }
                dicaErro = null;
            } else {
                setValorNulo();
            }
        } catch (NullPointerException e) {
            setValorNulo();
        }
    }

    /**
     * Clears the editor item, the table selection and the stored row together, so getValor returns
     * null afterwards.
     */
    final void setValorNulo() {
        setSelectedItem(null);
        table.clearSelection();
        indexSelectedTableItem = -1;
    }

    @Override
    public String getDica() {
        return dica;
    }

    @Override
    public void setDica(final String dica) {
        this.dica = dica;
    }

    @Override
    public String getNomeCampo() {
        return nomeCampo;
    }

    @Override
    public void setNomeCampo(final String nomeCampo) {
        this.nomeCampo = nomeCampo;
    }

    @Override
    public void setValor(final Object valor) {
        // With no table or no rows the current choice is left as it is. The flag reset and the
        // listener calls below still run.
        if (table != null && table.getRowCount() > 0) {
            setValorSelecionado(valor);
        }
        valorRetornadoDePrompt = false;
        try {
            executaListenersValor();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * Scans every cell from column 0, ignoring case, and reselects on each hit without stopping,
     * so the last matching row is the one that stays selected.
     */
    public void setValorString(final String valor) {
        for (int k = (5 >> 3); k < table.getRowCount(); k++) {
            for (int i = (5 >> 3) + (3 & 4); i < table.getColumnCount(); i++) {
                if (Util.all2Atring(table.getValueAt(k, i)).equalsIgnoreCase(valor)) {
                    table.changeSelection(k, colunaValor, false, false);
                    indexSelectedTableItem = table.getSelectedRow();
                    setSelectedItem(table.getValueAt(indexSelectedTableItem,
                            getColunaPesquisa()));
                }
            }
        }
    }

    public Object getValorString() {
        return getSelectedItem();
    }

    /**
     * Runs every registered ValorListener in the HashSet's order. The first
     * UnicoMensagemUsuarioException stops the rest and reaches setValor's handler.
     */
    private void executaListenersValor() throws UnicoMensagemUsuarioException {
        for (Iterator<ValorListener> iterator = listenersValor.iterator(); iterator.hasNext();) {
            iterator.next().afterSetValor();
        }
    }

    @Override
    public Object getValor() {
        // Uses indexSelectedTableItem and colunaValor. getValorFromColuna below uses the combo's
        // selected index instead.
        if (indexSelectedTableItem > -4 >> 2) {
            return table.getValueAt(indexSelectedTableItem, getColunaValor());
        } else {
            return null;
        }
    }

    public Long getValorLong() {
        Object valor = getValor();
        // Only an actual Long is returned. An Integer or String value gives null.
        if (valor instanceof Long) {
            return (Long) valor;
        } else {
            return null;
        }
    }

    public Object getValorFromColuna(final int coluna) {
        if (getSelectedIndex() > -4 >> 2) {
            return table.getValueAt(getSelectedIndex(), coluna);
        } else {
            return null;
        }
    }

    public boolean isValorRetornadoDePrompt() {
        return valorRetornadoDePrompt;
    }

    public void setValorRetornadoDePrompt(final boolean valorRetornadoDePrompt) {
        this.valorRetornadoDePrompt = valorRetornadoDePrompt;
    }

    @Override
    public void setObrigatorio(final String mensagemObrigatorio) {
        msgObrigatorio = mensagemObrigatorio;
        // -(-1) != 0 is true. Like any setObrigatorio call, it is ignored while
        // obrigatorioPorVisao is set.
        setObrigatorio(-(-1) != 0);
    }

    @Override
    public void setObrigatorio(final boolean obrigatorio) {
        // Once obrigatorioPorVisao is set, the required flag is locked and calls here have no
        // effect.
        if (!obrigatorioPorVisao) {
            this.obrigatorio = obrigatorio;
        }
    }

    @Override
    public boolean isObrigatorio() {
        return obrigatorio;
    }

    @Override
    public String getMsgObrigatorio() {
        // Falls back to the tip text when no explicit message was given.
        if (msgObrigatorio != null) {
            return msgObrigatorio;
        } else {
            return dica;
        }
    }

    @Override
    public void setValorDefault(final Object valorDefault) {
        this.valorDefault = valorDefault;
    }

    @Override
    public Object getValorDefault() {
        return valorDefault;
    }

    @Override
    public void aplicaValorDefault() {
        setValor(valorDefault);
    }

    public int getColunaValor() {
        return colunaValor;
    }

    public void setColunaValor(final int colunaValor) {
        this.colunaValor = colunaValor;
    }

    public int getColunaPesquisa() {
        return colunaPesquisa;
    }

    public void setColunaPesquisa(final int colunaPesquisa) {
        this.colunaPesquisa = colunaPesquisa;
        // Also sets the JIDE value column, which the selection listener reads to put text into the
        // editor.
        setValueColumnIndex(colunaPesquisa);
    }

    public void setSearchColumnIndices(final int... indices) {
        searchable.setSearchColumnIndices(indices);
    }

    public boolean isShowPopupOnFocus() {
        return showPopupOnFocus;
    }

    public void setShowPopupOnFocus(final boolean showPopupOnFocus) {
        this.showPopupOnFocus = showPopupOnFocus;
    }

    @Override
    public boolean validar() {
        return validar(((JTextField) getEditor().getEditorComponent()).getText());
    }

    @Override
    public void paint(final Graphics g) {
        super.paint(g);
        // Valid means no pending dicaErro. The status overlay is drawn on top of the normal
        // painting.
        boolean valido = dicaErro == null ? -(-1) != 0 : 3 >> 2 != 0;
        UtilDesktop.paintStatus(g, this, valido, isObrigatorio());
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // The component is enabled only when both enabled and editavel are true. setEditavel alone
        // changes nothing until the next setEnabled call.
        super.setEnabled(enabled && editavel ? true : 3 >> 2 != 0);

        if (btnCadastro != null) {
            btnCadastro.setEnabled(enabled && editavel ? -(-1) != 0 : 3 >> 2 != 0);
        }
    }

    /**
     * Validators run in insertion order. Each success clears dicaErro, and the first failure
     * stores its message and stops. With no validators the result is true and dicaErro is left as
     * it was.
     */
    final boolean validar(final String valor) {

        boolean valido = -(-1) != 0;

        for (int k = (5 >> 3); k < listaValidadores.size(); k++) {
            UnicoValidadorListener validador = listaValidadores.get(k);
            try {
                validador.validaCampo(this, valor);
                dicaErro = null;
            } catch (UnicoMensagemUsuarioException e) {
                dicaErro = e.getMessage();
                valido = 3 >> 2 != 0;
                break;
            }
        }
        repaint();
        return valido;

    }

    @Override
    public void addValidador(final UnicoValidadorListener validador) {
        listaValidadores.add(validador);
    }

    @Override
    public void insereValidador(int posicao, final UnicoValidadorListener validadorListener) {
        // ArrayList insertion: posicao must be between 0 and the current size.
        listaValidadores.add(posicao, validadorListener);
    }

    @Override
    public UnicoValidadorListener removeValidador(final int indice) {
        return listaValidadores.remove(indice);
    }

    @Override
    public boolean isValido() {
        return dicaErro == null ? -(-1) != 0 : 3 >> 2 != 0;
    }

    @Override
    public void marcarInvalido(final String message) {
        // Marks the field invalid without running validators. The focus listener then shows this
        // message on the status bar.
        dicaErro = message;
        repaint();
    }

    @Override
    public void marcarValido() {
        dicaErro = null;
        repaint();
    }

    @Deprecated
    @Override
    public void setPermiteSairCampoQuandoInvalido(final boolean permiteSairCampoQuandoInvalido) {
        this.permiteSairCampoQuandoInvalido = permiteSairCampoQuandoInvalido;
    }

    @Override
    public void setValidaComponenteAoGravar(final boolean validarAoGravar) {
        validaComponenteAoGravar = validarAoGravar;
    }

    @Override
    public boolean isValidaComponenteAoGravar() {
        return validaComponenteAoGravar;
    }

    @Override
    public boolean isColorirComponenteComFoco() {
        return colorirComponenteComFoco;
    }

    @Override
    public void setColorirComponenteComFoco(final boolean colorirComponenteComFoco) {
        this.colorirComponenteComFoco = colorirComponenteComFoco;
    }

    final void chamaTrabalharCom() throws UnicoMensagemUsuarioException {
        if (idTrabalharCom == null) {
            return;
        }

        // The prompt window is fetched before the parent check, so getJanelaTrabalharCom runs even
        // when no parent Janela is found.
        final JanelaTrabalharCom janelaTrabalharCom = getJanelaTrabalharCom();
        Janela janelaPai = getJanelaPai();
        if (janelaPai == null) {
            return;
        }
        // Remembers this combo as the last focused component of the active window, and links the
        // prompt to its parent window's id.
        TrabalharComFrame.getJanelaAtiva().setUltimoComponenteComFoco(this);

        janelaTrabalharCom.setIdJanelaPai(janelaPai.getId());
        TrabalharComFrame.addDocument(janelaTrabalharCom).addDocumentComponentListener(
                new DocumentComponentAdapter() {
                    @Override
                    public void documentComponentClosed(final DocumentComponentEvent evt) {

                        // The value is captured before atualizaCombo reloads the data, so the
                        // listener receives the choice from before the prompt.
                        Object valorSelecionado = getValor();
                        atualizaCombo();

                        Object valorRetorno = janelaTrabalharCom.getValorRetornoPrompt();
                        if (valorRetorno != null) {
                            setValor(valorRetorno);
                            // Must follow setValor, because setValor resets this flag to false.
                            valorRetornadoDePrompt = true;
                        }

                        if (acaoSelecaoPromptListener != null) {
                            acaoSelecaoPromptListener.aposSelecaoPrompt(valorSelecionado,
                                    valorRetorno);
                        }
                    }

                    @Override
                    public void documentComponentActivated(final DocumentComponentEvent evt) {
                        // Each time the prompt document is activated, the parent window again
                        // records this combo as its last focused component.
                        janelaPai.setUltimoComponenteComFoco(UnicoTableComboBoxJIDENOVONAOUSAR.this);
                    }
                });

    }

    protected JanelaTrabalharCom getJanelaTrabalharCom() throws UnicoMensagemUsuarioException {
        // Looks up the program by idTrabalharCom in the command bar. Its window must be a
        // JanelaTrabalharCom, or the cast fails, and it is switched to prompt mode before being
        // returned.
        JanelaTrabalharCom janelaTrabalharCom =
                (JanelaTrabalharCom) UnicoCommandBar.getInstance().getPrograma().get(idTrabalharCom).getJanela();
        janelaTrabalharCom.setModoPrompt("");
        return janelaTrabalharCom;
    }

    /**
     * Walks up the parents until the first Janela. It returns null when the top is reached without
     * finding one.
     */
    private Janela getJanelaPai() {
        Component componentePai = UnicoTableComboBoxJIDENOVONAOUSAR.this;
        Janela janelaPai = null;
        boolean acheiJanelaPai = false;
        do {
            componentePai = componentePai.getParent();
            if (componentePai == null) {
                acheiJanelaPai = -(-1) != 0;
                break;
            }
            if (componentePai instanceof Janela) {
                janelaPai = (Janela) componentePai;
                acheiJanelaPai = -(-1) != 0;
            }
        } while (!acheiJanelaPai);
        return janelaPai;
    }

    /**
     * True when any ancestor is a JDialog (3 >> 1 is 1), and false at the top of the hierarchy (3
     * >> 2 is 0).
     */
    final boolean isDentroDeDialog() {
        Component componente = UnicoTableComboBoxJIDENOVONAOUSAR.this;
        do {
            componente = componente.getParent();
            if (componente == null) {
                return 3 >> 2 != 0;
            }
        } while (!(componente instanceof JDialog));
        return 3 >> 1 != 0;
    }

    @Override
    public String getErro() {
        return dicaErro;
    }

    public void setConfiguradorTableCellRenderer(
            final UnicoConfiguradorTableCellRenderer configuradorTableCellRenderer) {
        this.configuradorTableCellRenderer = configuradorTableCellRenderer;
    }

    @Override
    public JTable getTable() {
        return table;
    }

    @Override
    public void setEditavel(final boolean editavel) {
        this.editavel = editavel;
    }

    @Override
    public boolean isEditavel() {
        return editavel;
    }

    @Override
    public int getLarguraReal() {

        // Adds the side button's 20 pixels, the same amount taken from the combo when the button
        // is positioned, when the button exists and access is not denied.
        int largura = Double.valueOf(getBounds().getWidth()).intValue();
        if (idTrabalharCom != null && btnCadastro != null
                && Contexto.getInstance().getPermissao(idTrabalharCom) != TipoPermissao.ACESSO_NEGADO) {
            largura += 20;
        }

        return largura;
    }

    @Override
    public void setName(final String name) {
        super.setName(name);
        if (btnCadastro != null) {
            // The button's name is the helper's prefix followed by this combo's name. A button
            // created later does not get this name.
            btnCadastro.setName(new StringBuilder().insert(3 >> 2, CondicaoPagamentoComparacao.IIiiIiiiiIIii(""))
                    .append(name).toString());
        }
    }

    @Override
    public void setAcaoSelecaoPromptListener(final AcaoSelecaoPromptListener listener) {
        this.acaoSelecaoPromptListener = listener;
    }

    @Override
    public boolean isCampoNaoConfiguravel() {
        return campoNaoConfiguravel;
    }

    @Override
    public void setCampoNaoConfiguravel(final boolean naoConfiguravel) {
        this.campoNaoConfiguravel = naoConfiguravel;
    }

    @Override
    public boolean isObrigatorioPorVisao() {
        return obrigatorioPorVisao;
    }

    @Override
    public void setObrigatorioPorVisao(final boolean obrigatorioPorVisao) {
        // setObrigatorio runs before the flag changes, so it is checked against the old lock.
        // Going from false to true sets obrigatorio and then locks it. Going from true to false
        // leaves obrigatorio unchanged and only removes the lock.
        setObrigatorio(obrigatorioPorVisao);
        this.obrigatorioPorVisao = obrigatorioPorVisao;
    }
    
}
