/*
 * Builds a product-editing panel for an online shop: a send-to-shop checkbox, a freight form
 * (packaging type, weight and three dimensions), a tag picker, two description text areas, and,
 * after a new tab, an attribute editor with a table. Every component is created lazily by its
 * getter, and initComponents, run once from the constructor, wires them into the layout through
 * those getters. populaView loads the stored tags and attributes of a saved product. getTags and
 * getAtributos hand the current selections back to the caller. The attribute editor shares the idx
 * field: carregarDados sets it from the selected row, Gravar uses it to choose append or replace,
 * and limparDados resets it to -1.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.b2c.AtributoShop;
import br.telnerio.commons.domain.pojo.b2c.ProdutoAtributo;
import br.telnerio.commons.domain.pojo.b2c.Tag;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEmbalagemShop;
import br.telnerio.commons.domain.regranegocio.b2c.AtributoShopRN;
import br.telnerio.commons.domain.regranegocio.b2c.ProdutoAtributoRN;
import br.telnerio.commons.domain.regranegocio.b2c.ProdutoTagRN;
import br.telnerio.commons.domain.regranegocio.b2c.TagRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

public class PanelUniplusShopView extends UnicoFormPanel<Produto> {

    private UnicoForm formFrete;
    private UnicoForm formInfo;
    private UnicoForm formAtributo;
    
    // row of the attribute being edited; -1 when a new attribute is added
    private int idx;
            
    private UnicoFormPanel<AtributoShop> atributoUnicoFormPanel;
    private UnicoTableBotoesPanel atributoTableBotoesPanel;
    private UnicoTable<ProdutoAtributo> tableAtributo;
    private UnicoTextArea txtDescricaoAtributo;
    private UnicoAutoCompletionComboBox cmbAtributo;
    private UnicoButton btnIncluirAtributo;
    private UnicoButton btnGravarAtributo;
    private UnicoButton btnAlterarAtributo;
    private UnicoButton btnExcluirAtributo;
    private UnicoCheckBox chkEnviarEcommerce;
    private UnicoEnumComboBox<TipoEmbalagemShop> comboTipoEmbalagem;
    private UnicoNumberField txtPeso;
    private UnicoNumberField txtAltura;
    private UnicoNumberField txtLargura;
    private UnicoNumberField txtComprimento;
    private UnicoCheckBoxListComboBox<Long> unicoCheckBoxTagList;
    private UnicoTextArea txtDescricaoProduto;
    private UnicoTextArea txtInformacaoAdicional;

    /**
     * idx is set only after initComponents; without it the int field would stay at its default 0,
     * and the first Gravar would overwrite row 0 instead of appending a new attribute.
     */
    public PanelUniplusShopView() {
        super(Desconto.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        initComponents();
        idx= -1;
    }

    @Override
    public void populaView(final Produto produto) throws UnicoMensagemUsuarioException {
        if (produto != null && !Util.longNullOuZero(produto.getId())) {
            SwingUtilities.invokeLater(() -> {
                getUnicoCheckBoxTagList().setValor(ProdutoTagRN.getInstance().getTagsId(produto.getId()));
            });
            getTableAtributo().setFonteDados(ProdutoAtributoRN.getInstance().buscarAtributosProduto(produto.getId()));
        }
    }

    /**
     * Reads the tag ids checked in the picker and turns them into Tag objects through TagRN. When
     * nothing is checked (a null or empty list), it returns an immutable empty list and makes no
     * lookup.
     */
    public List<Tag> getTags() {
        List valor = (List) getUnicoCheckBoxTagList().getValor();
        if (!Util.listNullOrEmpty(valor)) {
            return TagRN.getInstance().buscarListaPorIds(valor);
        }
        return Collections.emptyList();
    }

    /**
     * Returns whatever list the attribute table holds as its data source. The Gravar and Excluir
     * handlers change that same list in place through getFonteDados, so the caller sees the rows
     * as they are when this is called.
     */
    public List<ProdutoAtributo> getAtributos() {
        return getTableAtributo().getFonteDados();
    }

    /**
     * The order of the add calls sets the order of the sections. addNovaTab runs before the
     * attribute panel is added, so that panel follows the new tab while the four earlier forms
     * stay before it.
     */
    private void initComponents() {
        UnicoForm formEcommerce = new UnicoForm();
        formEcommerce.addFormComponente(Desconto.IIiiIiiiiIIii(""), "", this.getChkEnviarEcommerce(), 30, Boolean.FALSE);
        this.add(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), formEcommerce, Boolean.TRUE);
        this.add(Desconto.IIiiIiiiiIIii(""), getFormFrete(), Boolean.TRUE);
        UnicoForm formTags = new UnicoForm(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        formTags.addFormComponente(Desconto.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getUnicoCheckBoxTagList(), 40, Boolean.FALSE);
        this.add(Desconto.IIiiIiiiiIIii(""), formTags, Boolean.TRUE);
        this.add(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getFormPanelInformacoes(), Boolean.TRUE);
        addNovaTab(Desconto.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        this.add(Desconto.IIiiIiiiiIIii(""), getAtributoUnicoFormPanel(), Boolean.TRUE);
    }

    /**
     * Nests a second form panel that holds the attribute editor form above the table with its
     * buttons.
     */
    private UnicoFormPanel<AtributoShop> getAtributoUnicoFormPanel() {
        if (atributoUnicoFormPanel == null) {
            atributoUnicoFormPanel = new UnicoFormPanel<>();
            atributoUnicoFormPanel.add(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getFormAtributo(), Boolean.TRUE);
            atributoUnicoFormPanel.add(Desconto.IIiiIiiiiIIii(""), getAtributoTableBotoesPanel(), true);
        }
        return atributoUnicoFormPanel;
    }

    /**
     * Besides attaching the table and its three buttons (Incluir, Alterar, Excluir, in that
     * order), this binds the attribute table to the outer panel through addTableBinding. The
     * binding happens only on the first call, because the getter builds the panel once.
     */
    private UnicoTableBotoesPanel getAtributoTableBotoesPanel() {
        if (atributoTableBotoesPanel == null) {
            atributoTableBotoesPanel = new UnicoTableBotoesPanel();
            atributoTableBotoesPanel.setTable(getTableAtributo());
            this.addTableBinding(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTableAtributo());
            atributoTableBotoesPanel.addBotao(getBtnIncluirAtributo());
            atributoTableBotoesPanel.addBotao(getBtnAlterarAtributo());
            atributoTableBotoesPanel.addBotao(getBtnExcluirAtributo());
        }
        return atributoTableBotoesPanel;
    }

    /**
     * A double-click (click count of 2 or more) on a row does the same as the Alterar button: it
     * loads the selected attribute into the editor for changing.
     */
    private UnicoTable<ProdutoAtributo> getTableAtributo() {
        if (tableAtributo == null) {
            tableAtributo = new UnicoTable<>(getColunasAtributo());
            tableAtributo.setPreferredScrollableViewportSize(new Dimension(700, 300));
            tableAtributo.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent me) {
                    if (me.getClickCount() >= 2) {
                        carregarDados();
                    }
                }
            });
        }
        return tableAtributo;
    }

    /**
     * Two columns for ProdutoAtributo rows; the second is built with an empty first argument,
     * unlike the first.
     */
    private List<UnicoTableModelTwoColuna> getColunasAtributo() {
        final UnicoTableModelTwoColuna[] colunas = new UnicoTableModelTwoColuna[2];
        colunas[0] = new UnicoTableModelTwoColuna(Desconto.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        colunas[1] = new UnicoTableModelTwoColuna("", Desconto.IIiiIiiiiIIii(""));
        return Arrays.asList(colunas);
    }

    /**
     * The editor row: an attribute combo, a description text area and the Gravar button that saves
     * the pair into the table.
     */
    private UnicoForm getFormAtributo() {
        if (formAtributo == null) {
            formAtributo = new UnicoForm();
            formAtributo.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), getCmbAtributo(), 80, Boolean.FALSE, Boolean.TRUE);
            formAtributo.addFormComponente("", FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtDescricaoAtributo(), 80, 3, Boolean.FALSE, Boolean.FALSE);
            formAtributo.addFormComponente(Desconto.IIiiIiiiiIIii(""), getBtnGravarAtributo(), 15, Boolean.TRUE);
        }
        return formAtributo;
    }

    private UnicoForm getFormPanelInformacoes() {
        if (formInfo == null) {
            formInfo = new UnicoForm(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            formInfo.addFormComponente(Desconto.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtDescricaoProduto(), 115, 4, Boolean.TRUE);
            formInfo.addFormComponente(Desconto.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtInformacaoAdicional(), 115, 4, Boolean.TRUE);
        }
        return formInfo;
    }

    /**
     * Freight data: packaging type, then weight, height, width and length, each added as a numeric
     * field.
     */
    private UnicoForm getFormFrete() {
        if (formFrete == null) {
            formFrete = new UnicoForm(Desconto.IIiiIiiiiIIii(""));
            formFrete.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), getComboTipoEmbalagem(), 35, Boolean.FALSE);
            formFrete.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), getTxtPeso(), 20, Boolean.FALSE);
            formFrete.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), getTxtAltura(), 20, Boolean.FALSE);
            formFrete.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), getTxtLargura(), 20, Boolean.FALSE);
            formFrete.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), getTxtComprimento(), 20, Boolean.FALSE);
        }
        return formFrete;
    }

    private UnicoCheckBox getChkEnviarEcommerce() {
        if (chkEnviarEcommerce == null) {
            chkEnviarEcommerce = new UnicoCheckBox(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
        }
        return chkEnviarEcommerce;
    }

    private UnicoEnumComboBox<TipoEmbalagemShop> getComboTipoEmbalagem() {
        if (comboTipoEmbalagem == null) {
            comboTipoEmbalagem = new UnicoEnumComboBox<>(TipoEmbalagemShop.class,  FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            // The packaging type is flagged as required; the other freight fields are not.
            comboTipoEmbalagem.setObrigatorio(true);
        }
        return comboTipoEmbalagem;
    }

    private UnicoNumberField getTxtPeso() {
        if (txtPeso == null) {
            txtPeso = new UnicoNumberField(Desconto.IIiiIiiiiIIii(""));
        }
        return txtPeso;
    }

    private UnicoNumberField getTxtAltura() {
        if (txtAltura == null) {
            txtAltura = new UnicoNumberField(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        }
        return txtAltura;
    }

    private UnicoNumberField getTxtLargura() {
        if (txtLargura == null) {
            txtLargura = new UnicoNumberField(Desconto.IIiiIiiiiIIii(""));
        }
        return txtLargura;
    }

    private UnicoNumberField getTxtComprimento() {
        if (txtComprimento == null) {
            txtComprimento = new UnicoNumberField(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        }
        return txtComprimento;
    }

    private UnicoCheckBoxListComboBox<Long> getUnicoCheckBoxTagList() {
        if (unicoCheckBoxTagList == null) {
            // The tag picker gets TagRN as its business-rule object, the same class that getTags
            // uses to turn the checked ids back into Tag objects.
            unicoCheckBoxTagList = new UnicoCheckBoxListComboBox<>(Desconto.IIiiIiiiiIIii(""), 9004);
            unicoCheckBoxTagList.setRegraNegocio(TagRN.getInstance());
        }
        return unicoCheckBoxTagList;
    }

    private UnicoTextArea getTxtDescricaoProduto() {
        if (txtDescricaoProduto == null) {
            txtDescricaoProduto = new UnicoTextArea(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        }
        return txtDescricaoProduto;
    }

    private UnicoTextArea getTxtInformacaoAdicional() {
        if (txtInformacaoAdicional == null) {
            txtInformacaoAdicional = new UnicoTextArea(Desconto.IIiiIiiiiIIii(""));
        }
        return txtInformacaoAdicional;
    }

    private UnicoAutoCompletionComboBox getCmbAtributo() {
        if (cmbAtributo == null) {
            // The attribute combo takes AtributoShopRN as its business-rule object. Its selected
            // id and its displayed text are both copied into each saved ProdutoAtributo.
            cmbAtributo = new UnicoAutoCompletionComboBox(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 9009);
            cmbAtributo.setRegraNegocio(AtributoShopRN.getInstance());
        }
        return cmbAtributo;
    }

    private UnicoTextArea getTxtDescricaoAtributo() {
        if (txtDescricaoAtributo == null) {
            txtDescricaoAtributo = new UnicoTextArea(Desconto.IIiiIiiiiIIii(""));
        }
        return txtDescricaoAtributo;
    }

    private UnicoButton getBtnGravarAtributo() {
        if (btnGravarAtributo == null) {
            btnGravarAtributo = new UnicoButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            // Saves only when both an attribute id (non-null and not zero) and a non-empty
            // description are present. Each save builds a new ProdutoAtributo rather than changing
            // the object already in the table. With idx -1 the row is appended. Otherwise it
            // replaces the row at idx: after a double-click on the third row, idx is 2 and set(2,
            // ...) overwrites that row. limparDados then resets idx to -1, so the next save
            // appends again.
            btnGravarAtributo.addActionListener((ActionEvent ae) -> {
                Long valorLong = getCmbAtributo().getValorLong();
                String valorSring = getTxtDescricaoAtributo().getValorSring();
                if (!Util.longNullOuZero(valorLong) && !Util.stringNullOrEmpty(valorSring)) {
                    ProdutoAtributo atributo = new ProdutoAtributo();
                    atributo.setIdAtributo(valorLong);
                    atributo.setAtributo(getCmbAtributo().getTextoSelecionado());
                    atributo.setDescricao(valorSring);
                    if (idx == -1) {
                        getTableAtributo().getFonteDados().add(atributo);
                    } else {
                        getTableAtributo().getFonteDados().set(idx, atributo);
                    }
                    // The table is told its data changed because the list was changed directly
                    // rather than through the table.
                    getTableAtributo().fireTableDataChanged();
                    limparDados();
                } else {
                    // On a failed check, a warning is shown and focus goes to the first missing
                    // input: the combo when the id is missing, otherwise the description.
                    MensagemSistema.showMensagemAtencao(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""));
                    if (Util.longNullOuZero(valorLong)) {
                        getCmbAtributo().grabFocus();
                    } else {
                        getTxtDescricaoAtributo().grabFocus();
                    }
                }
            });
        }
        return btnGravarAtributo;
    }

    private UnicoButton getBtnIncluirAtributo() {
        if (btnIncluirAtributo == null) {
            btnIncluirAtributo = new UnicoButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // Clears the editor and resets idx, so the next Gravar adds a new row instead of
            // replacing the one last loaded.
            btnIncluirAtributo.addActionListener((ActionEvent e) -> {
                limparDados();
            });
        }
        return btnIncluirAtributo;
    }

    private UnicoButton getBtnAlterarAtributo() {
        if (btnAlterarAtributo == null) {
            btnAlterarAtributo = new UnicoButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            btnAlterarAtributo.addActionListener((ActionEvent e) -> {
                carregarDados();
            });
        }
        return btnAlterarAtributo;
    }

    private UnicoButton getBtnExcluirAtributo() {
        if (btnExcluirAtributo == null) {
            btnExcluirAtributo = new UnicoButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            // Removes the selected row by object through List.remove, which drops the first
            // element equal to it. With no selection nothing happens. idx is left unchanged here.
            btnExcluirAtributo.addActionListener((ActionEvent e) -> {
                ProdutoAtributo objetoSelecionado;
                if ((objetoSelecionado = getTableAtributo().getObjetoSelecionado()) != null) {
                    getTableAtributo().getFonteDados().remove(objetoSelecionado);
                    getTableAtributo().fireTableDataChanged();
                }
            });
        }
        return btnExcluirAtributo;
    }

    /**
     * Empties both editor inputs and sets idx back to -1, the "new attribute" state that Gravar
     * checks.
     */
    private void limparDados() {
        getCmbAtributo().setValor(null);
        getTxtDescricaoAtributo().setValor("");
        idx = -1;
    }

    /**
     * idx is taken from the selected row before the object is read, so a later Gravar replaces
     * that same position. The inputs are filled, and focus is moved to the combo, only when an
     * object is actually selected. Shared by the Alterar button and the table's double-click
     * handler.
     */
    final void carregarDados() {
        idx = getTableAtributo().getSelectedRow();
        ProdutoAtributo objetoSelecionado;
        if ((objetoSelecionado = getTableAtributo().getObjetoSelecionado()) != null) {
            getCmbAtributo().setValor(objetoSelecionado.getIdAtributo());
            getTxtDescricaoAtributo().setValor(objetoSelecionado.getDescricao());
            getCmbAtributo().grabFocus();
        }
    }
}
