/*
 * A Swing form for editing a transfer request: a header (requested branch, user, issue date,
 * notes) and a table of requested products that the user fills through an inline product editor.
 * Picking a product in the prompt calls carregaItem, which prepares the pending item in
 * itemRequisicao and the unit and quantity fields; the OK button runs addItemRequisicao, which
 * validates, copies the field values into the item, optionally opens the variation grid, and then
 * appends or replaces a row. The pair idItem and itemRequisicao is the shared editing state:
 * idItem -1 means a new item, any other value is the row index being edited, and limpaCamposItem
 * resets both after every save, delete or include action. Existing items are loaded with
 * carregaItensRequisicaoTransferencia, can be imported from a data collector, and can be printed
 * as separator-joined text lines through getImpressao.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferencia;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoQuantidadeField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.edi.ww.JanelaImportaDadosColetor;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.view.JanelaDetalheCampo;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import evdemex.view.ImplantarHashPafNfce;

public class RequisicaoTransferenciaView extends UnicoFormPanel<RequisicaoTransferencia> {

    public static final long serialVersionUID = 1L;
    /**
     * Row index in the table's data list of the item being edited; -1 means the editor is
     * preparing a new item, which addItemRequisicao appends instead of replacing.
     */
    private int idItem = -1;
    /**
     * Item currently being prepared in the editor; stays null until a product is picked, and
     * addItemRequisicao refuses to save while it is null.
     */
    private RequisicaoTransferenciaItem itemRequisicao;
    private UnicoDateField editDataEmissao;
    private UnicoAutoCompletionComboBox comboUsuario;
    private UnicoAutoCompletionComboBox comboFilialRequisitada;
    private UnicoTextArea textAreaObservacao;
    /**
     * Package-private, unlike the other components, so it is reachable from the same package
     * without the getter.
     */
    UnicoTable<RequisicaoTransferenciaItem> tableItens;
    private UnicoPromptTextFieldProduto editProduto;
    private UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedida;
    private UnicoNumberField editFatorConversao;
    private UnicoQuantidadeField editQuantidade;
    private UnicoButton botaoIncluir;
    private UnicoButton botaoAlterar;
    private UnicoButton botaoExcluir;
    private UnicoButton botaoOkProduto;
    /**
     * Transient, so it is not serialized; getListenerImportacaoColetor recreates it lazily
     * whenever it is null.
     */
    private transient ActionListener listenerImportacaoColetor;
    private UnicoTextField txtInformacaoAdicionalProduto;
    private UnicoButton botaoDetalhe;
    /**
     * Read from a branch property at the start of initComponents and decides whether the extra
     * information field and its detail button are added to the product editor.
     */
    private boolean informacaoAdicionalProduto;
    /**
     * Passed to the user combo's loader when that combo fills its list, so changing it only
     * matters before the list is loaded.
     */
    private boolean mostrarInativos;

    /**
     * Builds the layout, makes the requested-branch combo the default component, and sets the
     * issue date to today.
     */
    public RequisicaoTransferenciaView() {
        initComponents();
        setComponentDefault(getComboFilialRequisitada());
        // The date is set later on the Swing event thread, after the constructor has returned,
        // rather than during construction.
        SwingUtilities.invokeLater(() -> {
            getEditDataEmissao().setValor(DataHoraFactory.getData());
        });
    }

    public void initComponents() {
        // This runs before any component is created, because the flag read here is checked further
        // down to decide which product-editor fields exist.
        setInformacaoAdicionalProduto(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 37));
        // Painel dos componentes
        UnicoFormPanel panelTop = new UnicoFormPanel(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""));

        UnicoForm fom = new UnicoForm();
        panelTop.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), fom, true);

        fom.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getComboFilialRequisitada(), 50, true);
        fom.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getComboUsuario(), 50, true);
        fom.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getEditDataEmissao(), 20, true);

        fom = new UnicoForm();
        panelTop.addNovaTab(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        panelTop.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), fom, true);
        fom.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTextAreaObservacao(), 105, 4, true);

        this.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), panelTop, true);

        UnicoFormPanel panelCenter = new UnicoFormPanel();
        panelCenter.setTitulo(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

        UnicoForm panelProduto = new UnicoForm(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));

        // Painel da tabela de itens
        UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
        panelTable.setTitulo("");

        //Painel Produto
        panelProduto.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getEditProduto(), 15, false, false, false);
        panelProduto.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getEditProduto().getTextDisplay(), 35, false, false, false);
        panelProduto.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getComboUnidadeMedida(), 12, false, false);
        // The conversion factor field is only laid out when packaging is active in the system,
        // matching the optional packaging column added in getColunasTable.
        if (EmbalagemRN.getInstance().isEmbalagemAtivaSistema()) {
            panelProduto.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getEditFatorConversao(), 10, false, false);
        }
        panelProduto.addFormComponente("", ImplantarHashPafNfce.IIiiIiiiiIIii(""), getEditQuantidade(), 18, false, false, false);
        // The extra information field and its detail button are only placed when the branch
        // property read above is true; changing the flag afterwards does not add or remove them.
        if (isInformacaoAdicionalProduto()) {
            panelProduto.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtInformacaoAdicionalProduto(), 20, false, false);
            panelProduto.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), null, getBotaoDetalhe(), 3, false, false);
        }
        panelProduto.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), getBotaoOkProduto(), null, 10, true);

        panelTable.setTable(getTableItens());
        panelTable.addBotao(getBotaoIncluir());
        panelTable.addBotao(getBotaoAlterar());
        panelTable.addBotao(getBotaoExcluir());
        // With variations active the table is given more width, because getColunasTable adds a
        // 307-wide variation column in that case.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO)) {
            panelTable.setPreferredSize(new Dimension(1024, 250));
        } else {
            panelTable.setPreferredSize(new Dimension(713, 250));
        }

        panelCenter.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), panelProduto, true);
        panelCenter.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), panelTable, true);

        this.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), panelCenter, true);

        // F2 runs the include action, which just clears the item editor; F3 loads the selected row
        // for editing and F4 removes the selected rows.
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0, getBotaoIncluir().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0, getBotaoAlterar().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0, getBotaoExcluir().getActionPerformed());
        // F5 imports from the data collector only when that feature is active; otherwise the key
        // is left unbound here.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMPORTAR_COLETOR_DADOS)) {
            Janela.configuraTeclaAtalho(this, KeyEvent.VK_F5, 0, getListenerImportacaoColetor());
        }
    }

    /**
     * Clears any half-edited item each time the form is shown, so a reopened form starts in
     * new-item mode with focus on the product field.
     */
    @Override
    public void eventoMostraFormPanel(Janela pai) {
        super.eventoMostraFormPanel(pai);
        limpaCamposItem();
    }

    /**
     * Lazily built, required combo of users that defaults to the logged-in user; its list comes
     * from UsuarioRN with the current mostrarInativos value at the time the list is loaded.
     */
    protected UnicoAutoCompletionComboBox getComboUsuario() {
        if (comboUsuario == null) {
            comboUsuario = new UnicoAutoCompletionComboBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""), 21);
            comboUsuario.setRegraNegocio(UsuarioRN.getInstance());
            comboUsuario.setObrigatorio(true);
            comboUsuario.setValorDefault(Contexto.getInstance().getUsuario().getId());
            comboUsuario.setCarregarComboboxListener(() -> UsuarioRN.getInstance().getComboUsuarios(mostrarInativos));
        }
        return comboUsuario;
    }

    /**
     * Lazily built, required combo of branches backed by FilialRN; it is the form's default
     * component.
     */
    protected UnicoAutoCompletionComboBox getComboFilialRequisitada() {
        if (comboFilialRequisitada == null) {
            comboFilialRequisitada = new UnicoAutoCompletionComboBox(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), null);
            comboFilialRequisitada.setRegraNegocio(FilialRN.getInstance());
            comboFilialRequisitada.setObrigatorio(true);
        }
        return comboFilialRequisitada;
    }

    protected UnicoDateField getEditDataEmissao() {
        if (editDataEmissao == null) {
            editDataEmissao = new UnicoDateField(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            editDataEmissao.setObrigatorio(true);
        }
        return editDataEmissao;
    }

    /**
     * Lazily built unit/packaging combo for purchase packaging, created disabled; its item
     * listener keeps the quantity precision and the conversion factor in step with the selection.
     */
    private UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedida() {
        if (this.comboUnidadeMedida == null) {
            this.comboUnidadeMedida = new UnicoUnidadeMedidaEmbalagemComboBox();
            this.comboUnidadeMedida.setEnabled(false);
            this.comboUnidadeMedida.setTipoEmbalagem(TipoEmbalagem.COMPRA);
            this.comboUnidadeMedida.addItemListener(event -> {
                // The quantity field always takes the decimal places of the selected unit, even
                // when the rest of the listener returns early.
                int casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(getComboUnidadeMedida().getIdUnidadeMedida());
                getEditQuantidade().setCasasDecimais(casasDecimais);
                // The factor is only touched when packaging is active, a product is chosen and an
                // item is being prepared; selection changes made while the editor is being cleared
                // stop here.
                if (!EmbalagemRN.getInstance().isEmbalagemAtivaSistema()
                        || getEditProduto().getValor() == null
                        || itemRequisicao == null) {
                    return;
                }
                Long idEmbalagem = comboUnidadeMedida.getValorLong();
                // No packaging selected means the product's own unit, so the factor goes back to
                // its default of 1.
                if (idEmbalagem == null) {
                    getEditFatorConversao().aplicaValorDefault();
                    return;
                }
                Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(idEmbalagem);
                // A packaging id that no longer resolves also falls back to the default factor
                // instead of keeping the previous one.
                if (embalagem != null) {
                    getEditFatorConversao().setValor(embalagem.getFatorConversao());
                } else {
                    getEditFatorConversao().aplicaValorDefault();
                }
            });
        }
        return comboUnidadeMedida;
    }

    /**
     * Lazily built, disabled field for the packaging conversion factor, whose default of
     * BigDecimal.ONE is what aplicaValorDefault restores.
     */
    private UnicoNumberField getEditFatorConversao() {
        if (editFatorConversao == null) {
            editFatorConversao = new UnicoNumberField("", ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            editFatorConversao.setComportamentoAtual(1);
            editFatorConversao.setValorDefault(BigDecimal.ONE);
            editFatorConversao.setEnabled(false);
        }
        return editFatorConversao;
    }

    /**
     * Lazily built required product prompt; the user cannot leave it with Enter or Tab while its
     * value is invalid.
     */
    private UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            editProduto.setValidaComponenteAoGravar(false);
            editProduto.setObrigatorio(true);
            editProduto.setPermiteSairCampoComEnterTabQuandoInvalido(false);
            // Runs when the prompt returns a product; a null result leaves the current item
            // untouched.
            editProduto.addPromptListener(ret -> {
                Produto produto = (Produto) ret;
                if (produto != null) {
                    // An inactive product is rejected unless branch property 91 is true; the
                    // thrown exception stops carregaItem from running for that product.
                    if (produto.isInativo() && !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 91)) {
                        throw new UnicoMensagemUsuarioException(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
                    }
                    carregaItem(produto);
                }
            });
        }
        return editProduto;
    }

    private UnicoQuantidadeField getEditQuantidade() {
        if (editQuantidade == null) {
            editQuantidade = new UnicoQuantidadeField("", ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
        return editQuantidade;
    }

    /**
     * Lazily built free-text field limited to 500 characters, stored on the item as its additional
     * information when the item is saved.
     */
    private UnicoTextField getTxtInformacaoAdicionalProduto() {
        if (txtInformacaoAdicionalProduto == null) {
            txtInformacaoAdicionalProduto = new UnicoTextField(500, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")) {
                // Mantem o botao de detalhe visivel/ativo junto com o campo
                @Override
                public void setVisible(boolean aFlag) {
                    super.setVisible(aFlag);
                    getBotaoDetalhe().setVisible(aFlag);
                }

                @Override
                public void setEnabled(boolean aFlag) {
                    super.setEnabled(aFlag);
                    getBotaoDetalhe().setEnabled(aFlag);
                }
            };
        }
        return txtInformacaoAdicionalProduto;
    }

    /**
     * Lazily built item table; its data list is the single source that the add, edit, remove,
     * import and print methods read and change.
     */
    protected UnicoTable<RequisicaoTransferenciaItem> getTableItens() {
        if (tableItens == null) {
            tableItens = new UnicoTable<RequisicaoTransferenciaItem>(getColunasTable()) {
                // exibe as quantidades com as casas decimais da unidade de medida do item
                @Override
                public TableCellRenderer getCellRenderer(int row, int column) {
                    TableCellRenderer cellRenderer = super.getCellRenderer(row, column);
                    String[] fields = {"quantidade", ImplantarHashPafNfce.IIiiIiiiiIIii("")};
                    List<String> fieldsList = Arrays.asList(fields);
                    // The item is fetched for every cell, but only the quantity-type columns get a
                    // renderer built from that item's unit decimal places.
                    RequisicaoTransferenciaItem transferenciaItem = getObjeto(row);
                    if (fieldsList.contains(tableItens.getColumnModel().getColumn(column).getIdentifier())) {
                        cellRenderer = new BigDecimalCellRenderer(0, transferenciaItem.getDecimaisUnidadeMedida());
                    }
                    return cellRenderer;
                }
            };
            // With variations active, column auto-resize is switched off (0 is
            // JTable.AUTO_RESIZE_OFF), so the columns keep the widths set in getColunasTable.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO)) {
                tableItens.setAutoResizeMode(0);
            }
            tableItens.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    // A double click on a row loads it into the editor, the same as the alter
                    // button or F3.
                    if (e.getClickCount() == 2) {
                        carregaItemRequisicaoParaAlterar();
                    }
                }
            });
        }
        return tableItens;
    }

    /**
     * Builds the column definitions in display order: three fixed columns, an optional packaging
     * column, another fixed column and an optional variation column, giving 4 to 6 columns
     * depending on the two checks.
     */
    private List<UnicoTableModelTwoColuna> getColunasTable() {
        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<>();
        listaColunas.add(new UnicoTableModelTwoColuna(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 80));
        listaColunas.add(new UnicoTableModelTwoColuna("", ImplantarHashPafNfce.IIiiIiiiiIIii(""), 400));
        listaColunas.add(new UnicoTableModelTwoColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), 40));
        if (EmbalagemRN.getInstance().isEmbalagemAtivaSistema()) {
            listaColunas.add(new UnicoTableModelTwoColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), 70));
        }
        listaColunas.add(new UnicoTableModelTwoColuna("", ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 70));
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO)) {
            listaColunas.add(new UnicoTableModelTwoColuna(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 307));
        }
        return listaColunas;
    }

    /**
     * The include button only resets the editor to new-item mode; rows are actually added by the
     * OK button.
     */
    private UnicoButton getBotaoIncluir() {
        if (botaoIncluir == null) {
            botaoIncluir = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluir.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            botaoIncluir.addActionListener(event -> limpaCamposItem());
        }
        return botaoIncluir;
    }

    private UnicoButton getBotaoAlterar() {
        if (botaoAlterar == null) {
            botaoAlterar = new UnicoButton(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterar.setNomeAcao(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            botaoAlterar.addActionListener(event -> carregaItemRequisicaoParaAlterar());
        }
        return botaoAlterar;
    }

    private UnicoButton getBotaoExcluir() {
        if (botaoExcluir == null) {
            botaoExcluir = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluir.setNomeAcao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            botaoExcluir.addActionListener(event -> removeItemRequisicaoCompra());
        }
        return botaoExcluir;
    }

    /**
     * The OK button saves the editor's item into the table through addItemRequisicao.
     */
    private UnicoButton getBotaoOkProduto() {
        if (botaoOkProduto == null) {
            botaoOkProduto = new UnicoButton(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkProduto.addActionListener(event -> addItemRequisicao());
        }
        return botaoOkProduto;
    }

    /**
     * Non-focusable button that opens a larger editor for the extra information text and writes
     * the edited text back only when that window is confirmed.
     */
    final UnicoButton getBotaoDetalhe() {
        if (botaoDetalhe == null) {
            botaoDetalhe = new UnicoButton(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            botaoDetalhe.setFocusable(false);
            botaoDetalhe.addActionListener(event -> {
                JanelaDetalheCampo detalhe = new JanelaDetalheCampo(getTxtInformacaoAdicionalProduto().getText(), 500);
                detalhe.setVisible(true);
                if (detalhe.isOk()) {
                    getTxtInformacaoAdicionalProduto().setText(detalhe.getTextoDetalhe());
                }
            });
        }
        return botaoDetalhe;
    }

    protected UnicoTextArea getTextAreaObservacao() {
        if (textAreaObservacao == null) {
            textAreaObservacao = new UnicoTextArea(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
        return textAreaObservacao;
    }

    /**
     * Returns the table's live data list, so changes to the returned list change the table's rows.
     */
    protected List<RequisicaoTransferenciaItem> getItens() {
        return getTableItens().getFonteDados();
    }

    /**
     * Prepares the editor for a chosen product: quantity precision and weighing mode from the
     * product's unit, the unit combo loaded with the product's packagings, and itemRequisicao
     * pointed at the row being edited or at a new item.
     */
    private void carregaItem(Produto produto) {
        if (produto != null) {
            getEditQuantidade().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()));
            getEditQuantidade().setPesavel(produto.isPesavel());

            // Passing null as packaging loads the product's choices without preselecting one.
            getComboUnidadeMedida().setIdProduto(produto.getId(), null);

            // In edit mode (idItem set by carregaItemRequisicaoParaAlterar) the item is the object
            // already in the table's list at that index, not a new one.
            if (idItem > -1) {
                itemRequisicao = getTableItens().getFonteDados().get(this.idItem);
            } else {
                itemRequisicao = new RequisicaoTransferenciaItem();
            }
            itemRequisicao.setIdProduto(produto.getId());
            itemRequisicao.setProduto(produto.getCodigo());
            // Recomputes the variation description from the item's current variation string, which
            // is still empty for a brand-new item.
            itemRequisicao.setDescricaoVariacoes(VariacaoRN.getInstance().getDescricaoPorVariacoesQuantidade(itemRequisicao.getIdProduto(), itemRequisicao.getVariacoes()));

            // Focus moves to the unit combo when it is enabled, otherwise straight to the quantity
            // so the user can type it.
            if (getComboUnidadeMedida().isEnabled()) {
                getComboUnidadeMedida().setEnabled(true);
                getComboUnidadeMedida().requestFocus();
                UtilDesktop.setFocoNoComponente(getComboUnidadeMedida());
            } else {
                UtilDesktop.setFocoNoComponente(getEditQuantidade());
            }
        }
    }

    /**
     * Replaces the table contents with the stored items of the given request; a null id or a null
     * result from the lookup leaves itens null, and that null is set as the table's data source.
     */
    public void carregaItensRequisicaoTransferencia(Long idRequisicaoTransferencia) throws UnicoMensagemUsuarioException {
        List<RequisicaoTransferenciaItem> itens = null;
        if ((idRequisicaoTransferencia != null) && ((itens = RequisicaoTransferenciaItemRN.getInstance().buscarListaPorIdRequisicaoTransferencia(Contexto.getInstance().getSessao(), idRequisicaoTransferencia, false)) != null)) {
            for (RequisicaoTransferenciaItem itemRequisicaoTransferencia : itens) {
                Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(itemRequisicaoTransferencia.getIdUnidadeMedida());
                // Quantities are rounded to the unit's decimal places with HALF_EVEN, so 2.345
                // with two decimals becomes 2.34 and 2.3456 becomes 2.35; items whose unit is not
                // found keep their stored scale.
                if (unidadeMedida != null) {
                    itemRequisicaoTransferencia.setQuantidade(itemRequisicaoTransferencia.getQuantidade().setScale(
                            unidadeMedida.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN));
                }
                // A stored variation description is kept; it is only rebuilt from the variation
                // string when empty.
                if (Util.stringNullOrEmpty(itemRequisicaoTransferencia.getDescricaoVariacoes())) {
                    itemRequisicaoTransferencia.setDescricaoVariacoes(VariacaoRN.getInstance().getDescricaoPorVariacoesQuantidade(itemRequisicaoTransferencia.getIdProduto(), itemRequisicaoTransferencia.getVariacoes()));
                }
            }
        }
        getTableItens().setFonteDados(itens);
        getTableItens().fireTableDataChanged();
    }

    /**
     * Validates the editor and saves itemRequisicao into the table, in this order: item prepared,
     * product chosen, quantity above zero, quantity field valid, product not already on another
     * row; each failed check refocuses a field and returns without saving.
     */
    private void addItemRequisicao() {
        if (itemRequisicao == null) {
            getEditProduto().requestFocusInWindow();
            return;
        }

        if (getEditProduto().getValor() == null) {
            getEditProduto().requestFocus();
            return;
        }

        if (getEditQuantidade().getValor().compareTo(BigDecimal.ZERO) <= 0) {
            MensagemSistema.showMensagemAtencao(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            getEditQuantidade().requestFocus();
            return;
        }

        if (!getEditQuantidade().validar()) {
            getEditQuantidade().requestFocus();
            return;
        }

        // Passing idItem lets the row being edited keep its own product while still blocking the
        // same product on any other row.
        if (existeProduto(this.itemRequisicao.getIdProduto(), this.idItem)) {
            MensagemSistema.showMensagemAtencao(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                    ImplantarHashPafNfce.IIiiIiiiiIIii("") + itemRequisicao.getProduto() + ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            UtilDesktop.setFocoNoComponente(getEditProduto());
            return;
        }

        // Default of 3 decimal places, used when the selected unit cannot be found.
        int casasDecimais = 3;
        Unidademedida unidadeMedida;
        itemRequisicao.setIdUnidadeMedida(getComboUnidadeMedida().getIdUnidadeMedida());
        // The packaging id is the combo's value; it is null when the product's own unit is
        // selected.
        itemRequisicao.setIdEmbalagem(getComboUnidadeMedida().getValorLong());
        itemRequisicao.setFatorConversao(getEditFatorConversao().getValor());
        itemRequisicao.setQuantidade(itemRequisicao.getQuantidade().setScale(
                UnidademedidaRN.getInstance().getCasasDecimais(itemRequisicao.getIdUnidadeMedida()), RoundingMode.HALF_DOWN));
        itemRequisicao.setDescricao(getEditProduto().getValor().getNome());
        unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(itemRequisicao.getIdUnidadeMedida());
        if (unidadeMedida != null) {
            casasDecimais = unidadeMedida.getCasasdecimais();
            itemRequisicao.setUnidadeMedida(unidadeMedida.getCodigo());
            itemRequisicao.setDecimaisUnidadeMedida(unidadeMedida.getCasasdecimais());
        }
        // The quantity typed by the user is rounded with HALF_EVEN to the unit's decimals, so 2.5
        // with a 0-decimal unit becomes 2 and 1.23456 with the default 3 becomes 1.235.
        itemRequisicao.setQuantidade(editQuantidade.getValor().setScale(casasDecimais, RoundingMode.HALF_EVEN));
        itemRequisicao.setInformacaoAdicional(getTxtInformacaoAdicionalProduto().getText());

        // The variation grid only opens for products that have variations and have them active,
        // and stock is not checked there.
        if ((VariacaoRN.getInstance().isVariacao(itemRequisicao.getIdProduto())) && (VariacaoRN.getInstance().isVariacaoAtiva(
                itemRequisicao.getIdProduto()))) {
            // The grid receives the quantity as an int, so a fractional amount such as 2.7 is
            // passed as 2.
            GradeManager gradeManager = new GradeManager(itemRequisicao.getIdProduto(), itemRequisicao.getQuantidade().intValue(), false);
            // When editing, the item's existing variation string is preloaded into the grid.
            if (!Util.stringNullOrEmpty(itemRequisicao.getVariacoes())) {
                gradeManager.setVariacoes(itemRequisicao.getVariacoes());
            }
            gradeManager.setVerificarEstoque(false);
            gradeManager.setVisible(true);
            // Cancelling the grid abandons the save but keeps the editor contents, so the user can
            // fix the quantity and press OK again.
            if (!gradeManager.isOk()) {
                UtilDesktop.setFocoNoComponente(this.getEditQuantidade());
                return;
            }
            itemRequisicao.setVariacoes(gradeManager.getStringVariacoes());
            itemRequisicao.setDescricaoVariacoes(VariacaoRN.getInstance().getDescricaoPorVariacoesQuantidade(itemRequisicao.getIdProduto(), itemRequisicao.getVariacoes()));
        }

        // idItem -1 appends a new row; any other value replaces the row at that index.
        if (this.idItem == -1) {
            getTableItens().getFonteDados().add(itemRequisicao);
        } else {
            getTableItens().getFonteDados().set(idItem, itemRequisicao);
        }

        getTableItens().fireTableDataChanged();
        // Clearing afterwards drops itemRequisicao, so the saved object is not changed by further
        // typing in the editor.
        limpaCamposItem();

    }

    /**
     * Returns true when any row other than idItemAtual already holds idProduto; with idItemAtual
     * -1 no index is skipped, so rows [A, B] make B a duplicate for a new item but not for an edit
     * of row 1.
     */
    private boolean existeProduto(Long idProduto, int idItemAtual) {
        List<RequisicaoTransferenciaItem> listaItens = getTableItens().getFonteDados();
        for (int i = 0; i < listaItens.size(); i++) {
            RequisicaoTransferenciaItem item = listaItens.get(i);
            if (item.getIdProduto() != null && item.getIdProduto().equals(idProduto) && idItemAtual != i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the editor to new-item mode: clears the editing state, the unit, factor, quantity,
     * product and extra text fields, then focuses the product prompt.
     */
    private void limpaCamposItem() {
        idItem = -1;
        // itemRequisicao is nulled before the unit combo is cleared, so the combo's listener
        // returns before touching the factor.
        itemRequisicao = null;
        getComboUnidadeMedida().setValor(null);
        getEditFatorConversao().aplicaValorDefault();
        getEditQuantidade().aplicaValorDefault();
        getEditProduto().setText(null);
        getEditProduto().getTextDisplay().setText(null);
        getTxtInformacaoAdicionalProduto().setText(null);
        getEditProduto().requestFocus();
    }

    /**
     * Loads the selected row into the editor for editing; with no selection nothing happens, and
     * idItem is set before carregaItem runs so that it works in edit mode for this row.
     */
    final void carregaItemRequisicaoParaAlterar() {
        if (getTableItens().getSelectedRow() > -1) {
            idItem = getTableItens().getSelectedRow();
            RequisicaoTransferenciaItem item = getTableItens().getFonteDados().get(idItem);
            // A null element in the list is reported instead of being edited, though idItem has
            // already been set to that row.
            if (item == null) {
                MensagemSistema.showMensagemAtencao(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("") + idItem + ImplantarHashPafNfce.IIiiIiiiiIIii(""));
                return;
            }
            itemRequisicao = RequisicaoTransferenciaItemRN.getInstance().clonar(item);
            RequisicaoTransferenciaView.this.carregaItem(ProdutoRN.getInstance().buscarPorId(itemRequisicao.getIdProduto()));

            // The field values are set after carregaItem so that the stored quantity, unit and
            // packaging override what carregaItem prepared from the product.
            getEditProduto().setValor(itemRequisicao.getIdProduto());
            getEditQuantidade().setValor(itemRequisicao.getQuantidade());
            getEditQuantidade().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(itemRequisicao.getIdUnidadeMedida()));
            getComboUnidadeMedida().setIdProduto(itemRequisicao.getIdProduto(), itemRequisicao.getIdEmbalagem());
            getEditFatorConversao().setValor(itemRequisicao.getFatorConversao());
            getTxtInformacaoAdicionalProduto().setText(itemRequisicao.getInformacaoAdicional());
        }
    }

    /**
     * Removes all selected rows; items are collected first and then removed by object, so removing
     * one does not shift the indexes of the others still to be read.
     */
    private void removeItemRequisicaoCompra() {
        List<RequisicaoTransferenciaItem> listaItens = new ArrayList<>();
        int[] linhas;
        if ((linhas = getTableItens().getSelectedRows()).length >= 1) {
            for (int i : linhas) {
                RequisicaoTransferenciaItem item = getTableItens().getFonteDados().get(i);
                if (item != null) {
                    listaItens.add(item);
                }
            }
            for (RequisicaoTransferenciaItem i : listaItens) {
                // List.remove(Object) removes the first element equal to each collected item.
                getTableItens().getFonteDados().remove(i);
            }

            getTableItens().fireTableDataChanged();
            // The editor is cleared because idItem could now point at a different row or past the
            // end of the list.
            limpaCamposItem();
        }
    }

    /**
     * Adds the table to the print output as text: one header line of column names and then one
     * line per row, with a separator between values and none after the last column.
     */
    @Override
    public JanelaTransacaoImpressao getImpressao() {
        JanelaTransacaoImpressao impressao = super.getImpressao();
        StringBuilder tituloBuffer = new StringBuilder();

        for (int i = 0; i < getTableItens().getColumnCount(); i++) {
            if (i < getTableItens().getColumnCount() - 1) {
                tituloBuffer.append(getTableItens().getColumnName(i)).append(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            } else {
                tituloBuffer.append(getTableItens().getColumnName(i));
            }
        }
        impressao.add("", tituloBuffer.toString());

        StringBuilder buffer = new StringBuilder();

        for (int i = 0; i < getTableItens().getRowCount(); i++) {
            for (int j = 0; j < getTableItens().getColumnCount(); j++) {
                if (j < getTableItens().getColumnCount() - 1) {
                    // StringBuilder.append writes a null cell value as the text "null".
                    buffer.append(getTableItens().getValueAt(i, j)).append(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
                } else {
                    buffer.append(getTableItens().getValueAt(i, j));
                }
            }
            impressao.add("", buffer.toString());
            // A new buffer per row keeps each printed line limited to its own row's values.
            buffer = new StringBuilder();
        }

        return impressao;
    }

    /**
     * Builds the F5 listener once and reuses it; it only calls importarDadosColetor.
     */
    protected ActionListener getListenerImportacaoColetor() {
        if (listenerImportacaoColetor == null) {
            listenerImportacaoColetor = event -> importarDadosColetor();
        }
        return listenerImportacaoColetor;
    }

    /**
     * Opens the collector import window and, only when it is confirmed, appends the returned items
     * to the table's list directly, not through addItemRequisicao.
     */
    public void importarDadosColetor() {
        JanelaImportaDadosColetor<RequisicaoTransferenciaItem> selecionarDados = new JanelaImportaDadosColetor<>(
                RequisicaoTransferenciaItem.class);
        selecionarDados.setVisible(true);

        if (selecionarDados.isOk()) {

            getTableItens().getFonteDados().addAll(selecionarDados.getItensRequisicaoTransferencia());
            getTableItens().fireTableDataChanged();
        }
    }

    public boolean isInformacaoAdicionalProduto() {
        return informacaoAdicionalProduto;
    }

    /**
     * Normally set by initComponents from the branch property; calling it later changes the
     * getter's result but not which fields were laid out.
     */
    public void setInformacaoAdicionalProduto(boolean informacaoAdicionalProduto) {
        this.informacaoAdicionalProduto = informacaoAdicionalProduto;
    }

    /**
     * Takes effect the next time the user combo loads its list, since the loader reads this field
     * when it runs.
     */
    public void setMostrarInativos(boolean mostrarInativos) {
        this.mostrarInativos = mostrarInativos;
    }
}
