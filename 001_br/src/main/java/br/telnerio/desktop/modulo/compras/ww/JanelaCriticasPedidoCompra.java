/*
 * Shows a dialog that lists a purchase order's critique items in a table, optionally above a
 * header form for buyer, payment condition, expected delivery date and billing date. The
 * constructor loads the given list into the table, builds the content panel and refreshes a
 * counter label. Lazy getters create each widget on first use, so the layout, the validators and
 * the public getters all share single instances. Clicking the button column runs solucionarCritica
 * on the selected row: for CFOP critiques it opens a CFOP chooser, writes the chosen id into the
 * row's original object and marks rows with the same key as solved. gravarObjeto refuses to
 * confirm while any row is still unsolved, after which callers read the header values through the
 * public getters.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ItemCriticaPedidoCompra;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProdutoEmpresa;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaCFOPParaAssociar;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * Modal-style dialog whose result is the solved state of the passed items plus the header values.
 * Items are changed in place, so the caller's list sees every solution.
 */
public class JanelaCriticasPedidoCompra
extends UnicoDialog {
    private UnicoAutoCompletionComboBox comboComprador;
    private UnicoAutoCompletionComboBox comboCondPagto;
    private UnicoDateField editDataPrevisaoEntrega;
    private UnicoDateField editDataFaturamento;
    private UnicoLabel labelCriticas;
    private UnicoForm formCabecalho;
    private UnicoTable<ItemCriticaPedidoCompra> table;
    /**
     * Fixed at construction; controls both the header form and the titled border of the table
     * panel.
     */
    private final boolean exibirCabecalho;
    /**
     * Same list object that becomes the table's data source. It is read only by criarContentPanel,
     * to decide whether the table section is shown at all.
     */
    private final List<ItemCriticaPedidoCompra> criticas;

    /**
     * Left empty; the layout is built by criarContentPanel from the constructor instead.
     */
    @Override
    public void montaComponentesNaTela(JFrame jFrame) {
    }

    @Override
    public void montaComponentesNaTela(JFrame jFrame, boolean bl) {
    }

    /**
     * Convenience form that hides the header and only lists the critiques.
     */
    public JanelaCriticasPedidoCompra(List<ItemCriticaPedidoCompra> list) {
        this(false, list);
    }

    /**
     * Both fields must be set before criarContentPanel runs, because it reads them. The table must
     * hold the list before atualizarLabelCriticas counts its rows.
     */
    public JanelaCriticasPedidoCompra(boolean bl, List<ItemCriticaPedidoCompra> list) {
        super(GerenciadorBackup.IIiiIiiiiIIii(""));
        this.exibirCabecalho = bl;
        this.criticas = list;
        this.getTable().setFonteDados(list);
        this.getTable().fireTableDataChanged();
        this.setContentPane(this.criarContentPanel());
        // pack comes before setLocationRelativeTo so the centering uses the final dialog size.
        this.pack();
        this.setLocationRelativeTo(this.getFramePai());
        this.atualizarLabelCriticas();
    }

    /**
     * The header is added only when exibirCabecalho is true. The table-and-label panel is added
     * only for a non-null, non-empty list. The button panel is always added.
     */
    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel unicoFormPanel = new UnicoFormPanel();
        unicoFormPanel.setLayout(new BorderLayout());
        UnicoPanel unicoPanel = new UnicoPanel(new BorderLayout());
        // With the header hidden the panel title is empty, so the table section shows no caption.
        unicoPanel.setTitulo(this.exibirCabecalho ? GradeManager.IIiiIiiiiIIii("") : "");
        if (this.exibirCabecalho) {
            unicoFormPanel.add(this.getFormCabecalho(), GerenciadorBackup.IIiiIiiiiIIii(""));
        }
        // A null or empty list leaves only the header and buttons. gravarObjeto then counts zero
        // unsolved rows only if the table accepts an empty source.
        if (this.criticas != null && !this.criticas.isEmpty()) {
            unicoPanel.add(new JScrollPane(this.getTable()), GradeManager.IIiiIiiiiIIii(""));
            unicoPanel.add(this.getLabelCritica(), GerenciadorBackup.IIiiIiiiiIIii(""));
            unicoFormPanel.add(unicoPanel, GradeManager.IIiiIiiiiIIii(""));
        }
        unicoFormPanel.add(this.getPanelBotoes(), GerenciadorBackup.IIiiIiiiiIIii(""));
        // F10 confirma, Esc cancela
        Janela.configuraTeclaAtalho(unicoPanel, 121, 0, this.getBotaoOk().getActionPerformed());
        Janela.configuraTeclaAtalho(unicoPanel, 27, 0, this.getBotaoCancelar().getActionPerformed());
        // Runs after every child is added so each form is sized with its final contents.
        unicoFormPanel.packAllForms();
        return unicoFormPanel;
    }

    /**
     * Built once with four fields in a fixed order: buyer, payment condition, expected delivery,
     * billing date. The numbers and flags passed to addFormComponente are layout arguments of that
     * form API.
     */
    private UnicoForm getFormCabecalho() {
        if (this.formCabecalho == null) {
            this.formCabecalho = new UnicoForm(GradeManager.IIiiIiiiiIIii(""));
            this.formCabecalho.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getComboComprador(), 70, true);
            this.formCabecalho.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getComboCondPagto(), 30, false);
            this.formCabecalho.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditDataPrevisaoEntrega(), 15, false);
            this.formCabecalho.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getEditDataFaturamento(), 15, true);
        }
        return this.formCabecalho;
    }

    /**
     * Options are fetched only when the combo asks for them. The query uses the current session
     * and is restricted to conditions with COMPRA scope.
     */
    private UnicoAutoCompletionComboBox getComboCondPagto() {
        if (this.comboCondPagto == null) {
            this.comboCondPagto = new UnicoAutoCompletionComboBox(GerenciadorBackup.IIiiIiiiiIIii(""), 12);
            this.comboCondPagto.setCarregarComboboxListener(() -> new UnicoComboboxControler(CondicaoPagamentoRN.getInstance().getSelectCombo(Contexto.getInstance().getSessao(), EscopoCondicaoPagamento.COMPRA)));
        }
        return this.comboCondPagto;
    }

    /**
     * Lists entities of type COMPRADOR and preselects the logged-in user's entity, so the buyer
     * defaults to the current user.
     */
    private UnicoAutoCompletionComboBox getComboComprador() {
        if (this.comboComprador == null) {
            this.comboComprador = new UnicoAutoCompletionComboBox(GradeManager.IIiiIiiiiIIii(""), 60);
            this.comboComprador.setCarregarComboboxListener(() -> EntidadeRN.getInstance().getSelectCombo(TipoEntidade.COMPRADOR));
            this.comboComprador.setValor(Contexto.getInstance().getUsuario().getIdEntidade());
        }
        return this.comboComprador;
    }

    /**
     * The validator lambda ignores its arguments and calls validarData, which reads both date
     * fields itself.
     */
    private UnicoDateField getEditDataFaturamento() {
        if (this.editDataFaturamento == null) {
            this.editDataFaturamento = new UnicoDateField(GerenciadorBackup.IIiiIiiiiIIii(""));
            this.editDataFaturamento.addValidador((unicoFormComponent, string) -> this.validarData());
        }
        return this.editDataFaturamento;
    }

    /**
     * An empty billing date passes. Otherwise the date must be strictly after today: if today is
     * day 10, day 10 fails and day 11 passes. When a delivery date is set, billing may equal it
     * but not follow it: billing 12 with delivery 11 fails, and billing 11 with delivery 11
     * passes.
     */
    private void validarData()
    throws UnicoMensagemUsuarioException {
        LocalDate localDate = this.getEditDataFaturamento().getLocalDate();
        if (localDate != null) {
            if (!localDate.isAfter(DataHoraFactory.getData())) {
                throw new UnicoMensagemUsuarioException(GradeManager.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));
            }
            if (this.getEditDataPrevisaoEntrega().getLocalDate() != null && localDate.isAfter(this.getEditDataPrevisaoEntrega().getLocalDate())) {
                throw new UnicoMensagemUsuarioException(GradeManager.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));
            }
        }
    }

    /**
     * Public, unlike the other widget getters, and it has no validator of its own. Changing it is
     * checked only when the billing field validates.
     */
    public UnicoDateField getEditDataPrevisaoEntrega() {
        if (this.editDataPrevisaoEntrega == null) {
            this.editDataPrevisaoEntrega = new UnicoDateField(GradeManager.IIiiIiiiiIIii(""));
        }
        return this.editDataPrevisaoEntrega;
    }

    /**
     * Created lazily with the column model. The preferred viewport of 1000 by 400 pixels sets the
     * initial size that pack gives the dialog.
     */
    private UnicoTable<ItemCriticaPedidoCompra> getTable() {
        if (this.table == null) {
            this.table = new UnicoTable<>(this.getColunas());
            this.table.setPreferredScrollableViewportSize(new Dimension(1000, 400));
        }
        return this.table;
    }

    /**
     * Four columns. The third is 20 pixels wide and holds the button renderer and editor that
     * trigger solving. The raw ArrayList is returned as the typed column list.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new UnicoTableModelTwoColuna("", GerenciadorBackup.IIiiIiiiiIIii(""), 280));
        arrayList.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), 150));
        arrayList.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), "", 20, new BotaoRenderer(), new BotaoEditor()));
        arrayList.add(new UnicoTableModelTwoColuna(GerenciadorBackup.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), 250));
        return arrayList;
    }

    /**
     * Bold 12-point text, keeping the label's current font family.
     */
    private UnicoLabel getLabelCritica() {
        if (this.labelCriticas == null) {
            this.labelCriticas = new UnicoLabel("");
            this.labelCriticas.setFont(new Font(this.labelCriticas.getFont().getName(), 1, 12));
            this.labelCriticas.setUtilizarSufixoLabel(false);
        }
        return this.labelCriticas;
    }

    /**
     * Shows the total row count followed by the unsolved count, joined by fixed texts; 5 rows with
     * 2 unsolved shows 5 and then 2.
     */
    private void atualizarLabelCriticas() {
        int n = this.getTable().getRowCount();
        int n2 = this.getTotalCriticasNaoResolvidas();
        this.getLabelCritica().setText(GerenciadorBackup.IIiiIiiiiIIii("") + n + GradeManager.IIiiIiiiiIIii("") + n2);
    }

    /**
     * Counts items whose isSolucionada is false. Stream count yields a long, which is turned into
     * text and parsed back into an int.
     */
    private int getTotalCriticasNaoResolvidas() {
        return Integer.parseInt(String.valueOf(this.getTable().getFonteDados().stream().filter(itemCriticaPedidoCompra -> !itemCriticaPedidoCompra.isSolucionada()).count()));
    }

    /**
     * Only the CFOP critique type has a handler. Any other type falls through the switch and
     * leaves the row unchanged.
     */
    private void solucionarCritica(ItemCriticaPedidoCompra itemCriticaPedidoCompra)
    throws UnicoMensagemUsuarioException {
        switch (itemCriticaPedidoCompra.getTipoCritica()) {
            case CFOP: {
                this.solucionarCriticaCFOP(itemCriticaPedidoCompra);
                break;
            }
        }
    }

    /**
     * Chooses the handler by the runtime type of the original object. Anything that is neither a
     * TomadaPrecoItem nor a RequisicaoCompraItem is cast to ResumoReposicaoProdutoEmpresa.
     */
    private void solucionarCriticaCFOP(ItemCriticaPedidoCompra itemCriticaPedidoCompra)
    throws UnicoMensagemUsuarioException {
        if (itemCriticaPedidoCompra.getObjetoOriginal() instanceof TomadaPrecoItem) {
            this.solucionarCriticaCFOPCotacao(itemCriticaPedidoCompra);
        } else if (itemCriticaPedidoCompra.getObjetoOriginal() instanceof RequisicaoCompraItem) {
            this.solucionarCriticaCFOPRequisicao(itemCriticaPedidoCompra);
        } else {
            this.solucionarCriticaCFOPResumo(itemCriticaPedidoCompra);
        }
        // fireTableDataChanged clears the JTable selection, so the selected row index is saved
        // first and selected again afterwards.
        int n = this.getTable().getSelectedRow();
        this.getTable().fireTableDataChanged();
        this.getTable().setRowSelectionInterval(n, n);
    }

    /**
     * The chooser is filtered by the supplier's state. On OK the id is stored on the original
     * object first, then looked up and validated. If validation throws, the id stays set but the
     * row is not marked solved. Cancelling clears the id and the solution text.
     */
    private void solucionarCriticaCFOPResumo(ItemCriticaPedidoCompra itemCriticaPedidoCompra)
    throws UnicoMensagemUsuarioException {
        ResumoReposicaoProdutoEmpresa resumoReposicaoProdutoEmpresa = (ResumoReposicaoProdutoEmpresa)itemCriticaPedidoCompra.getObjetoOriginal();
        JanelaEscolhaCFOPParaAssociar janelaEscolhaCFOPParaAssociar = new JanelaEscolhaCFOPParaAssociar(resumoReposicaoProdutoEmpresa.getEstadoFornecedor());
        janelaEscolhaCFOPParaAssociar.setVisible(true);
        if (janelaEscolhaCFOPParaAssociar.isOk()) {
            resumoReposicaoProdutoEmpresa.setIdCfop(janelaEscolhaCFOPParaAssociar.getIdCfop());
            NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(resumoReposicaoProdutoEmpresa.getIdCfop());
            this.validaNaturezaOperacao(naturezaOperacao);
            // The solution text is a fixed prefix followed by the operation's code, and it is what
            // similar rows copy.
            itemCriticaPedidoCompra.setSolucao(GerenciadorBackup.IIiiIiiiiIIii("") + naturezaOperacao.getCodigo());
            itemCriticaPedidoCompra.setSolucionada(true);
            this.solucionaCriticasSemelhantesCFOP(itemCriticaPedidoCompra);
        } else {
            resumoReposicaoProdutoEmpresa.setIdCfop(null);
            itemCriticaPedidoCompra.setSolucao("");
            itemCriticaPedidoCompra.setSolucionada(false);
        }
    }

    /**
     * Same flow as the summary handler, applied to a price-quote item.
     */
    private void solucionarCriticaCFOPCotacao(ItemCriticaPedidoCompra itemCriticaPedidoCompra)
    throws UnicoMensagemUsuarioException {
        TomadaPrecoItem tomadaPrecoItem = (TomadaPrecoItem)itemCriticaPedidoCompra.getObjetoOriginal();
        JanelaEscolhaCFOPParaAssociar janelaEscolhaCFOPParaAssociar = new JanelaEscolhaCFOPParaAssociar(tomadaPrecoItem.getEstadoFornecedor());
        janelaEscolhaCFOPParaAssociar.setVisible(true);
        if (janelaEscolhaCFOPParaAssociar.isOk()) {
            tomadaPrecoItem.setIdCfop(janelaEscolhaCFOPParaAssociar.getIdCfop());
            NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(tomadaPrecoItem.getIdCfop());
            this.validaNaturezaOperacao(naturezaOperacao);
            itemCriticaPedidoCompra.setSolucao(GradeManager.IIiiIiiiiIIii("") + naturezaOperacao.getCodigo());
            itemCriticaPedidoCompra.setSolucionada(true);
            this.solucionaCriticasSemelhantesCFOP(itemCriticaPedidoCompra);
        } else {
            tomadaPrecoItem.setIdCfop(null);
            itemCriticaPedidoCompra.setSolucao("");
            itemCriticaPedidoCompra.setSolucionada(false);
        }
    }

    /**
     * Same flow again, applied to a purchase-requisition item.
     */
    private void solucionarCriticaCFOPRequisicao(ItemCriticaPedidoCompra itemCriticaPedidoCompra)
    throws UnicoMensagemUsuarioException {
        RequisicaoCompraItem requisicaoCompraItem = (RequisicaoCompraItem)itemCriticaPedidoCompra.getObjetoOriginal();
        JanelaEscolhaCFOPParaAssociar janelaEscolhaCFOPParaAssociar = new JanelaEscolhaCFOPParaAssociar(requisicaoCompraItem.getEstadoFornecedor());
        janelaEscolhaCFOPParaAssociar.setVisible(true);
        if (janelaEscolhaCFOPParaAssociar.isOk()) {
            requisicaoCompraItem.setIdCfop(janelaEscolhaCFOPParaAssociar.getIdCfop());
            NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(requisicaoCompraItem.getIdCfop());
            this.validaNaturezaOperacao(naturezaOperacao);
            itemCriticaPedidoCompra.setSolucao(GerenciadorBackup.IIiiIiiiiIIii("") + naturezaOperacao.getCodigo());
            itemCriticaPedidoCompra.setSolucionada(true);
            this.solucionaCriticasSemelhantesCFOP(itemCriticaPedidoCompra);
        } else {
            requisicaoCompraItem.setIdCfop(null);
            itemCriticaPedidoCompra.setSolucao("");
            itemCriticaPedidoCompra.setSolucionada(false);
        }
    }

    /**
     * Applies one solution to every other unsolved row with an equal key. The source row is
     * already marked solved, so the filter skips it. Matches are collected to a list before the
     * loop because the loop changes the very flag the filter tests.
     */
    private void solucionaCriticasSemelhantesCFOP(ItemCriticaPedidoCompra itemCriticaPedidoCompra) {
        this.getTable().getFonteDados().stream().filter(object -> object.getChave().equals(itemCriticaPedidoCompra.getChave()) && !object.isSolucionada()).collect(Collectors.toList()).forEach(itemCriticaPedidoCompra2 -> {
            // The CFOP id is copied only for requisition and quote originals, and it is read from
            // the source row cast to the same type. Rows of any other type receive just the text
            // and the solved flag.
            if (itemCriticaPedidoCompra2.getObjetoOriginal() instanceof RequisicaoCompraItem) {
                ((RequisicaoCompraItem)itemCriticaPedidoCompra2.getObjetoOriginal()).setIdCfop(((RequisicaoCompraItem)itemCriticaPedidoCompra.getObjetoOriginal()).getIdCfop());
            } else if (itemCriticaPedidoCompra2.getObjetoOriginal() instanceof TomadaPrecoItem) {
                ((TomadaPrecoItem)itemCriticaPedidoCompra2.getObjetoOriginal()).setIdCfop(((TomadaPrecoItem)itemCriticaPedidoCompra.getObjetoOriginal()).getIdCfop());
            }
            itemCriticaPedidoCompra2.setSolucao(itemCriticaPedidoCompra.getSolucao());
            itemCriticaPedidoCompra2.setSolucionada(true);
        });
    }

    /**
     * Rejects an operation flagged for manually entered totals. A null operation passes.
     */
    private void validaNaturezaOperacao(NaturezaOperacao naturezaOperacao)
    throws UnicoMensagemUsuarioException {
        if (naturezaOperacao != null && naturezaOperacao.isInformarTotaisManualmente()) {
            throw new UnicoMensagemUsuarioException(GradeManager.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Blocks confirmation while any row is unsolved and reports the count in the message. A count
     * of zero lets the dialog close normally.
     */
    @Override
    public void gravarObjeto()
    throws UnicoMensagemUsuarioException {
        int n = this.getTotalCriticasNaoResolvidas();
        if (n > 0) {
            throw new UnicoMensagemUsuarioException(GradeManager.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("") + n + GradeManager.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Like the other getters below, this reads the live widget. It creates the widget if the
     * header was never built, so the buyer still defaults to the logged-in user.
     */
    public Long getIdComprador() {
        return this.getComboComprador().getValorLong();
    }

    public Long getIdCondicaoPgmto() {
        return this.getComboCondPagto().getValorLong();
    }

    public LocalDate getDataEntregaPrevista() {
        return this.getEditDataPrevisaoEntrega().getLocalDate();
    }

    public LocalDate getDataFaturamento() {
        return this.getEditDataFaturamento().getLocalDate();
    }

    /**
     * Editor for the button column. It returns one shared button for every cell, so a click acts
     * on the table's selected row rather than on the row passed to the editor.
     */
    private class BotaoEditor
    extends AbstractCellEditor
    implements TableCellEditor {
        private final JButton botao = new JButton(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null);

        public BotaoEditor() {
            // The label is refreshed even when solving fails, so the counts reflect any row that a
            // cancel reset to unsolved.
            this.botao.addActionListener(actionEvent -> {
                ItemCriticaPedidoCompra itemCriticaPedidoCompra = (ItemCriticaPedidoCompra)JanelaCriticasPedidoCompra.this.getTable().getObjetoSelecionado();
                if (itemCriticaPedidoCompra != null) {
                    try {
                        JanelaCriticasPedidoCompra.this.solucionarCritica(itemCriticaPedidoCompra);
                    }
                    catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
                    }
                    JanelaCriticasPedidoCompra.this.atualizarLabelCriticas();
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(JTable jTable, Object object, boolean bl, int n, int n2) {
            return this.botao;
        }

        @Override
        public Object getCellEditorValue() {
            // The edit value is just the button caption; the real result is the change to the
            // selected item.
            return this.botao.getText();
        }
    }

    /**
     * Renderer that paints the same shared button in every cell of the column.
     */
    private class BotaoRenderer
    extends DefaultTableCellRenderer {
        private final JButton botao = new JButton(Fontes.IIiiIiiiiIIii(""), null);

        public BotaoRenderer() {
            // Same click handling as the editor: solve the selected row, report a user-facing
            // error through the shared handler, then refresh the counts.
            this.botao.addActionListener(actionEvent -> {
                ItemCriticaPedidoCompra itemCriticaPedidoCompra = (ItemCriticaPedidoCompra)JanelaCriticasPedidoCompra.this.getTable().getObjetoSelecionado();
                if (itemCriticaPedidoCompra != null) {
                    try {
                        JanelaCriticasPedidoCompra.this.solucionarCritica(itemCriticaPedidoCompra);
                    }
                    catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
                    }
                    JanelaCriticasPedidoCompra.this.atualizarLabelCriticas();
                }
            });
        }

        @Override
        public Component getTableCellRendererComponent(JTable jTable, Object object, boolean bl, boolean bl2, int n, int n2) {
            return this.botao;
        }
    }
}
