/*
 * Builds a Swing form where the user assembles a list of branch and stock-location entries of type
 * E. The enterprise licence decides whether a branch combo appears, and the LOCAL_ESTOQUE feature
 * decides whether a location combo appears. The grid, with its OK and delete buttons, is shown
 * unless branches are off and one-record-per-branch mode is on. OK validates the combo values
 * against the list behind the table, builds an E through the supplied factory, appends it and
 * resets the combos. Picking a branch reloads the location combo, and each component is created
 * lazily by its getter and cached in a field.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FilialLocalEstoque;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The supplier given to the constructor must yield instances of E, because criarFilialLocalEstoque
 * casts its result back to E.
 */
public class PanelFilialLocalEstoque<E extends FilialLocalEstoque> extends UnicoFormPanel {

    /**
     * True when the licence is enterprise; this adds the branch combo and column and chooses which
     * validator runs.
     */
    private final boolean isFilial;

    /**
     * True when the LOCAL_ESTOQUE feature is active; this adds the location combo and enables
     * location reloading.
     */
    private final boolean isLocalEstoque;

    private UnicoForm formFilialLocalEstoque;

    private UnicoAutoCompletionComboBox comboFilial;

    private UnicoLocalEstoqueComboBox comboLocalEstoque;

    UnicoButton btnOk;

    private UnicoButton btnPanelExcluir;

    private UnicoTable<E> tableLocalEstoque;

    private UnicoTableBotoesPanel panelTableBotoesLocalEstoque;

    /**
     * Called once for each accepted entry; the panel then fills in its ids and names.
     */
    private final Supplier<E> criadorFilialLocalEstoque;

    /**
     * With branches, each branch may appear only once in the list; without branches, only one
     * entry may exist, and the grid is hidden.
     */
    private final boolean isUmRegistroPorFilial;

    /**
     * Read at validation time, so it can be set at any point; when true, only one entry may be
     * added in total.
     */
    private boolean isApenasUmLocalEstoque;

    /**
     * Holds the branch whose locations were last loaded, so repeated calls from setValor and from
     * focus loss do not reload the combo.
     */
    private Long idFilialLocaisCarregados;

    /**
     * The licence and feature flags are assigned before initComponents because every layout choice
     * reads them.
     */
    public PanelFilialLocalEstoque(boolean isUmRegistroPorFilial, Supplier<E> criadorFilialLocalEstoque) {
        super();
        this.criadorFilialLocalEstoque = criadorFilialLocalEstoque;
        isFilial = LicencaManager.getInstance().isEnterprise();
        isLocalEstoque = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE);
        this.isUmRegistroPorFilial = isUmRegistroPorFilial;
        initComponents();
    }

    public void setApenasUmLocalEstoque(boolean isApenasUmLocalEstoque) {
        this.isApenasUmLocalEstoque = isApenasUmLocalEstoque;
    }

    private void initComponents() {
        add(Controle.IIiiIiiiiIIii(""), getFormFilialLocalEstoque(), Boolean.TRUE);
        // The grid only makes sense when several entries can be collected.
        if (isExibeGrid()) {
            add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getPanelTableBotoesLocalEstoque(), Boolean.TRUE);
        }
    }

    /**
     * Returns false only when branches are off and one-record-per-branch is on; for example, a
     * non-enterprise setup in that mode shows just the location combo.
     */
    private boolean isExibeGrid() {
        if (!isFilial && isUmRegistroPorFilial) {
            return false;
        }
        return true;
    }

    private UnicoForm getFormFilialLocalEstoque() {
        if (formFilialLocalEstoque == null) {
            formFilialLocalEstoque = new UnicoForm();
            if (isFilial) {
                // Both trailing booleans evaluate to false, since 2 == 3 is false.
                formFilialLocalEstoque.addFormComponente(Controle.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getComboFilial(), 40, 2 == 4 - 1, 2 == 4 - 1);
            }
            if (isLocalEstoque) {
                // Both trailing booleans evaluate to false, since 7 > 4 is true.
                formFilialLocalEstoque.addFormComponente(Controle.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getComboLocalEstoque(), 40, 7 > 4 == false, 7 > 4 == false);
            }
            if (isExibeGrid()) {
                // These evaluate to false and true; the OK button exists only with the grid,
                // because it appends rows to it.
                formFilialLocalEstoque.addFormComponente(Controle.IIiiIiiiiIIii(""), null, getBtnOk(), 10, 0 == 3, 4 > 2 != false);
            }
        }
        return formFilialLocalEstoque;
    }

    final UnicoAutoCompletionComboBox getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoAutoCompletionComboBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), null) {
                @Override
                public void setValor(Object keyValue) {
                    // Setting a value in code, including null from limpaCampos, also refreshes the
                    // locations.
                    super.setValor(keyValue);
                    atualizaLocaisEstoqueDaFilial(getValorLong());
                }
            };
            comboFilial.setCarregarComboboxListener(() -> FilialRN.getInstance().getCombo(Contexto.getInstance().getSessao()));
            // Losing focus in the editor also triggers a refresh; the cached id turns the repeat
            // into a no-op.
            comboFilial.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    atualizaLocaisEstoqueDaFilial(getComboFilial().getValorLong());
                }
            });
        }
        return comboFilial;
    }

    final void atualizaLocaisEstoqueDaFilial(Long idFilial) {
        if (!isLocalEstoque) {
            return;
        }
        // A null or zero id falls back to the session's branch; for example, clearing the combo
        // loads the session branch's locations.
        Long idFilialAtual = Util.longNullOuZero(idFilial) ? Contexto.getInstance().getFilial().getId() : idFilial;
        // Calls equals on idFilialAtual, so the session branch id must be non-null.
        if (idFilialAtual.equals(idFilialLocaisCarregados)) {
            return;
        }
        idFilialLocaisCarregados = idFilialAtual;
        getComboLocalEstoque().setIdFilial(idFilialAtual);
    }

    public UnicoLocalEstoqueComboBox getComboLocalEstoque() {
        if (comboLocalEstoque == null) {
            comboLocalEstoque = new UnicoLocalEstoqueComboBox(Controle.IIiiIiiiiIIii(""), null);
        }
        return comboLocalEstoque;
    }

    private UnicoButton getBtnOk() {
        if (btnOk == null) {
            btnOk = new UnicoButton(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnOk.setText(Controle.IIiiIiiiiIIii(""));
            btnOk.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent arg) {
                    btnOk.transferFocus();
                    super.mouseEntered(arg);
                }
            });
            btnOk.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    try {
                        // A failed validation arrives as UnicoMensagemUsuarioException and goes to
                        // the shared error handler, leaving the list unchanged.
                        adicionarFilialLocalEstoque();
                    } catch (UnicoMensagemUsuarioException exception) {
                        UnicoTratamentoExcecao.tratarErro(exception);
                    }
                }
            });
        }
        return btnOk;
    }

    /**
     * The combos are cleared only after criarFilialLocalEstoque has read them, and the table is
     * refreshed after the list changes.
     */
    private void adicionarFilialLocalEstoque() throws UnicoMensagemUsuarioException {
        String mensagemInclusao = validarInclusao();
        // A null or empty message means the input is valid.
        if (!Util.stringNullOrEmpty(mensagemInclusao)) {
            throw new UnicoMensagemUsuarioException(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), mensagemInclusao);
        }
        getListaFilialLocalEstoque().add(criarFilialLocalEstoque());
        getTableLocalEstoque().fireTableDataChanged();
        limpaCampos();
        addFocus();
    }

    private String validarInclusao() {
        // The single-entry limit is checked before any combo value.
        if (isApenasUmLocalEstoque && !getListaFilialLocalEstoque().isEmpty()) {
            return Controle.IIiiIiiiiIIii("");
        }
        // When neither feature is active, the fixed message at the end is returned instead of a
        // validator result.
        if (isFilial && isLocalEstoque) {
            return validarFilialELocalEstoque();
        } else if (isFilial) {
            return validarSomenteFilial();
        } else if (isLocalEstoque) {
            return validarSomenteLocalEstoque();
        }
        return ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("");
    }

    /**
     * Both ids are required. For example, with (1,10) already listed, adding (1,20) is refused in
     * one-per-branch mode but accepted otherwise, and (1,10) is refused in either mode.
     */
    private String validarFilialELocalEstoque() {
        Long idFilial = getComboFilial().getValorLong();
        Long idLocalEstoque = getComboLocalEstoque().getValorLong();
        if (Util.longNullOuZero(idFilial) || Util.longNullOuZero(idLocalEstoque)) {
            return Controle.IIiiIiiiiIIii("");
        } else if (isUmRegistroPorFilial) {
            if (existeFilial(idFilial)) {
                return ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("");
            }
        } else {
            if (existeFilialLocalEstoque(idFilial, idLocalEstoque)) {
                return Controle.IIiiIiiiiIIii("");
            }
        }
        return null;
    }

    private String validarSomenteFilial() {
        Long idFilial = getComboFilial().getValorLong();
        if (Util.longNullOuZero(idFilial)) {
            return ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("");
        } else if (existeFilial(idFilial)) {
            return Controle.IIiiIiiiiIIii("");
        }
        return null;
    }

    /**
     * Locations must be unique; without branches, one-per-branch mode also limits the list to a
     * single entry.
     */
    private String validarSomenteLocalEstoque() {
        Long idLocalEstoque = getComboLocalEstoque().getValorLong();
        if (Util.longNullOuZero(idLocalEstoque)) {
            return ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("");
        } else if (existeLocalEstoque(idLocalEstoque)) {
            return Controle.IIiiIiiiiIIii("");
        }
        if (isUmRegistroPorFilial && !getListaFilialLocalEstoque().isEmpty()) {
            return ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("");
        }
        return null;
    }

    private boolean existeFilial(Long idFilial) {
        // Each caller has already rejected a null or zero id, so calling equals on idFilial is
        // safe from null.
        return getListaFilialLocalEstoque().stream().anyMatch(s -> idFilial.equals(s.getIdFilial()));
    }

    private boolean existeLocalEstoque(Long idLocalEstoque) {
        return getListaFilialLocalEstoque().stream().anyMatch(s -> idLocalEstoque.equals(s.getIdLocalEstoque()));
    }

    private boolean existeFilialLocalEstoque(Long idFilial, Long idLocalEstoque) {
        return getListaFilialLocalEstoque().stream().anyMatch(s -> idFilial.equals(s.getIdFilial()) && idLocalEstoque.equals(s.getIdLocalEstoque()));
    }

    /**
     * Reads the current combo values and resolves display names by id through the business-rule
     * singletons; fields for inactive features stay unset.
     */
    private E criarFilialLocalEstoque() {
        FilialLocalEstoque objeto = criadorFilialLocalEstoque.get();
        if (isFilial) {
            Long idFilial = getComboFilial().getValorLong();
            objeto.setIdFilial(idFilial);
            objeto.setNomeFilial(((String) (FilialRN.getInstance().buscarValorPorID(idFilial, Controle.IIiiIiiiiIIii("")))));
        }
        if (isLocalEstoque) {
            Long idLocalEstoque = getComboLocalEstoque().getValorLong();
            objeto.setIdLocalEstoque(idLocalEstoque);
            objeto.setNomeLocalEstoque(((String) (LocalEstoqueRN.getInstance().buscarValorPorID(idLocalEstoque, ""))));
        }
        // Unchecked cast that relies on the supplier producing an E.
        return (E) objeto;
    }

    private UnicoButton getBtnPanelExcluir() {
        if (btnPanelExcluir == null) {
            btnPanelExcluir = new UnicoButton(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnPanelExcluir.setText(Controle.IIiiIiiiiIIii(""));
            btnPanelExcluir.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    int rowSelected = getTableLocalEstoque().getSelectedRow();
                    // -0 - 1 is -1, which getSelectedRow returns when no row is selected.
                    if (rowSelected > -0 - 1) {
                        limpaCampos();
                        // The selected view row index is used directly as the index into the
                        // backing list.
                        getListaFilialLocalEstoque().remove(rowSelected);
                        getTableLocalEstoque().fireTableDataChanged();
                        addFocus();
                    }
                }
            });
        }
        return btnPanelExcluir;
    }

    private UnicoTableBotoesPanel getPanelTableBotoesLocalEstoque() {
        if (panelTableBotoesLocalEstoque == null) {
            panelTableBotoesLocalEstoque = new UnicoTableBotoesPanel();
            panelTableBotoesLocalEstoque.setLarguraPadraoBotao(60);
            panelTableBotoesLocalEstoque.setTitulo("");
            panelTableBotoesLocalEstoque.setTable(getTableLocalEstoque());
            panelTableBotoesLocalEstoque.addBotao(getBtnPanelExcluir());
            panelTableBotoesLocalEstoque.setPreferredSize(new Dimension(80, 140));
        }
        return panelTableBotoesLocalEstoque;
    }

    private UnicoTable<E> getTableLocalEstoque() {
        if (tableLocalEstoque == null) {
            tableLocalEstoque = new UnicoTable<>(getColunasTableModel());
            // Starts with an empty source, so getListaFilialLocalEstoque has a list before
            // setListaFilialLocalEstoque is ever called.
            tableLocalEstoque.setFonteDados(new ArrayList<>());
        }
        return tableLocalEstoque;
    }

    /**
     * The branch column (width 70) appears only with branches; the second column (width 30) is
     * always present.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableModel() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
        if (isFilial) {
            lista.add(new UnicoTableModelTwoColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), 70));
        }
        lista.add(new UnicoTableModelTwoColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), 30));
        return lista;
    }

    public void setListaFilialLocalEstoque(List<E> listaFilialLocalEstoque) {
        if (isFilial) {
            // A null or empty input yields a fresh empty list; otherwise the entries are copied
            // into a new ArrayList before being bound to the table.
            List<E> listaFonte = Util.listNullOrEmpty(listaFilialLocalEstoque) ? new ArrayList<>() : new ArrayList<>(listaFilialLocalEstoque);
            getTableLocalEstoque().setFonteDados(listaFonte);
            getTableLocalEstoque().fireTableDataChanged();
        } else {
            if (!Util.listNullOrEmpty(listaFilialLocalEstoque)) {
                // 5 >> 3 is 0, so only the first entry's location is put into the combo; the table
                // is not filled.
                getComboLocalEstoque().setValor(listaFilialLocalEstoque.get(5 >> 3).getIdLocalEstoque());
            }
        }
    }

    /**
     * Both adding and deleting mutate the list returned here, which the table uses as its source.
     */
    public List<E> getListaFilialLocalEstoque() {
        return getTableLocalEstoque().getFonteDados();
    }

    private void limpaCampos() {
        if (isFilial) {
            // Clearing the branch through setValor also reloads the locations for the session's
            // branch.
            getComboFilial().setValor(null);
        }
        if (isLocalEstoque) {
            getComboLocalEstoque().setValor(null);
        }
    }

    /**
     * Focus goes to the first visible combo, with branch taking priority.
     */
    private void addFocus() {
        if (isFilial) {
            UtilDesktop.setFocoNoComponente(getComboFilial());
        } else if (isLocalEstoque) {
            UtilDesktop.setFocoNoComponente(getComboLocalEstoque());
        }
    }
}
