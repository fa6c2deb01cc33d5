/*
 * Edits a list of discounts, each tied either to one product or to a product group, with a form
 * above a table. Input is checked in addDesconto and written into the table's own data list, which
 * getDescontos returns. That list is the shared state: the duplicate checks read it, editing
 * changes its entries in place, and removal and the activate toggle change it before the table is
 * refreshed. idDesconto switches addDesconto between insert mode (-1) and edit mode (the table
 * row). carregaDescontoParaAlterar sets it to a row, and limpaCamposDesconto sets it back to -1 on
 * a later event-queue turn.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EntidadeDesconto;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoDesconto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoBooleanCheckBoxCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

public class EntidadeDescontoView extends UnicoFormPanel<EntidadeDesconto> {

    /**
     * Row index of the entry loaded for editing, or -1 when the form creates a new entry. It is
     * also the row that existeProduto and existeGrupo skip, so an edited entry does not count as a
     * duplicate of itself.
     */
    private int idDesconto = -1;
    private UnicoButton btnAlterar;
    private UnicoButton btnExcluir;
    private UnicoButton btnGravaProduto;
    private UnicoButton btnInserir;
    private UnicoButton btnInativar;
    private UnicoHierarquiaComponente comboGrupo;
    private UnicoComboBox comboTipoDesconto;
    UnicoNumberField editPercentualDesconto;
    private UnicoPromptTextFieldProduto editProduto;
    UnicoNumberField editValorDesconto;
    private UnicoTable<EntidadeDesconto> tableDescontos;
    private UnicoForm formIncluir;
    private UnicoTableBotoesPanel tablePanel;
    private static final String DESCRICAO_BTN_INATIVO = "";
    private static final String DESCRICAO_BTN_ATIVO = "";

    /**
     * Builds the layout, resets the form to insert mode, then binds F2 to F5 to the same actions
     * as the insert, edit, delete and activate/inactivate buttons.
     */
    public EntidadeDescontoView() {
        initComponents();
        
        limpaCamposDesconto();
        
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0, getBtnInserir().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0, getBtnAlterar().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0, getBtnExcluir().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F5, 0, getBtnInativar().getActionPerformed());
    }

    /**
     * Nests the entry form and the table-with-buttons panel in an inner titled panel, adds that
     * panel to this view, then packs all forms.
     */
    private void initComponents() {

        UnicoFormPanel panel = new UnicoFormPanel();
        panel.setTitulo(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        panel.add(GerenciadorBackup.IIiiIiiiiIIii(""), getFormIncluir(), true);
        panel.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getTablePanel(), 1 != 0);

        this.add(GerenciadorBackup.IIiiIiiiiIIii(""), panel, true);

        packAllForms();
    }

    /**
     * Created lazily, once. Rows in order: discount-type combo, product prompt, the product's
     * display text, group picker, percentage, value, save button. The save button runs
     * addDesconto.
     */
    private UnicoForm getFormIncluir() {
        if (formIncluir == null) {

            formIncluir = new UnicoForm(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            formIncluir.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getComboTipoDesconto(), 25, 0 != 0, 1 != 0);
            formIncluir.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getEditProduto(), 25, 0 != 0, 0 != 0);
            formIncluir.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), 50, 0 != 0, 1 != 0);
            formIncluir.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), getComboGrupo(), 80, 0 != 0, 1 != 0);
            formIncluir.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), getEditPercentualDesconto(), 25, 0 != 0, 0 != 0);
            formIncluir.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), getEditValorDesconto(), 25, 0 != 0, 0 != 0);
            formIncluir.addFormComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, getBtnGravaProduto(), 25, 0 != 0, 1 != 0);
        }

        return formIncluir;
    }

    /**
     * Puts the discount table in a 750x300 panel, with the four action buttons at a standard width
     * of 105.
     */
    private UnicoTableBotoesPanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new UnicoTableBotoesPanel();
            tablePanel.setPreferredSize(new Dimension(750, 300));
            tablePanel.setTable(getTableDescontos());
            tablePanel.setLarguraPadraoBotao(105);
            tablePanel.addBotao(getBtnInserir());
            tablePanel.addBotao(getBtnAlterar());
            tablePanel.addBotao(getBtnExcluir());
            tablePanel.addBotao(getBtnInativar());
        }

        return tablePanel;
    }

    /**
     * Loads the selected row into the form for editing; a double click on the table does the same.
     */
    private UnicoButton getBtnAlterar() {
        if (btnAlterar == null) {
            btnAlterar = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            btnAlterar.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            btnAlterar.setPreferredSize(new Dimension(108, 31));
            btnAlterar.addActionListener(event -> {
                carregaDescontoParaAlterar();
            });
        }
        return btnAlterar;
    }

    /**
     * Deletes every selected row through removeDesconto.
     */
    private UnicoButton getBtnExcluir() {
        if (btnExcluir == null) {
            btnExcluir = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnExcluir.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            btnExcluir.setPreferredSize(new Dimension(108, 31));
            btnExcluir.addActionListener(event -> {
                removeDesconto();
            });
        }
        return btnExcluir;
    }

    /**
     * Saves the form, inserting or updating depending on idDesconto.
     */
    private UnicoButton getBtnGravaProduto() {
        if (btnGravaProduto == null) {
            btnGravaProduto = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnGravaProduto.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            btnGravaProduto.addActionListener(event -> {
                addDesconto();
            });
        }
        return btnGravaProduto;
    }

    /**
     * Only clears the form back to insert mode; the entry itself is created later by the save
     * button.
     */
    private UnicoButton getBtnInserir() {
        if (btnInserir == null) {
            btnInserir = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            btnInserir.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            btnInserir.setPreferredSize(new Dimension(108, 31));
            btnInserir.addActionListener(event -> {
                limpaCamposDesconto();
            });
        }
        return btnInserir;
    }

    /**
     * The label set here is swapped by the table selection listener to match whether the selected
     * entry is inactive.
     */
    private UnicoButton getBtnInativar() {
        if (btnInativar == null) {
            btnInativar = new UnicoButton(GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnInativar.setText(DESCRICAO_BTN_INATIVO);
            btnInativar.setPreferredSize(new Dimension(108, 31));
            btnInativar.addActionListener(event -> {
                ativarInativarDesconto();
            });
        }
        return btnInativar;
    }

    /**
     * Flips the inactive flag of the selected entry. Reactivation is refused with a warning when
     * another active entry of the same type already targets the same product or group.
     * Inactivating is never blocked.
     */
    private void ativarInativarDesconto() {
        EntidadeDesconto desconto = getTableDescontos().getObjetoSelecionado();
        if (desconto != null) {
            // The check only runs when the entry is currently inactive. descontoDuplicado ignores
            // inactive items, so the entry never matches itself.
            if (desconto.isInativo() && descontoDuplicado(desconto, getTableDescontos().getFonteDados())) {
                String tipo = desconto.getTipoDesconto().equals(TipoDesconto.DESCONTO_POR_GRUPO) ? CondicaoPagamentoComparacao.IIiiIiiiiIIii("") : GerenciadorBackup.IIiiIiiiiIIii("");
                MensagemSistema.showMensagemAtencao(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("") + tipo + CondicaoPagamentoComparacao.IIiiIiiiiIIii("") + tipo + GerenciadorBackup.IIiiIiiiiIIii(""));
                return;
            }
            desconto.setInativo(!desconto.isInativo());
            // The flag changes on the shared object, so only a repaint is needed to show the new
            // checkbox state.
            getTableDescontos().fireTableDataChanged();
        }
    }

    /**
     * True when any active item in fonteDados has the same discount type and the same group id
     * (group type) or the same product id (product type). Example: an inactive product discount
     * for product 7, plus an active product discount for product 7, gives true.
     */
    private boolean descontoDuplicado(EntidadeDesconto desconto, List<EntidadeDesconto> fonteDados) {
        return fonteDados.stream().
                anyMatch(item -> {
                    if (item.isInativo()) {
                        return false;
                    }

                    if (desconto.getTipoDesconto().equals(item.getTipoDesconto())) {
                        if (desconto.getTipoDesconto().equals(TipoDesconto.DESCONTO_POR_GRUPO)) {
                            return desconto.getIdGrupo().equals(item.getIdGrupo());
                        } else {
                            return desconto.getIdProduto().equals(item.getIdProduto());
                        }
                    }

                    return false;
                });
    }

    /**
     * Starts disabled because the type combo defaults to index 0 (product). Its item listener
     * enables it when the group type is chosen.
     */
    private UnicoHierarquiaComponente getComboGrupo() {
        if (comboGrupo == null) {
            comboGrupo = new UnicoHierarquiaComponente(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
            // Passes false while adding. carregaDescontoParaAlterar sets this flag to true and
            // limpaCamposDesconto sets it back to false.
            comboGrupo.setSelecionaApenasUltimoNivel(0 != 0);
            comboGrupo.setEnabled(1 == 2);
        }
        return comboGrupo;
    }

    /**
     * Index 0 is the product type and index 1 the group type; addDesconto and
     * carregaDescontoParaAlterar use the same mapping.
     */
    private UnicoComboBox getComboTipoDesconto() {
        if (comboTipoDesconto == null) {
            comboTipoDesconto = new UnicoComboBox("");
            comboTipoDesconto.setModel(new DefaultComboBoxModel<>(new String[]{GerenciadorBackup.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii("")}));
            comboTipoDesconto.setValorDefault(0);
            // On a change, enables only the matching input and clears the other one. Switching to
            // product clears the group; switching to group clears the product text. It then moves
            // focus to the enabled input.
            comboTipoDesconto.addItemListener(event -> {
                if (comboTipoDesconto.getSelectedIndex() == 0) {
                    getEditProduto().setEnabled(1 != 0);
                    getComboGrupo().setEnabled(0 != 0);
                    getComboGrupo().setValor(null);
                    getEditProduto().requestFocus();
                    return;
                }
                getEditProduto().setEnabled(0 != 0);
                getEditProduto().setText(null);
                getComboGrupo().setEnabled(1 != 0);
                getComboGrupo().requestFocus();
            });
            setComponentDefault(comboTipoDesconto);
        }
        return comboTipoDesconto;
    }

    /**
     * Percentage and value exclude each other. When this field loses focus with a value above
     * zero, the value field is set to 0 and locked. Example: typing 10 here leaves value 0 and
     * disabled. Zero or empty unlocks it again.
     */
    final UnicoNumberField getEditPercentualDesconto() {
        if (editPercentualDesconto == null) {
            editPercentualDesconto = new UnicoNumberField("", GerenciadorBackup.IIiiIiiiiIIii(""));
            editPercentualDesconto.setTamanho(5);
            editPercentualDesconto.setCasasDecimais(2);
            editPercentualDesconto.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent evt) {
                    // A null check comes before compareTo, so an empty field counts as "no
                    // percentage" and unlocks the value field.
                    if (editPercentualDesconto.getValor() != null && editPercentualDesconto.getValor().compareTo(BigDecimal.ZERO) > 0) {
                        getEditValorDesconto().setValor(BigDecimal.ZERO);
                        getEditValorDesconto().setEnabled(false);
                        getEditValorDesconto().setFocusable(false);
                    } else {
                        getEditValorDesconto().setEnabled(true);
                        getEditValorDesconto().setFocusable(true);
                    }
                }
            });
        }
        return editPercentualDesconto;
    }

    /**
     * Product prompt. Its getValor gives the chosen Produto, or null, which addDesconto rejects
     * for product discounts.
     */
    private UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(null);
        }
        return editProduto;
    }

    /**
     * Mirror of the percentage listener: a positive value zeroes and locks the percentage field,
     * and zero or empty unlocks it.
     */
    final UnicoNumberField getEditValorDesconto() {
        if (editValorDesconto == null) {
            editValorDesconto = new UnicoNumberField("", CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            editValorDesconto.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent evt) {
                    if (editValorDesconto.getValor() != null && editValorDesconto.getValor().compareTo(BigDecimal.ZERO) > 0) {
                        getEditPercentualDesconto().setValor(BigDecimal.ZERO);
                        getEditPercentualDesconto().setEnabled(false);
                        getEditPercentualDesconto().setFocusable(false);
                    } else {
                        getEditPercentualDesconto().setEnabled(true);
                        getEditPercentualDesconto().setFocusable(true);
                    }
                }

            });
        }
        return editValorDesconto;
    }

    /**
     * Five columns with fixed preferred widths. Index 0 to 4 must match the five columns built by
     * getColunasTable, or getColumn throws.
     */
    protected UnicoTable<EntidadeDesconto> getTableDescontos() {
        if (tableDescontos == null) {
            tableDescontos = new UnicoTable<>(getColunasTable());
            tableDescontos.getColumnModel().getColumn(0).setPreferredWidth(40);
            tableDescontos.getColumnModel().getColumn(1).setPreferredWidth(235);
            tableDescontos.getColumnModel().getColumn(2).setPreferredWidth(15);
            tableDescontos.getColumnModel().getColumn(3).setPreferredWidth(30);
            tableDescontos.getColumnModel().getColumn(4).setPreferredWidth(15);
            // Labels the toggle button to match the selection: the activate label for an inactive
            // entry, otherwise the inactivate label, including when nothing is selected.
            tableDescontos.getSelectionModel().addListSelectionListener(event -> {
                EntidadeDesconto desconto = tableDescontos.getObjetoSelecionado();
                if (desconto != null) {
                    if (desconto.isInativo()) {
                        getBtnInativar().setText(DESCRICAO_BTN_ATIVO);
                        return;
                    }
                }
                getBtnInativar().setText(DESCRICAO_BTN_INATIVO);
            });

            tableDescontos.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent event) {
                    // Only a double click loads the row for editing; single clicks just select it.
                    if (event.getClickCount() == 2) {
                        carregaDescontoParaAlterar();
                    }
                }
            });
        }

        return tableDescontos;
    }

    /**
     * Builds the five column definitions in display order. The fourth column uses a BigDecimal
     * renderer and the fifth a checkbox renderer.
     */
    public List<UnicoTableModelTwoColuna> getColunasTable() {
        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<>();
        listaColunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));
        listaColunas.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), 51, new UnicoBooleanCheckBoxCellRenderer()));
        return listaColunas;
    }

    /**
     * Returns the table's backing list itself. Adds and removes made on it show up only after
     * fireTableDataChanged.
     */
    public List<EntidadeDesconto> getDescontos() {
        return getTableDescontos().getFonteDados();
    }

    /**
     * True if an active group discount other than row linha already uses idGrupo. Passing -1 skips
     * no row. Example: editing row 2 and keeping its own group gives false, since i == 2 is
     * skipped.
     */
    public boolean existeGrupo(Long idGrupo, int linha) {
        EntidadeDesconto desconto;
        for (int i = 0; i < getDescontos().size(); i++) {
            desconto = getDescontos().get(i);
            // Entries of the other type, or with no group id, are skipped before equals is called
            // on the id.
            if (desconto.getTipoDesconto().equals(TipoDesconto.DESCONTO_POR_GRUPO) && desconto.getIdGrupo() != null) {
                if (!desconto.isInativo()) {
                    if (desconto.getIdGrupo().equals(idGrupo) && (linha != i)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same test as existeGrupo, but for product discounts and product ids.
     */
    public boolean existeProduto(Long idProduto, int linha) {
        EntidadeDesconto desconto;
        for (int i = 0; i < getDescontos().size(); i++) {
            desconto = getDescontos().get(i);
            if (desconto.getTipoDesconto().equals(TipoDesconto.DESCONTO_POR_PRODUTO) && desconto.getIdProduto() != null) {
                if (!desconto.isInativo()) {
                    if (desconto.getIdProduto().equals(idProduto) && (linha != i)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Validates and saves the form. Order: field validity, then the product or group checks, then
     * "some amount given". Each failure shows a warning, moves focus, and returns without touching
     * the list.
     */
    private void addDesconto() {
        if (!getEditPercentualDesconto().isValido()) {
            getEditPercentualDesconto().requestFocusInWindow();
            return;
        }

        if (!getEditValorDesconto().isValido()) {
            getEditValorDesconto().requestFocusInWindow();
            return;
        }

        if (getComboTipoDesconto().getSelectedIndex() == 0) {
            if (getEditProduto().getValor() == null) {
                MensagemSistema.showMensagemAtencao(GerenciadorBackup.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
                UtilDesktop.setFocoNoComponente(getEditProduto());
                return;
            }

            // A product of type SERVICO may only take a percentage discount; any non-zero fixed
            // value is refused.
            if (!Util.bigDecimalNullOrZero(getEditValorDesconto().getValor()) && getEditProduto().getValor().getTipo().equals(TipoRegistroProduto.SERVICO)) {
                MensagemSistema.showMensagemAtencao(GerenciadorBackup.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
                getEditValorDesconto().requestFocusInWindow();
                return;
            }

            // The duplicate check passes idDesconto so that, when editing, the entry's own row is
            // excluded.
            if (this.existeProduto(getEditProduto().getValor().getId(), idDesconto)) {
                MensagemSistema.showMensagemAtencao(GerenciadorBackup.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
                getComboTipoDesconto().requestFocusInWindow();
                return;
            }

        } else {
            if (this.existeGrupo(getComboGrupo().getValor(), idDesconto)) {
                MensagemSistema.showMensagemAtencao(GerenciadorBackup.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
                getComboTipoDesconto().requestFocusInWindow();
                return;
            }
        }

        // At least one of percentage or value must be non-zero. The focus listeners already keep
        // the other one at zero.
        if (Util.bigDecimalNullOrZero(getEditPercentualDesconto().getValor()) && Util.bigDecimalNullOrZero(getEditValorDesconto().getValor())) {
            MensagemSistema.showMensagemAtencao(GerenciadorBackup.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            UtilDesktop.setFocoNoComponente(getEditPercentualDesconto());
            return;
        }

        // A new group discount is expanded by adicionarDescontoPorGrupo. Editing a group entry
        // updates only that one entry.
        if (getComboTipoDesconto().getSelectedIndex() == 1 && idDesconto == -1) {
            adicionarDescontoPorGrupo();
        } else {
            // In edit mode the existing row object is changed in place and not added again; it is
            // added to the list only when idDesconto is -1.
            EntidadeDesconto desconto = idDesconto == -1 ? new EntidadeDesconto() : getTableDescontos().getObjeto(idDesconto);

            if (getComboTipoDesconto().getSelectedIndex() == 0) {
                desconto.setTipoDesconto(TipoDesconto.DESCONTO_POR_PRODUTO);
                Produto produto = getEditProduto().getValor();
                desconto.setIdProduto(produto != null ? produto.getId() : null);
                desconto.setIdGrupo(null);
            } else {
                desconto.setTipoDesconto(TipoDesconto.DESCONTO_POR_GRUPO);
                desconto.setIdGrupo(getComboGrupo().getValor());
                desconto.setIdProduto(null);
            }

            desconto.setPercentualDesconto(getEditPercentualDesconto().getValor());
            desconto.setValorDesconto(getEditValorDesconto().getValor());

            // The text shown in the table is looked up again from the stored id. If no group or
            // product is found, it stays empty.
            String descricaoProdutoGrupo = "";

            if (TipoDesconto.DESCONTO_POR_GRUPO.equals(desconto.getTipoDesconto())) {
                final HierarquiaGrupoProduto grupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(desconto.getIdGrupo());
                if (grupoProduto != null) {
                    descricaoProdutoGrupo = grupoProduto.getNome();
                }
            } else {
                final Produto produto = ProdutoRN.getInstance().buscarPorId(desconto.getIdProduto());
                if (produto != null) {
                    descricaoProdutoGrupo = produto.toString();
                }
            }

            desconto.setDescricaoProdutoGrupo(descricaoProdutoGrupo);
            if (idDesconto == -1) {
                getDescontos().add(desconto);
            }
        }
        // Refresh and reset run on every successful path, including the group expansion, which
        // adds rows without firing a change itself.
        getTableDescontos().fireTableDataChanged();
        limpaCamposDesconto();
    }

    /**
     * Adds one group discount for each group returned by buscarFilhas for the chosen group. If
     * that returns nothing, it adds one for the chosen group itself, when buscarPorId finds it.
     * Every new entry gets the same percentage and value.
     */
    private void adicionarDescontoPorGrupo() {
        Long idGrupo = getComboGrupo().getValor();
        List<EntidadeDesconto> descontos = new ArrayList<>();
        // The duplicate check in addDesconto covered only the chosen group id, not the groups
        // returned here.
        List<HierarquiaGrupoProduto> grupoProdutoList = HierarquiaGrupoProdutoRN.getInstance().buscarFilhas(idGrupo, false);

        if (grupoProdutoList.size() == 0) {
            HierarquiaGrupoProduto grupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idGrupo);
            if (grupoProduto != null) {
                grupoProdutoList.add(grupoProduto);
            }
        }

        for (HierarquiaGrupoProduto grupoProduto : grupoProdutoList) {
            EntidadeDesconto desconto = new EntidadeDesconto();
            desconto.setTipoDesconto(TipoDesconto.DESCONTO_POR_GRUPO);
            desconto.setIdGrupo(grupoProduto.getId());
            desconto.setDescricaoProdutoGrupo(grupoProduto.getNome());
            desconto.setIdProduto(null);
            desconto.setPercentualDesconto(getEditPercentualDesconto().getValor());
            desconto.setValorDesconto(getEditValorDesconto().getValor());
            descontos.add(desconto);
        }
        getDescontos().addAll(descontos);
    }

    /**
     * Returns the form to insert mode. The work is queued with invokeLater, so idDesconto is still
     * the old row until the event queue runs it. Both amount fields are unlocked here because the
     * focus listeners may have locked one.
     */
    private void limpaCamposDesconto() {
        SwingUtilities.invokeLater(() -> {
            idDesconto = -1;
            getComboTipoDesconto().setEnabled(true);
            getEditProduto().setValor((Produto) null);
            getEditValorDesconto().setValor(BigDecimal.ZERO);
            getEditPercentualDesconto().setValor(BigDecimal.ZERO);
            getComboGrupo().setValor(null);
            getComboGrupo().setSelecionaApenasUltimoNivel(0 == 1);
            getFormIncluir().setTitulo(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            getComboTipoDesconto().requestFocus();
            getEditPercentualDesconto().setEnabled(true);
            getEditPercentualDesconto().setFocusable(true);
            getEditValorDesconto().setEnabled(true);
            getEditValorDesconto().setFocusable(true);
        });
    }

    /**
     * Puts the selected row into the form and records its index in idDesconto, so the next save
     * updates that row. It does nothing when no row is selected.
     */
    final void carregaDescontoParaAlterar() {
        if (getTableDescontos().getSelectedRow() > -1) {
            idDesconto = getTableDescontos().getSelectedRow();
            EntidadeDesconto descontoCarregado = getTableDescontos().getObjeto(idDesconto);
            if (descontoCarregado.getTipoDesconto().equals(TipoDesconto.DESCONTO_POR_PRODUTO)) {
                // The ids are loaded before the type index changes. Selecting index 0 makes the
                // combo listener clear the group, and selecting index 1 makes it clear the product
                // text, so the matching input keeps its value.
                getEditProduto().setValor(descontoCarregado.getIdProduto());
                getComboTipoDesconto().setSelectedIndex(0 != 0 ? 1 : 0);
                UtilDesktop.setFocoNoComponente(getEditProduto());
            } else {
                getComboGrupo().setValor(descontoCarregado.getIdGrupo());
                getComboTipoDesconto().setSelectedIndex(0 == 0 ? 1 : 0);
                UtilDesktop.setFocoNoComponente(getComboGrupo());
            }

            getComboGrupo().setSelecionaApenasUltimoNivel(0 == 0);
            getEditPercentualDesconto().setValor(descontoCarregado.getPercentualDesconto());
            getEditValorDesconto().setValor(descontoCarregado.getValorDesconto());
            // The type combo is disabled during editing, so a saved entry keeps its type until
            // limpaCamposDesconto enables it again.
            getComboTipoDesconto().setEnabled(2 == 1);
            getFormIncluir().setTitulo(GerenciadorBackup.IIiiIiiiiIIii(""));
            // Both amount fields are unlocked, even though one is usually zero; the focus
            // listeners lock one again once a positive amount loses focus.
            getEditValorDesconto().setEnabled(0 == 0);
            getEditValorDesconto().setFocusable(0 == 0);
            getEditPercentualDesconto().setEnabled(0 == 0);
            getEditPercentualDesconto().setFocusable(0 == 0);
        }
    }

    /**
     * Collects the entries for all selected rows first, then removes them. Removing by index
     * inside the loop would shift later rows. Example: with rows 1 and 3 selected, deleting row 1
     * first would move the old row 3 to index 2.
     */
    private void removeDesconto() {
        List<EntidadeDesconto> descontos;
        descontos = new ArrayList<>();
        EntidadeDesconto desconto;
        int[] linhasSelecionadas = getTableDescontos().getSelectedRows();
        if (linhasSelecionadas.length < 1) {
            return;
        }
        for (int linha : linhasSelecionadas) {
            desconto = getDescontos().get(linha);
            if (desconto != null) {
                descontos.add(desconto);
            }
        }

        for (EntidadeDesconto removerDesconto : descontos) {
            getDescontos().remove(removerDesconto);
        }

        getTableDescontos().fireTableDataChanged();
        // Clearing also resets idDesconto, so an edit in progress cannot write to a row index that
        // has moved.
        limpaCamposDesconto();
    }

}
