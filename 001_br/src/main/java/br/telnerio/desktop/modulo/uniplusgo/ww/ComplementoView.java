/*
 * Builds a two-tab form panel for a Complemento: a general tab holding a ComplementoForm, and a
 * customizations tab that pairs an edit form with a table of ItemCustomizacao rows. Every widget
 * is created lazily by its getter, and the constructor brings the whole tree into being through
 * getFormPanel. Editing runs in a fixed cycle. alterarCustomizacaoSelecionada copies a selected
 * row into the fields and keeps it in customizacao; gravarCustomizacao writes the fields back into
 * that item, or into a new one, and refreshes the table; limparCamposCustomizacao clears both. The
 * enableBtnGravar flag is the shared state that decides whether the save button can be pressed.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.commons.domain.pojo.uniplusgo.ItemCustomizacao;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.util.ExceptionHandler;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class ComplementoView extends UnicoFormPanel<Complemento> {

    /**
     * Key used both to create the customizations tab and to disable it in getFormPanel, so both
     * calls must pass this same constant for the lookup to hit the same tab.
     */
    protected static final String ID_ABA_CUSTOMIZACOES = "";

    private UnicoFormPanel formPanel;
    private ComplementoForm formGeral;

    private UnicoForm formCustom;
    private UnicoTextField txtNomeComplementoPaiCustom;
    private UnicoPromptTextFieldProduto txtProdutoCustom;
    UnicoCheckBox chkSobrescreverDadosProdutoCustom;
    private UnicoNumberField txtPrecoCustom;
    private UnicoEnumComboBox<Status> cmbStatusCustom;
    private UnicoTableBotoesPanel tablePanelCustomizacoes;
    private UnicoTable<ItemCustomizacao> tableCustomizacoes;
    private UnicoButton botaoAlterarCustomizacao;
    /**
     * Item currently being edited. When it is null, the next save appends a new item instead of
     * overwriting the row that was loaded.
     */
    private ItemCustomizacao customizacao;
    private UnicoButton btnGravarCustomizacao;
    /**
     * Sole source of the save button's enabled state, because that button's setEnabled override
     * ignores its argument. It is set true when a row is loaded for editing and false after each
     * save.
     */
    boolean enableBtnGravar;

    public ComplementoView() {
        super();
        // initComponents calls getFormPanel, which in turn runs the lazy getters below, so every
        // component exists once the constructor returns.
        initComponents();

    }

    private void initComponents() {

        add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getFormPanel(), true);

    }

    public ComplementoForm getFormGeral() {
        if (formGeral == null) {
            formGeral = new ComplementoForm(true);
        }
        return formGeral;
    }

    public UnicoFormPanel getFormPanel() {
        if (formPanel == null) {
            formPanel = new UnicoFormPanel<>(ExceptionHandler.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            formPanel.add(ExceptionHandler.IIiiIiiiiIIii(""), getFormGeral(), true);
            formPanel.addNovaTab(ID_ABA_CUSTOMIZACOES, PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            formPanel.add(ExceptionHandler.IIiiIiiiiIIii(""), getFormCustom(), true);
            formPanel.add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getTablePanelCustomizacoes(), false);
            // The customizations tab starts disabled, and nothing in this class turns it back on.
            formPanel.setTabEnabled(ID_ABA_CUSTOMIZACOES, false);
        }
        return formPanel;
    }

    public UnicoForm getFormCustom() {
        if (formCustom == null) {
            formCustom = new UnicoForm();
            // The product prompt is laid out as three separate components: its own field, its
            // display text and its button that opens the product registry. Each is added in turn
            // after the read-only parent name.
            formCustom.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getTxtNomeComplementoPaiCustom(), 51, false, true);
            formCustom.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), getTxtProdutoCustom(), 15, false, false);
            formCustom.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, getTxtProdutoCustom().getTextDisplay(), 35, false, false);
            formCustom.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), null, getTxtProdutoCustom().getBtnAbrirCadastroProduto(), 3, false, false);
            formCustom.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, getChkSobrescreverDadosProdutoCustom(), 30, false, true);
            formCustom.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getTxtPrecoCustom(), 15, false, true);
            formCustom.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getCmbStatusCustom(), 15, false, true);
            formCustom.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), null, getBtnGravarCustomizacao(), 15, false, false);
        }

        return formCustom;
    }

    public UnicoCheckBox getChkSobrescreverDadosProdutoCustom() {
        if (chkSobrescreverDadosProdutoCustom == null) {
            chkSobrescreverDadosProdutoCustom = new UnicoCheckBox(ExceptionHandler.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            // Ties the price field to the checkbox. Ticking it enables the price; unticking
            // disables the price and resets it to its default, which getTxtPrecoCustom sets to
            // zero. For example, a price of 12.50 becomes 0 as soon as the box is cleared.
            chkSobrescreverDadosProdutoCustom.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    boolean disponivel = chkSobrescreverDadosProdutoCustom.isSelected();
                    getTxtPrecoCustom().setEnabled(disponivel);
                    if (disponivel == false) {
                        getTxtPrecoCustom().aplicaValorDefault();
                    }
                }
            });
        }
        return chkSobrescreverDadosProdutoCustom;
    }

    public UnicoNumberField getTxtPrecoCustom() {
        if (txtPrecoCustom == null) {
            txtPrecoCustom = new UnicoNumberField("", ExceptionHandler.IIiiIiiiiIIii(""));
            txtPrecoCustom.setCasasDecimais(2);
            txtPrecoCustom.setValorDefault(BigDecimal.ZERO);
            // Disabled until the checkbox listener enables it, yet still mandatory, so its zero
            // default stands in whenever the override is off.
            txtPrecoCustom.setEnabled(false);
            txtPrecoCustom.setObrigatorio(true);
        }
        return txtPrecoCustom;
    }

    public UnicoPromptTextFieldProduto getTxtProdutoCustom() {
        if (txtProdutoCustom == null) {
            txtProdutoCustom = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            txtProdutoCustom.setObrigatorio(true);
        }
        return txtProdutoCustom;
    }

    public UnicoEnumComboBox<Status> getCmbStatusCustom() {
        if (cmbStatusCustom == null) {
            cmbStatusCustom = new UnicoEnumComboBox<>(Status.class, PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
            cmbStatusCustom.setValorDefault(Status.DISPONIVEL);
        }
        return cmbStatusCustom;
    }

    public UnicoTextField getTxtNomeComplementoPaiCustom() {
        if (txtNomeComplementoPaiCustom == null) {
            txtNomeComplementoPaiCustom = new UnicoTextField(255, ExceptionHandler.IIiiIiiiiIIii(""));
            txtNomeComplementoPaiCustom.setEnabled(false);
        }
        return txtNomeComplementoPaiCustom;
    }

    public UnicoTableBotoesPanel getTablePanelCustomizacoes() {
        if (tablePanelCustomizacoes == null) {
            tablePanelCustomizacoes = new UnicoTableBotoesPanel();
            tablePanelCustomizacoes.setPreferredSize(new Dimension(500, 200));
            tablePanelCustomizacoes.setLarguraPadraoBotao(70);
            // The table panel starts disabled, like the tab it sits on.
            tablePanelCustomizacoes.setEnabled(false);
            tablePanelCustomizacoes.setTable(getTableCustomizacoes());
            tablePanelCustomizacoes.addBotao(getBotaoAlterarCustomizacao());
        }
        return tablePanelCustomizacoes;
    }

    public UnicoTable<ItemCustomizacao> getTableCustomizacoes() {
        if (tableCustomizacoes == null) {
            tableCustomizacoes = new UnicoTable<ItemCustomizacao>(getColunasTableCustomizacoes());
            // Widens column 0 after the model is built; the column order comes from
            // getColunasTableCustomizacoes.
            tableCustomizacoes.getColumnModel().getColumn(0).setPreferredWidth(150);

            // A double-click on a row does the same as pressing the alter button.
            tableCustomizacoes.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        alterarCustomizacaoSelecionada();
                    }
                }
            });
        }
        return tableCustomizacoes;
    }

    private UnicoButton getBotaoAlterarCustomizacao() {
        if (botaoAlterarCustomizacao == null) {
            botaoAlterarCustomizacao = new UnicoButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarCustomizacao.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    alterarCustomizacaoSelecionada();
                }
            });
        }
        return botaoAlterarCustomizacao;
    }

    public void alterarCustomizacaoSelecionada() {
        // A negative selected row, meaning nothing is selected, is ignored and leaves the fields
        // and customizacao unchanged.
        if (getTableCustomizacoes().getSelectedRow() >= 0) {
            // The row index from the table is used directly on the model. The fetched item is kept
            // in customizacao, and gravarCustomizacao writes into that object rather than adding a
            // new one.
            customizacao = getTableCustomizacoes().getModelo().get(getTableCustomizacoes().getSelectedRow());
            getTxtNomeComplementoPaiCustom().setValor(customizacao.getNomeComplementoPai());

            getTxtProdutoCustom().setValor(customizacao.getIdProduto());
            getChkSobrescreverDadosProdutoCustom().setSelected(customizacao.isSobrescreverDadosProduto());
            getTxtPrecoCustom().setValor(customizacao.getPreco());
            getCmbStatusCustom().setValor(customizacao.getStatus());
            getTxtProdutoCustom().requestFocus();
            // The flag must be set before setEnabled is called, because the button's override
            // reads the flag and not the argument.
            enableBtnGravar = true;
            getBtnGravarCustomizacao().setEnabled(enableBtnGravar);
        }
    }

    /**
     * The anonymous subclass makes every setEnabled call, from this class or from the framework,
     * obey enableBtnGravar.
     */
    public UnicoButton getBtnGravarCustomizacao() {
        if (btnGravarCustomizacao == null) {
            btnGravarCustomizacao = new UnicoButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR) {
                @Override
                public void setEnabled(boolean b) {
                    // the enabled state always follows enableBtnGravar
                    super.setEnabled(enableBtnGravar);
                }
            };
            btnGravarCustomizacao.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    gravarCustomizacao();
                }
            });
        }
        return btnGravarCustomizacao;
    }

    private void gravarCustomizacao() {
        Produto produto = getTxtProdutoCustom().getValor();
        // With no product chosen nothing is saved: focus returns to the product field, and
        // customizacao stays as it was, so the edit can continue.
        if (produto == null) {
            getTxtProdutoCustom().requestFocus();
            return;
        }
        // When no row was loaded for editing, a fresh item is created and appended to the table
        // model before its fields are filled.
        if (customizacao == null) {
            customizacao = new ItemCustomizacao();
            getTableCustomizacoes().getModelo().add(customizacao);
        }
        customizacao.setIdProduto(produto.getId());
        customizacao.setSobrescreverDadosProduto(getChkSobrescreverDadosProdutoCustom().isSelected());
        customizacao.setPreco(getTxtPrecoCustom().getValor());
        customizacao.setStatus(getCmbStatusCustom().getValor());
        // Runs after the item's fields are set and before the table refresh, so the repaint
        // happens after ProdutoRN has worked on the item with the current session.
        ProdutoRN.getInstance().carregarBaseProduto(customizacao, Contexto.getInstance().getSessao());
        getTableCustomizacoes().fireTableDataChanged();
        // Clearing afterwards resets customizacao and disables the save button, so each save is
        // followed by a clean form.
        limparCamposCustomizacao();
    }

    private void limparCamposCustomizacao() {
        // Dropping the reference means the next save creates a new item unless another row is
        // loaded first.
        customizacao = null;
        getFormCustom().limparFormComponents();
        getTxtProdutoCustom().requestFocus();
        // Flag first, then setEnabled, for the same reason as in alterarCustomizacaoSelecionada.
        enableBtnGravar = false;
        getBtnGravarCustomizacao().setEnabled(enableBtnGravar);
    }

    public List<ItemCustomizacao> getCustomizacoes() {
        // Returns the table's data source list, which holds the items appended or edited through
        // this panel.
        return getTableCustomizacoes().getFonteDados();
    }

    /**
     * Defines the four table columns in display order. The third column renders BigDecimal values
     * through BigDecimalCellRenderer, and column 0 is widened afterwards by index in
     * getTableCustomizacoes, so reordering these entries changes which column that width applies
     * to.
     */
    public List<UnicoTableModelTwoColuna> getColunasTableCustomizacoes() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2)));
        colunas.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii("")));
        return colunas;
    }

}
