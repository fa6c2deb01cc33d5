/*
 * Shows the items of one or more transfer requisitions in a sortable table with a checkbox column,
 * so the user can pick which items go forward and adjust the quantity to serve for each. Items are
 * loaded once, during construction, through the item business rule for every requisition id. A
 * double click or the change button copies the chosen row into the product and quantity fields,
 * and the confirm button writes the quantity back into that same item object, opening the
 * variation grid when the product has active variations. The static billing flag, set while the
 * title is built, changes the validation and, together with branch properties, whether the fiscal
 * operation header appears. On Ok, the selected items are checked for count and zero quantities
 * before the superclass is allowed to close.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.table.TableCellRenderer;

/**
 * Janela para seleção dos itens na tela de requisição de transferência
 */
public class JanelaSelecaoItensRequisicaoTransferencia extends UnicoDialog {
    private UnicoAutoCompletionComboBox comboOperacaoFiscal;
    private UnicoAutoCompletionComboBox comboOperacaoFiscalEntrada;
    /**
     * Static, so it is shared by every instance of this window; it holds the billing flag of the
     * most recently constructed one and is read by loading, layout, confirmation and Ok
     * validation.
     */
    private static boolean isFaturamento;
    private final List<Long> idsRequisicoes;
    /**
     * Item currently being edited, which is the same object held in the table's data source, so
     * setting its quantity changes the row directly. A null value means no row was picked, and
     * confirming then throws.
     */
    private RequisicaoTransferenciaItem itemAlterado;
    private UnicoPromptTextFieldProduto editProduto;
    private UnicoNumberField editQuantidadeAtender;
    private UnicoButton botaoOkProduto;
    /**
     * Package-private and built lazily by getTableItens; code in this class reaches it through the
     * getter so the renderer, header and mouse listener are always attached.
     */
    UnicoTable<RequisicaoTransferenciaItem> tableItens;
    private UnicoCheckboxTableHeader chkTableHeader;
    private UnicoButton botaoAlterarQuantidade;


    /**
     * The item list is loaded only after the superclass constructor has finished, which is why the
     * title helper has to record the billing flag on its own.
     */
    public JanelaSelecaoItensRequisicaoTransferencia(List<Long> ids, boolean faturamento) {
        super(getTituloJanela(faturamento));
        this.idsRequisicoes = ids;
        this.carregaItens();
    }

    /**
     * Writes the billing flag into the static field as a side effect, because an argument to
     * super(...) is the only code that can run before the superclass constructor. The returned
     * title differs only in its suffix: one text for billing and another otherwise.
     */
    private static String getTituloJanela(boolean faturamento) {
        isFaturamento = faturamento;
        return RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("") + ((faturamento) ? PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") : RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
    }

    /**
     * Concatenates the items of all requisitions into a single list in the order of the ids. With
     * a null or empty id list nothing is loaded and the table keeps no data source from this
     * method.
     */
    private void carregaItens() {
        if (!Util.listNullOrEmpty(this.idsRequisicoes)) {
            List<RequisicaoTransferenciaItem> itens = new ArrayList<>();
            for (Long idRequisicao : this.idsRequisicoes) {
                // Each id is fetched in its own try, so a failure on one requisition is reported
                // to the user and the loop carries on with the remaining ids. The items that did
                // load are still shown.
                try {
                    itens.addAll(RequisicaoTransferenciaItemRN.getInstance().buscarListaPorIdRequisicaoTransferencia(Contexto.getInstance().getSessao(), idRequisicao, isFaturamento));
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            }

            // The data source is replaced as a whole and the change event is fired so that the
            // view and its sorting are rebuilt from the new list.
            this.getTableItens().setFonteDados(itens);
            this.getTableItens().fireTableDataChanged();
        }
    }

    @Override
    protected JPanel criarContentPanel() {
        // Builds up to three stacked blocks: an optional fiscal operation header, the product and
        // quantity edit fields, and the item table with its button bar.
        UnicoFormPanel panel = new UnicoFormPanel<>();

        //campos de cabeçalho para faturamento
        if (isFaturamento && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 372)) {
            // The branch's boolean property 98 appends an extra suffix to the label of the first
            // combo and is also a precondition for the second combo.
            boolean multiplasEmpresas = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 98);
            UnicoForm formCabecalho = new UnicoForm(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            String titulo = PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + ((multiplasEmpresas) ? RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("") : "");
            formCabecalho.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), titulo, this.getComboOperacaoFiscal(), 50, false, true);

            // The entry-side combo is shown only when both property 98 and property 747 are on,
            // and it starts with the long value of property 889 preselected.
            if (multiplasEmpresas && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 747)) {
                formCabecalho.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), this.getComboOperacaoFiscalEntrada(), 50, false, true);
                this.getComboOperacaoFiscalEntrada().setValor(PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 889));

            }

            panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), formCabecalho, true);
            // The default value from property 361 is set after the combo has been placed in the
            // header form.
            this.getComboOperacaoFiscal().setValor(PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 361));
        }

        UnicoForm finformulario = new UnicoForm(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));

        //campos relativos a digitação do produto
        finformulario.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), this.getEditProduto(), 22, false, false);
        // Second cell of the product row: the text display that the prompt field fills in for the
        // chosen product.
        finformulario.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null, this.getEditProduto().getTextDisplay(), 50, false, true);
        finformulario.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), this.getEditQuantidadeAtender(), 15, false, false);
        // The confirm button sits on the same row as the quantity field, so the user types the
        // quantity and confirms without leaving it.
        finformulario.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), this.getBotaoOkProduto(), 15, true);

        // The button bar wraps the item table, and the change-quantity button is added there as an
        // extra action next to whatever the bar itself provides.
        UnicoTableBotoesPanel painelTb = new UnicoTableBotoesPanel();
        painelTb.setTable(this.getTableItens());
        painelTb.addBotao(this.getBotaoAlterarQuantidade());

        panel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), finformulario, true);
        panel.add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), painelTb, true);

        return panel;
    }

    /**
     * The product field is created disabled because the user does not type a product here;
     * alterarItem fills it from the chosen row and limparCampos resets it to 0.
     */
    public UnicoPromptTextFieldProduto getEditProduto() {
        if (this.editProduto == null) {
            this.editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            this.editProduto.setEnabled(false);
        }
        return this.editProduto;
    }

    public UnicoNumberField getEditQuantidadeAtender() {
        if (this.editQuantidadeAtender == null) {
            this.editQuantidadeAtender = new UnicoNumberField("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }
        return this.editQuantidadeAtender;
    }

    /**
     * Errors thrown while confirming are caught inside the listener and shown through the common
     * error handler, because an action listener cannot propagate checked exceptions.
     */
    public UnicoButton getBotaoOkProduto() {
        if (this.botaoOkProduto == null) {
            this.botaoOkProduto = new UnicoButton(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.botaoOkProduto.addActionListener(e -> {
                try {
                    this.confirmaDadosItem();
                } catch (UnicoMensagemUsuarioException e1) {
                    UnicoTratamentoExcecao.tratarErro(e1);
                }
            });
        }
        return this.botaoOkProduto;
    }

    /**
     * Applies the typed quantity to the item picked by alterarItem. It throws when no item was
     * picked. In billing mode a value of 0 or -1 is refused, while outside billing mode 0 is
     * accepted.
     */
    private void confirmaDadosItem() throws UnicoMensagemUsuarioException {

        if (this.itemAlterado != null) {
            if (isFaturamento && getEditQuantidadeAtender().getValor() != null
                && getEditQuantidadeAtender().getValor().compareTo(BigDecimal.ZERO) <= 0) {
                throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            }

            // The quantity is written before the variation grid opens, so the grid starts from it;
            // the grid receives the value truncated by intValue, so 2.7 becomes 2.
            itemAlterado.setQuantidadeAtenderAjustada(this.getEditQuantidadeAtender().getValor());
            if (VariacaoRN.getInstance().isVariacao(itemAlterado.getIdProduto()) && VariacaoRN.getInstance().isVariacaoAtiva(itemAlterado.getIdProduto())) {
                GradeManager janelaGrade = new GradeManager(itemAlterado.getIdProduto(), itemAlterado.getQuantidadeAtenderAjustada().intValue(), false);
                // Variations already recorded on the item are handed back to the grid, so that
                // reopening an item keeps the earlier distribution instead of starting empty.
                if (!Util.stringNullOrEmpty(itemAlterado.getVariacoes())) {
                    janelaGrade.setVariacoes(itemAlterado.getVariacoes());
                }
                // Stock is not checked in the grid here, and setVisible is expected to block until
                // the user closes it, since isOk is read right after.
                janelaGrade.setVerificarEstoque(false);
                janelaGrade.setVisible(true);
                // When the grid is cancelled, the new quantity stays on the item but the
                // variations keep their previous value; the fields are not cleared and focus
                // returns to the quantity field.
                if (!janelaGrade.isOk()) {
	                UtilDesktop.setFocoNoComponente(this.getEditQuantidadeAtender());
                    return;
                }
                itemAlterado.setVariacoes(janelaGrade.getStringVariacoes());
            }

            // Refreshes the table to show the changed row, then clears the fields and drops the
            // reference so a second confirm without a new pick throws.
            this.getTableItens().fireTableDataChanged();
            this.limparCampos();
        } else {
            throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }
    }

    public UnicoButton getBotaoAlterarQuantidade() {
        if (this.botaoAlterarQuantidade == null) {
            this.botaoAlterarQuantidade = new UnicoButton(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            this.botaoAlterarQuantidade.addActionListener(e -> this.alterarItem());
        }
        return this.botaoAlterarQuantidade;
    }

    /**
     * Picking a row always starts by clearing the previous pick, so if no row is selected the
     * fields keep their old values but confirming will throw.
     */
    final void alterarItem() {
        this.itemAlterado = null;

        int selectedRow = this.getTableItens().getSelectedRow();
        if (selectedRow > -1) {
            // Converts the view row into the model index, because the table can be sorted: with
            // the rows sorted, view row 0 may be item 3 of the data source.
            int row = this.getTableItens().getSortedRowAt(selectedRow);
            this.itemAlterado = (RequisicaoTransferenciaItem) this.getTableItens().getModelo().getFonteDados().get(row);
            this.getEditProduto().setValor(this.itemAlterado.getIdProduto());
            this.getEditQuantidadeAtender().setValor(this.itemAlterado.getQuantidadeAtenderAjustada());
            // Focus goes to the quantity field so the user can type the new value right away and
            // then confirm.
            this.getEditQuantidadeAtender().requestFocus();
        }
    }

    private void limparCampos() {
        this.itemAlterado = null;
        this.getEditProduto().setValor(0L);
        this.getEditQuantidadeAtender().setValor(BigDecimal.ZERO);
    }

    public UnicoTable<RequisicaoTransferenciaItem> getTableItens() {
        if (this.tableItens == null) {
            // The anonymous subclass picks a renderer cell by cell so that some columns show
            // numbers with the decimal places of each item's unit of measure.
            this.tableItens = new UnicoTable<RequisicaoTransferenciaItem>(this.getColunasItens()) {
                @Override
                public TableCellRenderer getCellRenderer(int row, int column) {

                    TableCellRenderer renderer = super.getCellRenderer(row, column);
                    // The list of column identifiers is rebuilt on every render call; only cells
                    // whose column identifier appears in it get the number renderer.
                    List<String> coluns = Arrays.asList("", AgendamentoUtil.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""),
                        AgendamentoUtil.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));

                    RequisicaoTransferenciaItem item = this.getObjeto(row);
                    if (coluns.contains(JanelaSelecaoItensRequisicaoTransferencia.this.tableItens.getColumnModel().getColumn(column).getIdentifier())) {
                        // A new renderer is created for each such cell with 0 as its first
                        // argument and the item's decimal count as its second, so two rows in the
                        // same column can show different precision.
                        renderer = new BigDecimalCellRenderer(0, item.getDecimaisUnidadeMedida());
                    }
                    return renderer;
                }

            };
            // The field is already assigned before these lines, so getChkTableHeader's own call to
            // getTableItens returns this same table instead of recursing.
            this.tableItens.setPreferredScrollableViewportSize(new Dimension(900, 400));
            // Column 0 is the checkbox column; its header becomes the select-all checkbox, and its
            // identifier is then set explicitly.
            this.tableItens.getColumnModel().getColumn(0).setHeaderRenderer(this.getChkTableHeader());
            this.tableItens.getColumnModel().getColumn(0).setIdentifier("");
            this.tableItens.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent event) {
                    super.mouseClicked(event);
                    // A double click acts like the change button, loading the clicked row into the
                    // edit fields; the superclass handler still runs first.
                    if (event.getClickCount() >= 2) {
                        JanelaSelecaoItensRequisicaoTransferencia.this.alterarItem();
                    }
                }
            });
        }
        return this.tableItens;
    }

    public UnicoCheckboxTableHeader getChkTableHeader() {
        if (this.chkTableHeader == null) {
            this.chkTableHeader = new UnicoCheckboxTableHeader(this.getTableItens());
            // Keeps the rows' checked state when the table data is refreshed, which matters
            // because confirming an item fires a data change.
            this.chkTableHeader.setPermanecerSelecaoAoAtualizar(true);
        }
        return this.chkTableHeader;
    }

    /**
     * Returns a new list of twelve column definitions on every call. The first is the 30-pixel
     * checkbox column with its own renderer and editor, and the last six share a single number
     * renderer.
     */
    public List<UnicoTableModelTwoColuna> getColunasItens() {
        BigDecimalCellRenderer celulaValor = new BigDecimalCellRenderer();
        BooleanCheckBoxCellEditor cellEditor = new BooleanCheckBoxCellEditor();
        BooleanCheckBoxCellRenderer cr = new BooleanCheckBoxCellRenderer();


        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "", 30, cr, cellEditor));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "", 100, null, null, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 200, null, null, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 40, null, null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100, null, null, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100, celulaValor, null, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 100, celulaValor, null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100, celulaValor, null, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 100, celulaValor, null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100, celulaValor, null, RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 100, celulaValor, null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        return colunas;
    }

    /**
     * Filters the whole data source, not just the rows in view, keeping items whose selected flag
     * is set; the result is a new list.
     */
    public List<RequisicaoTransferenciaItem> getItensSelecionados() {
        return this.getTableItens().getFonteDados().stream().filter(RequisicaoTransferenciaItem::isSelecionado).collect(Collectors.toList());
    }

	/**
	 * Required combo whose options are loaded lazily through the listener, from the fiscal
	 * operation business rule and the current session. It is created only when the header is shown
	 * or when a caller asks for it.
	 */
	public UnicoAutoCompletionComboBox getComboOperacaoFiscal() {
		if (this.comboOperacaoFiscal == null) {
			this.comboOperacaoFiscal = new UnicoAutoCompletionComboBox(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 226);
			this.comboOperacaoFiscal.setRegraNegocio(OperacaoFiscalRN.getInstance());
			this.comboOperacaoFiscal.setObrigatorio(true);
			this.comboOperacaoFiscal
					.setCarregarComboboxListener(() -> OperacaoFiscalRN.getInstance().getCombo(Contexto.getInstance().getSessao()));
		}

		return this.comboOperacaoFiscal;
	}

	/**
	 * Built the same way as the first combo but for the entry-side operation; it is placed on
	 * screen only under the conditions checked in criarContentPanel.
	 */
	public UnicoAutoCompletionComboBox getComboOperacaoFiscalEntrada() {
		if (this.comboOperacaoFiscalEntrada == null) {
			this.comboOperacaoFiscalEntrada = new UnicoAutoCompletionComboBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 226);
			this.comboOperacaoFiscalEntrada.setRegraNegocio(OperacaoFiscalRN.getInstance());
			this.comboOperacaoFiscalEntrada.setObrigatorio(true);
			this.comboOperacaoFiscalEntrada
					.setCarregarComboboxListener(() -> OperacaoFiscalRN.getInstance().getCombo(Contexto.getInstance().getSessao()));
		}

		return this.comboOperacaoFiscalEntrada;
	}

    @Override
    public void acaoOk() throws UnicoMensagemUsuarioException {
        List<RequisicaoTransferenciaItem> itens = new ArrayList<>(this.getItensSelecionados());
        // With nothing checked, the error message ends with a different suffix for billing and
        // non-billing mode.
        if (Util.listNullOrEmpty(itens)) {
            throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + ((isFaturamento) ? RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("") : PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        }
        // Any selected item whose quantity compares equal to zero stops the whole confirmation,
        // rather than being silently skipped.
        if (itens.stream().anyMatch(item -> item.getQuantidadeAtenderAjustada().compareTo(BigDecimal.ZERO) == 0)) {
            throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }

        // Removes the remaining items whose quantity is null or zero, and the same empty-selection
        // message is raised again if none are left.
        itens.removeIf(item -> Util.bigDecimalNullOrZero(item.getQuantidadeAtenderAjustada()));
        if (Util.listNullOrEmpty(itens)) {
            throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + ((isFaturamento) ? RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("") : PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        }
        // Only after these checks does the superclass Ok run. The caller reads the chosen items
        // through getItensSelecionados, which again returns every checked row.
        super.acaoOk();
    }
}
