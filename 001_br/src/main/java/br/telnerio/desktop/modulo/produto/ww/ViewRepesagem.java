/*
 * Swing panel for re-weighing a product: each entry becomes an ItemRepesagem row in a table, and
 * the panel keeps a running total, converted back to the original unit and packaging, next to the
 * original weight. The owning window passes in its OK button, which stays disabled until that
 * total is non-zero. The caller sets idProduto, the original weight, unit and packaging, and every
 * entered product must match idProduto. Rows are added by the save button with a typed quantity,
 * or automatically when the chosen product carries a weight. The latest total is kept in
 * pesoConferido for the caller to read.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.vendas.ItemRepesagem;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ViewRepesagem extends UnicoFormPanel<AbstractPojo> {

    /**
     * Weight shown read-only in txtPesoOriginal, set by the caller through setPesoOriginal.
     */
    private BigDecimal pesoOriginal;
    /**
     * Product that every entry must match; the prompt listener rejects any other id, and addItem
     * uses it to look up the product code for manually added rows.
     */
    private Long idProduto;
    /**
     * Raw text last typed into the product prompt, captured by its document listener and used as
     * the row code when an item is added from the product's own weight.
     */
    String codigoInformado;
    /**
     * Total produced by the latest calculaQuantidadeTotal run, in the original unit and packaging.
     */
    private BigDecimal pesoConferido;
    /**
     * Supplies the decimal places for the totals and the unit code shown in both labels;
     * calculaQuantidadeTotal reads it, so setIdUnidadeMedidaOriginal must run before any item is
     * added.
     */
    private Unidademedida unidadeMedidaOriginal;
    /**
     * Divisor for the total; when null the total is divided by one.
     */
    private Embalagem embalagemOriginal;
    UnicoPromptTextFieldProduto txtProduto;
    private UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedida;
    private UnicoNumberField txtPesoTotal;
    private UnicoNumberField txtPesoOriginal;
    private UnicoLabel labelProduto;
    private UnicoLabel labelProduto2;
    private UnicoButton btnOk;
    private UnicoButton btnInserir;
    private UnicoButton btnExcluir;
    private UnicoNumberField txtQuantidade;
    private UnicoForm formBase;
    private UnicoTable<ItemRepesagem> tableEtiquetas;
    private UnicoTableBotoesPanel painelBotoes;

    /**
     * Owning window's confirm button; this panel only toggles its enabled state from the total.
     */
    private final UnicoButton botaoOkJanela;

    public ViewRepesagem(UnicoButton okjanela) {
        super();
        this.botaoOkJanela = okjanela;
        // Builds the layout; the window's OK button is disabled here and re-enabled only by
        // calculaQuantidadeTotal.
        initComponents();
    }

    private void initComponents() {
        UnicoFormPanel painelForm = new UnicoFormPanel<>();
        // Local form distinct from the formBase field, which addPanelAdicional assigns and getForm
        // returns.
        UnicoForm formBase = new UnicoForm();
        int margem = -(-5);
        formBase.setMargem(margem, margem, 3 & 4, 1 ^ 3);
        UnicoForm.setSufixoLabel(""); //$NON-NLS-1$
        formBase.setAlignmentLabel(1 ^ 3);

        painelForm.add(WrapLayout.IIiiIiiiiIIii(""), formBase, (4 ^ 5) != 0); //$NON-NLS-1$
        add(FilialItem.IIiiIiiiiIIii(""), painelForm, -(-1) != 0); //$NON-NLS-1$
        addPanelAdicional();

        // pesoOriginal is only assigned through setPesoOriginal, which also fills the field, so
        // this copies a value only if one exists by now.
        if (getPesoOriginal() != null) {
            getTxtPesoOriginal().setValor(getPesoOriginal());
        }
        getTxtPesoTotal().setValor(BigDecimal.ZERO);
        // Passes false: nothing has been weighed yet, so the window cannot be confirmed.
        botaoOkJanela.setEnabled(3 >> 2 != 0);
    }

    /**
     * Builds the entry row (product, unit combo, quantity, save button) and below it the table
     * with its insert/delete buttons and the totals form.
     */
    private void addPanelAdicional() {
        UnicoFormPanel painelForm = new UnicoFormPanel<>();

        formBase = new UnicoForm(""); //$NON-NLS-1$

        formBase.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getTxtProduto(), 0x5B & 0x3D, 5 >> 3 != 0, 5 >> 3 != 0); //$NON-NLS-1$ //$NON-NLS-2$
        formBase.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getComboUnidadeMedida(), 0x2e & 0x5d, 5 >> 3 != 0, 5 >> 3 != 0); //$NON-NLS-1$ //$NON-NLS-2$
        formBase.addFormComponente("", WrapLayout.IIiiIiiiiIIii(""), getTxtQuantidade(), 0x2f & 0x5f, 3 >> 2 != 0, 3 >> 2 != 0); //$NON-NLS-1$ //$NON-NLS-2$
        formBase.addFormComponente(FilialItem.IIiiIiiiiIIii(""), getBtnOk(), 11 & 0x7e, (2 ^ 3) != 0); //$NON-NLS-1$
        painelForm.add(WrapLayout.IIiiIiiiiIIii(""), formBase, 3 >> 1 != 0); //$NON-NLS-1$

        this.painelBotoes = new UnicoTableBotoesPanel();
        this.painelBotoes.setPreferredSize(new Dimension(0xbb6 & 0x75d9, 0x6fde & 0x10b7));

        // Binds the button panel to the same table instance that addItem and excluir edit through
        // getTableEtiquetas.
        this.painelBotoes.setTable(getTableEtiquetas(), 0x5d & 0x36, 0x5f & 0x3f);
        this.painelBotoes.setLarguraPadraoBotao(0x64 & 0x7f);

        this.painelBotoes.addBotao(getBtnInserir());
        this.painelBotoes.addBotao(getBtnExcluir());

        this.painelBotoes.add(getFormTotalGeral(), FilialItem.IIiiIiiiiIIii("")); //$NON-NLS-1$
        painelForm.add(WrapLayout.IIiiIiiiiIIii(""), this.painelBotoes, -(-1) != 0); //$NON-NLS-1$
        add(FilialItem.IIiiIiiiiIIii(""), painelForm, (2 ^ 3) != 0); //$NON-NLS-1$
    }

    /**
     * Lazily created; marked required and starting at zero, so addItem rejects it until a non-zero
     * value is entered.
     */
    private UnicoNumberField getTxtQuantidade() {
        if (txtQuantidade == null) {
            txtQuantidade = new UnicoNumberField(0x7f & 0xa, 2 & 5, WrapLayout.IIiiIiiiiIIii("")); //$NON-NLS-1$
            txtQuantidade.setObrigatorio(5 >> 2 != 0);
            txtQuantidade.setValor(BigDecimal.ZERO);
            txtQuantidade.setComportamentoAtual(5 >> 2);
        }
        return txtQuantidade;
    }

    private UnicoButton getBtnOk() {
        if (btnOk == null) {
            btnOk = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR); //$NON-NLS-1$ //$NON-NLS-2$
            btnOk.addActionListener(e -> {
                try {
                    // Manual path: passes false, so the row takes its weight from the quantity
                    // field and its code from idProduto.
                    addItem(5 >> 3 != 0);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnOk;
    }

    /**
     * Appends one row when the quantity is valid and non-zero; otherwise focus returns to the
     * quantity field and nothing changes. With totalGeral true the weight comes from the product
     * prompt and the code is the typed text; with false the weight is the typed quantity and the
     * code is looked up for idProduto.
     */
    private void addItem(boolean totalGeral) throws UnicoMensagemUsuarioException {
        if (getTxtQuantidade().isValido() && !Util.bigDecimalNullOrZero(getTxtQuantidade().getValor())) {
            // Unit and packaging both come from the combo's current selection, so the combo must
            // hold a value before adding.
            Unidademedida unidadeMedio = CacheSistema.getInstance().getUnidadeMedida(getComboUnidadeMedida().getIdUnidadeMedida());
            Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(getComboUnidadeMedida().getValorLong());
            BigDecimal peso;
            String codigoProduto;
            if (totalGeral) {
                peso = getTxtProduto().getPeso();
                codigoProduto = codigoInformado;
            } else {
                peso = getTxtQuantidade().getValor();
                codigoProduto = (String) ProdutoRN.getInstance().buscarValorPorID(idProduto, FilialItem.IIiiIiiiiIIii(""));
            }

            // A missing packaging gives a conversion factor of one, so the row counts as plain
            // units.
            ItemRepesagem item = new ItemRepesagem(codigoProduto, peso, getComboUnidadeMedida().getIdUnidadeMedida(), unidadeMedio.getCodigo(),
                    embalagem == null ? BigDecimal.ONE : embalagem.getFatorConversao());
            getTableEtiquetas().getFonteDados().add(item);
            getTableEtiquetas().fireTableDataChanged();
            // Scrolls to the last row, column zero, so the newly appended item is visible.
            getTableEtiquetas().scrollRectToVisible(getTableEtiquetas().getCellRect(getTableEtiquetas().getFonteDados().size() - (5 >> 2), 3 & 4, -(-1) != 0));
            // The total is recomputed before the fields are cleared, while the list already
            // includes the new row.
            calculaQuantidadeTotal();
            limpaCamposItem();

            getTxtProduto().requestFocusInWindow();
        } else {
            getTxtQuantidade().requestFocus();
        }

    }

    /**
     * Sums every row's quantity after its own conversion factor, then divides by the original
     * packaging factor, rounding HALF_EVEN to the original unit's decimals. For example, a
     * converted sum of 12.5 with an original factor of 5 and 2 decimals gives 2.50, and a sum of
     * 10 with a factor of 3 gives 3.33.
     */
    private void calculaQuantidadeTotal() {
        BigDecimal qtdTotal = BigDecimal.ZERO;
        for (ItemRepesagem i : getTableEtiquetas().getFonteDados()) {
            qtdTotal = qtdTotal.add(Util.calculaFatorConversaoQuantidade(i.getQuantidade(), i.getFatorConversao(), 0x4f & 0x3a));
        }
        BigDecimal qtdTotalSemEmb = qtdTotal.divide(embalagemOriginal == null ? BigDecimal.ONE : embalagemOriginal.getFatorConversao(), unidadeMedidaOriginal.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN);
        getTxtPesoTotal().setValor(qtdTotalSemEmb);
        this.setPesoConferido(qtdTotalSemEmb);
        // The window can be confirmed only while the total differs from zero; deleting every row
        // disables it again.
        botaoOkJanela.setEnabled(qtdTotalSemEmb.compareTo(BigDecimal.ZERO) != 0 ? (2 ^ 3) != 0 : false);
    }

    public UnicoButton getBtnInserir() {
        if (btnInserir == null) {
            btnInserir = new UnicoButton(WrapLayout.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR); //$NON-NLS-1$ //$NON-NLS-2$
            btnInserir.setNomeAcao(WrapLayout.IIiiIiiiiIIii("")); //$NON-NLS-1$
            // Insert only clears the entry fields; rows are added by the save button or the
            // product prompt.
            btnInserir.addActionListener(e -> {
                limpaCamposItem();
            });
        }
        return btnInserir;
    }

    /**
     * Resets product, unit and quantity; quantity returns to zero so addItem will reject it until
     * it is filled again.
     */
    private void limpaCamposItem() {
        getTxtProduto().setValor((Produto) null);
        getComboUnidadeMedida().setValor(null);
        getTxtQuantidade().setValor(BigDecimal.ZERO);
    }

    public UnicoButton getBtnExcluir() {
        if (btnExcluir == null) {
            btnExcluir = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR); //$NON-NLS-1$ //$NON-NLS-2$
            btnExcluir.setNomeAcao(FilialItem.IIiiIiiiiIIii("")); //$NON-NLS-1$
            btnExcluir.addActionListener(e -> {
                excluir();
            });
        }
        return btnExcluir;
    }

    /**
     * Removes the selected row if one exists and recomputes the total; the entry fields are
     * cleared in both cases.
     */
    private void excluir() {
        // The right side evaluates to -1, so this is true only when a row is selected.
        if (getTableEtiquetas().getSelectedRow() > -4 >> 2) {
            getTableEtiquetas().getFonteDados().remove(getTableEtiquetas().getSelectedRow());
            getTableEtiquetas().fireTableDataChanged();
            calculaQuantidadeTotal();
        }
        limpaCamposItem();
    }

    /**
     * Three-column table backed by its own list (getFonteDados), which addItem, excluir and
     * calculaQuantidadeTotal read and change directly; the third column uses a BigDecimal
     * renderer.
     */
    UnicoTable<ItemRepesagem> getTableEtiquetas() {
        if (tableEtiquetas == null) {
            UnicoTableModelTwoColuna colunas[] = new UnicoTableModelTwoColuna[-(-3)];
            colunas[3 & 4] = new UnicoTableModelTwoColuna(WrapLayout.IIiiIiiiiIIii(""), "", 0x29ff & 0x5696); //$NON-NLS-1$ //$NON-NLS-2$
            colunas[3 & 5] = new UnicoTableModelTwoColuna(FilialItem.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), 0x6f & 0x1f); //$NON-NLS-1$ //$NON-NLS-2$
            colunas[-(-2)] = new UnicoTableModelTwoColuna("", FilialItem.IIiiIiiiiIIii(""), 0x66 & 0x7d, new BigDecimalCellRenderer()); //$NON-NLS-1$ //$NON-NLS-2$
            tableEtiquetas = new UnicoTable<>(Arrays.asList(colunas));
        }
        return tableEtiquetas;
    }

    /**
     * Returns the entry-row form built in addPanelAdicional, not the outer form created in
     * initComponents.
     */
    public UnicoForm getForm() {
        return formBase;
    }

    UnicoTableBotoesPanel getPainelBotoes() {
        return painelBotoes;
    }

    /**
     * Lazily builds the product prompt with product search turned off. Products reach it through
     * typed or scanned codes, and the listeners below validate the choice and may add a row at
     * once.
     */
    public UnicoPromptTextFieldProduto getTxtProduto() {
        if (txtProduto == null) {
            txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO, 3 >> 1 != 0, 3 >> 1 != 0, TipoEmbalagem.VENDA);
            txtProduto.setValidaComponenteAoGravar(5 >> 3 != 0);
            // Passes false: the user cannot leave the field with Enter or Tab while its value is
            // invalid.
            txtProduto.setPermiteSairCampoComEnterTabQuandoInvalido((3 & 4) != 0);

            txtProduto.getTextDisplay().getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(final DocumentEvent e) {
                    // Only insertions update the captured code; deletions leave the previous text
                    // in codigoInformado.
                    codigoInformado = txtProduto.getText();
                }

                @Override
                public void removeUpdate(final DocumentEvent e) {
                    // Nada a fazer
                }

                @Override
                public void changedUpdate(final DocumentEvent e) {
                    // Nada a fazer
                }
            });

            // Runs for each chosen product: checks it against idProduto, blocks inactive products
            // unless a filial property allows them, loads its units and packagings into the combo,
            // then auto-adds a row when the product has a positive weight.
            txtProduto.addPromptListener(produto -> {
                if (produto != null) {
                    // A product other than the one being re-weighed shows a message, clears the
                    // field and returns focus to it.
                    if (!produto.getId().equals(ViewRepesagem.this.idProduto)) {
                        MensagemSistema.showMensagemInformacao(WrapLayout.IIiiIiiiiIIii(""),
                            FilialItem.IIiiIiiiiIIii("")); //$NON-NLS-1$
                        getTxtProduto().setValor((Long) null);
                        UtilDesktop.setFocoNoComponente(getTxtProduto());
                    }

                    // Inactive products are refused with a user-facing exception unless the filial
                    // property is enabled.
                    if (produto.isInativo() && !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x5f & 0x7b)) {
                        throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii("")); //$NON-NLS-1$
                    }

                    Long idEmbalagem = null;
                    if (getTxtProduto().getEmbalagem() != null) {
                        idEmbalagem = getTxtProduto().getEmbalagem().getId();
                    }
                    // The combo is filled for the chosen product and the packaging already picked
                    // in the prompt, if any.
                    getComboUnidadeMedida().setIdProduto(produto.getId(), idEmbalagem, new TipoEmbalagem[5 >> 3]);

                    // Quantity decimals follow the unit now selected in the combo.
                    ajustarDecimaisQuantidade();
                    if (!Util.bigDecimalNullOrZero(getTxtProduto().getPrecoUnitario()) && PropriedadeRN.getInstance()
                        .getPropriedadeString(Contexto.getInstance().getFilial(), 0x1bdb & 0x656f).equals("")) { //$NON-NLS-1$
                        MensagemSistema.showMensagemInformacao(WrapLayout.IIiiIiiiiIIii(""),
                            FilialItem.IIiiIiiiiIIii("")); //$NON-NLS-1$
                    }
                    // A positive product weight fills the quantity and adds the row via the weight
                    // path (addItem with true), so scanning such a product needs no further input.
                    if (getTxtProduto().getPeso().compareTo(BigDecimal.ZERO) > 0) {
                        getTxtQuantidade().setValor(getTxtProduto().getPeso());
                        addItem(3 >> 1 != 0);

                        UtilDesktop.setFocoNoComponente(getTxtProduto());
                    }
                }
            });

            txtProduto.desabilitarPesquisaProduto();
        }
        return txtProduto;
    }

    /**
     * Unit/packaging combo limited to sale packagings; its overridden setEnabled also toggles
     * focusability, so focus traversal skips it while disabled.
     */
    public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedida() {
        if (comboUnidadeMedida == null) {
            comboUnidadeMedida = new UnicoUnidadeMedidaEmbalagemComboBox() {
                @Override
                public void setEnabled(boolean enabled) {
                    super.setEnabled(enabled);
                    setFocusable(enabled);
                }
            };
            comboUnidadeMedida.setEnabled((2 ^ 3) != 0);
            comboUnidadeMedida.setTipoEmbalagem(TipoEmbalagem.VENDA);
            comboUnidadeMedida.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(final FocusEvent e) {
                    // Temporary focus losses, such as switching windows, do not change the
                    // quantity decimals.
                    if (!Util.isTemporary(e)) {
                        ajustarDecimaisQuantidade();
                    }
                }
            });
        }
        return comboUnidadeMedida;
    }

    /**
     * Sets the quantity field's decimal places from the unit selected in the combo; called when a
     * product is chosen, when idProduto is set and when the combo loses focus.
     */
    final void ajustarDecimaisQuantidade() {
        int casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(getComboUnidadeMedida().getIdUnidadeMedida());
        getTxtQuantidade().setCasasDecimais(casasDecimais);
    }

    public UnicoNumberField getTxtPesoTotal() {
        if (txtPesoTotal == null) {
            txtPesoTotal = new UnicoNumberField("", WrapLayout.IIiiIiiiiIIii("")); //$NON-NLS-1$ //$NON-NLS-2$
            // Passes false: the total is display-only and written only by calculaQuantidadeTotal.
            txtPesoTotal.setEnabled((3 ^ 3) != 0);
        }
        return txtPesoTotal;
    }

    public UnicoNumberField getTxtPesoOriginal() {
        if (txtPesoOriginal == null) {
            txtPesoOriginal = new UnicoNumberField("", FilialItem.IIiiIiiiiIIii("")); //$NON-NLS-1$ //$NON-NLS-2$
            // Passes false: the original weight is display-only and set through setPesoOriginal.
            txtPesoOriginal.setEnabled(5 >> 3 != 0);
        }
        return txtPesoOriginal;
    }

    /**
     * Builds a new form each time it is called; its two weight fields and two unit labels are
     * shared lazy instances.
     */
    public UnicoForm getFormTotalGeral() {
        UnicoForm painelForm = new UnicoForm();
        painelForm.setMargem(2 ^ 3, -(-2), 5 >> 3, 0xf & 0x7a);

        painelForm.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getTxtPesoOriginal(), 0x71 & 0x1f, 3 >> 2 != 0, 3 >> 2 != 0); //$NON-NLS-1$ //$NON-NLS-2$
        painelForm.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), null, getLabelProduto(), 0x6e & 0x57, (3 ^ 3) != 0, (3 ^ 3) != 0); //$NON-NLS-1$

        painelForm.setAlignmentLabel(1 ^ 3);

        painelForm.addFormComponente(FilialItem.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), getTxtPesoTotal(), 0x55 & 0x3b, (3 & 4) != 0, (3 & 4) != 0); //$NON-NLS-1$ //$NON-NLS-2$
        painelForm.addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, getLabelProduto2(), 0x3c & 0x7f, 3 >> 2 != 0, (2 ^ 3) != 0); //$NON-NLS-1$

        return painelForm;
    }

    public BigDecimal getPesoOriginal() {
        return pesoOriginal;
    }

    /**
     * Stores the value and shows it in the read-only original-weight field.
     */
    public void setPesoOriginal(BigDecimal pesoOriginal) {
        this.pesoOriginal = pesoOriginal;
        getTxtPesoOriginal().setValor(pesoOriginal);
    }

    public Long getIdProduto() {
        return idProduto;
    }

    /**
     * Loads the combo with this product's units, using a fixed packaging id and an empty
     * packaging-type array, then adjusts the quantity decimals to the selected unit.
     */
    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;

        getComboUnidadeMedida().setIdProduto(idProduto, Long.valueOf(5 >> 3), new TipoEmbalagem[2 & 5]);
        ajustarDecimaisQuantidade();
    }

    public UnicoLabel getLabelProduto() {
        if (labelProduto == null) {
            labelProduto = new UnicoLabel(""); //$NON-NLS-1$
        }
        return labelProduto;
    }

    public UnicoLabel getLabelProduto2() {
        if (labelProduto2 == null) {
            labelProduto2 = new UnicoLabel(""); //$NON-NLS-1$
        }
        return labelProduto2;
    }

    /**
     * Resolves the unit from the system cache, shows its code in both unit labels (blank when the
     * id is null) and applies its decimal places to both weight fields.
     */
    public void setIdUnidadeMedidaOriginal(Long idUnidadeMedida) {
        unidadeMedidaOriginal = CacheSistema.getInstance().getUnidadeMedida(idUnidadeMedida);
        String codigo = ""; //$NON-NLS-1$
        if (idUnidadeMedida != null) {
            codigo = unidadeMedidaOriginal.getCodigo();
        }
        getLabelProduto().setText(codigo);
        getLabelProduto2().setText(codigo);
        getTxtPesoTotal().setCasasDecimais(unidadeMedidaOriginal.getCasasdecimais());
        getTxtPesoOriginal().setCasasDecimais(unidadeMedidaOriginal.getCasasdecimais());
    }

    /**
     * Looks up the packaging whose factor calculaQuantidadeTotal divides by.
     */
    public void setIdEmbalagemOriginal(Long idEmbalagemOriginal) {
        embalagemOriginal = EmbalagemRN.getInstance().buscarPorId(idEmbalagemOriginal);
    }

    public BigDecimal getPesoConferido() {
        return pesoConferido;
    }

    /**
     * Written by calculaQuantidadeTotal after each add or delete; callers read the result through
     * getPesoConferido.
     */
    public void setPesoConferido(BigDecimal pesoConferido) {
        this.pesoConferido = pesoConferido;
    }

}
