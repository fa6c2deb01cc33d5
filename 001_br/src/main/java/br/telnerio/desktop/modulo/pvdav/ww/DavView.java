/*
 * Edits a DAV document in a tabbed form: a header with client and seller, item entry and an item
 * table, a subtotal with discount and freight, and optional tabs for financing parcels, delivery
 * address and financial data. Items live in an in-memory list, and every change to it goes through
 * atualizaTabelaItens. That method sums the non-cancelled items into the products total, and
 * atualizaSubTotal then derives the net value and the document total, which atualizaFinanceiro
 * hands to the financial form. Removed persisted items are kept apart in itensExcluidos, while
 * cancelled items stay in the list with a flag. The financing tab lists the parcels of the current
 * or promotional table for the net value, and the parcel the user picks can turn its discount into
 * the subtotal discount.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoParcela;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoParcelas;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TabelaFinanciamentoParcelasRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.modulo.entidade.ww.ComboEnderecoAdicionalEntidade;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.ButtonGroup;

/**
 * Documento auxiliar de venda (pre-venda, orcamento, pedido, DAV-OS): cabecalho com cliente e vendedor, itens,
 * subtotal com desconto, financiamento em parcelas, entrega e financeiro.
 */
public class DavView extends UnicoFormPanel<Dav> {

    public static final long serialVersionUID = 1L;

    /**
     * Cache key for the order type kept in the system cache; within this class it is used only to
     * remove that entry.
     */
    private static final String CHAVE_CACHE_TIPO_PEDIDO = CPServidor.IIiiIiiiiIIii("");

    /**
     * Both values are fixed by the constructor and assigned before the layout is built.
     */
    private final TipoDocumentoDAV tipoDocumento;
    private final Long idDav;
    /**
     * Helper objects owned by this view, one set per instance, exposed through getters so callers
     * share them.
     */
    private final VerificaDocumentosAtrasadosNaVenda verificacaoClienteComAtraso = new VerificaDocumentosAtrasadosNaVenda();
    private final ControleLiberacaoPorUsuarioSupervisor controleLiberacaoPorUsuarioSupervisor = new ControleLiberacaoPorUsuarioSupervisor();
    private final RegistroD4PafEcf registroD4 = new RegistroD4PafEcf();

    /**
     * Working item list, including cancelled items. setItens swaps in a copy, but getItens hands
     * out this live list, so changes made through it reach the totals only when
     * atualizaTabelaItens next runs.
     */
    private List<DavItem> itens = new ArrayList<>();
    /**
     * An item lands here on removal only if it already has an id. The list is cleared whenever the
     * items are reloaded.
     */
    private final List<DavItem> itensExcluidos = new ArrayList<>();
    /**
     * Non-null only between updateItemVenda and the next addItemDav or limpaCamposItem; while it
     * is set, addItemDav overwrites this item instead of appending a new one.
     */
    private DavItem itemEmAlteracao;
    private Long idDavOriginal;
    /**
     * The two table ids that getIdTabelaFinanciamento chooses between; the promotional one counts
     * only when it is neither null nor zero.
     */
    private Long idTabelaFinanciamentoAtual;
    private Long idTabelaFinanciamentoAPrazo;
    /**
     * While true, isHabilitaAlterar refuses item edits.
     */
    private boolean populandoView;
    /**
     * When false, calcularItensPorCondicaoPagamento returns without touching any price.
     */
    private boolean recalcularProdutos = true;
    private boolean validarDocumentosEmAtraso = true;

    private UnicoTextField txtDocumento;
    private UnicoDateField editDataEmissao;
    private UnicoEntidadeComponente txtCliente;
    private UnicoEntidadeComponente txtVendedor;
    private UnicoTextField txtCPF;
    private UnicoTextField txtCNPJ;
    private UnicoAutoCompletionComboBox comboCondPagto;
    private UnicoComboBoxPautaPreco comboPautaPreco;
    private UnicoLocalEstoqueComboBox comboLocalEstoque;
    private UnicoEnumComboBox<TipoRetiradaEntregaItem> comboTipoRetiradaEntregaItem;
    private UnicoTextField txtProduto;
    private UnicoButton btnDetalhe;
    private UnicoUnidadeMedidaEmbalagemComboBox comboEmbalagem;
    private UnicoNumberField txtQtde;
    private UnicoNumberField txtPreco;
    private UnicoNumberField txtPercDesconto;
    private UnicoNumberField txtTotalItem;
    private UnicoTable<DavItem> tableItens;
    private UnicoButton btnCancelar;
    private UnicoButton btnVariacoes;
    private UnicoButton btnNumeroSerie;
    private UnicoNumberField txtTotalProdutos;
    private UnicoNumberField txtPercDescontoSubTotal;
    private UnicoNumberField txtDescontoSubTotal;
    private UnicoNumberField txtValorLiquido;
    private UnicoNumberField editTotalDocumento;
    private UnicoRadioButton rbTabelaFinanciamentoAtual;
    private UnicoRadioButton rbTabelaFinanciamentoPromocao;
    private UnicoNumberField editValorEntrada;
    private UnicoDateField editDataPrimeiroVencimento;
    private UnicoCheckBox checkMostrarTodasParcelas;
    private UnicoTable<TabelaFinanciamentoParcelas> tableParcelas;
    private ComboEnderecoAdicionalEntidade comboEnderecoAdicional;
    private UnicoTextField txtCEPEntrega;
    private UnicoTextField txtEnderecoEntrega;
    private UnicoTextField txtNumeroEnderecoEntrega;
    private UnicoTextField txtComplementoEntrega;
    private UnicoTextField txtBairroEntrega;
    private UnicoAutoCompletionComboBox comboEstadoEntrega;
    private UnicoAutoCompletionComboBox comboCidadeEntrega;
    private UnicoTextField txtFoneEntrega;
    private UnicoTextField txtCelularEntrega;
    private UnicoEnumComboBox<TipoFrete> comboTipoFrete;
    private UnicoNumberField txtIdTransportadora;
    private UnicoNumberField txtValorFrete;
    private DavViewFinanceiro formFinanceiro;

    public DavView(TipoDocumentoDAV tipoDocumento, Long idDav) {
        this.tipoDocumento = tipoDocumento;
        this.idDav = idDav;
        initComponents();
    }

    /**
     * Layout order: header, item entry, item table and subtotal first; then the financing tab only
     * with the TABELA_FINANCIAMENTO feature, the delivery tab always, and the financial tab only
     * with FINANCEIRO_DAV.
     */
    private void initComponents() {
        UnicoForm formCabecalho = new UnicoForm("");
        formCabecalho.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getTxtDocumento(), 10, false);
        formCabecalho.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getEditDataEmissao(), 10, false);
        formCabecalho.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getTxtCliente(), 40, true);
        // CPF and CNPJ fields are placed only when the future-delivery feature is active at
        // construction; the feature changing later does not change the layout.
        if (isVendaProgramadaEntregaFutura()) {
            formCabecalho.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getTxtCPF(), 15, false, true, false, false);
            formCabecalho.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getTxtCNPJ(), 18, true, true, false, false);
        }
        formCabecalho.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getTxtVendedor(), 40, false);
        formCabecalho.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getComboCondPagto(), 30, true);
        formCabecalho.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getComboPautaPreco(), 20, false);
        formCabecalho.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getComboLocalEstoque(), 20, false);
        formCabecalho.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getComboTipoRetiradaEntregaItem(), 20, true,
                true, false, false);
        add(CPServidor.IIiiIiiiiIIii(""), formCabecalho, true);

        UnicoForm formItem = new UnicoForm();
        formItem.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getTxtProduto(), 30, false, true, false, false);
        formItem.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, getBtnDetalhe(), 5, false, true, false, false);
        formItem.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getComboEmbalagem(), 10, false, true, false, false);
        formItem.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getTxtQtde(), 10, false, true, false, false);
        formItem.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getTxtPreco(), 10, false, true, false, false);
        formItem.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getTxtPercDesconto(), 8, false, true, false, false);
        formItem.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getTxtTotalItem(), 12, true, true, false, false);
        add(CPServidor.IIiiIiiiiIIii(""), formItem, true);

        // Item table with the cancel, variations and serial number buttons, all three created
        // disabled.
        UnicoTableBotoesPanel panelItens = new UnicoTableBotoesPanel();
        panelItens.setTable(getTableItens());
        panelItens.addBotao(getBtnCancelar());
        panelItens.addBotao(getBtnVariacoes());
        panelItens.addBotao(getBtnNumeroSerie());
        add(ExceptionHandler.IIiiIiiiiIIii(""), panelItens, true);

        UnicoForm formSubTotal = new UnicoForm();
        formSubTotal.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getTxtTotalProdutos(), 12, false, true, false, false);
        formSubTotal.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getTxtPercDescontoSubTotal(), 8, false, true, false, false);
        formSubTotal.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getTxtDescontoSubTotal(), 12, false, true, false, false);
        formSubTotal.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getTxtValorLiquido(), 12, false, true, false, false);
        formSubTotal.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getEditTotalDocumento(), 12, true, true, false, false);
        add(CPServidor.IIiiIiiiiIIii(""), formSubTotal, true);

        // With the feature off, the radio buttons and the parcel table are never added, yet the
        // financing methods still build them lazily when called.
        if (isUtilizaTabelaFinanciamento()) {
            addNovaTab(ExceptionHandler.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
            UnicoForm formFinanciamento = new UnicoForm();
            formFinanciamento.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, getRbTabelaFinanciamentoAtual(), 15, false, true, false, false);
            formFinanciamento.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, getRbTabelaFinanciamentoPromocao(), 15, false, true, false, false);
            formFinanciamento.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getEditValorEntrada(), 12, false, true, false, false);
            formFinanciamento.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getEditDataPrimeiroVencimento(), 10, false, true, false, false);
            formFinanciamento.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, getCheckMostrarTodasParcelas(), 20, true, true, false, false);
            add(CPServidor.IIiiIiiiiIIii(""), formFinanciamento, true);
            UnicoTableBotoesPanel panelParcelas = new UnicoTableBotoesPanel();
            panelParcelas.setTable(getTableParcelas());
            add(ExceptionHandler.IIiiIiiiiIIii(""), panelParcelas, true);
        }

        addNovaTab(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
        UnicoForm formEntrega = new UnicoForm();
        formEntrega.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getComboEnderecoAdicional(), 40, true, true, false, false);
        formEntrega.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getTxtCEPEntrega(), 10, false);
        formEntrega.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getTxtEnderecoEntrega(), 40, false);
        formEntrega.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getTxtNumeroEnderecoEntrega(), 8, true);
        formEntrega.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getTxtComplementoEntrega(), 30, false);
        formEntrega.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getTxtBairroEntrega(), 30, true);
        formEntrega.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getComboEstadoEntrega(), 15, false);
        formEntrega.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getComboCidadeEntrega(), 30, true);
        formEntrega.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getTxtFoneEntrega(), 15, false);
        formEntrega.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getTxtCelularEntrega(), 15, true);
        formEntrega.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getComboTipoFrete(), 20, false);
        formEntrega.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getTxtIdTransportadora(), 10, false);
        formEntrega.addFormComponente(CPServidor.IIiiIiiiiIIii(""), "", getTxtValorFrete(), 12, true);
        add(ExceptionHandler.IIiiIiiiiIIii(""), formEntrega, true);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DAV)) {
            addNovaTab(ExceptionHandler.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
            add(CPServidor.IIiiIiiiiIIii(""), getFormFinanceiro(), true);
        }
        // Focus starts on the client field.
        setComponentDefault(getTxtCliente());
    }

    /**
     * A plain DAV is never a conference, so getDivergencias returns null; callers must treat that
     * null as having no divergence list.
     */
    public boolean isConferencia() {
        return false;
    }

    public List<ConferenciaDocumentoItemDivergencia> getDivergencias() {
        return null;
    }

    /** O tipo de pedido fica no cache do sistema entre aberturas da janela; ao fechar um pedido ele e esquecido. */
    public void limparCacheTipoPedido() {
        // After the key is removed, the next read finds no cached order type.
        CacheSistema.getInstance().getCache().remove(CHAVE_CACHE_TIPO_PEDIDO);
    }

    /**
     * Each call asks FuncionalidadeManager again, so these flags follow the current license state,
     * while initComponents reads them only once.
     */
    public boolean isVendaProgramadaEntregaFutura() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA);
    }

    public boolean isUtilizaTabelaFinanciamento() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TABELA_FINANCIAMENTO);
    }

    /**
     * True when FilialRN's aplicaRegrasDoPafEcf says so for the current session.
     */
    public boolean isRegistraD4() {
        return FilialRN.getInstance().aplicaRegrasDoPafEcf(Contexto.getInstance().getSessao());
    }

    public RegistroD4PafEcf getRegistroD4() {
        return registroD4;
    }

    public VerificaDocumentosAtrasadosNaVenda getVerificacaoClienteComAtraso() {
        return verificacaoClienteComAtraso;
    }

    public ControleLiberacaoPorUsuarioSupervisor getControleLiberacaoPorUsuarioSupervisor() {
        return controleLiberacaoPorUsuarioSupervisor;
    }

    public void setValidarDocumentosEmAtraso(boolean validarDocumentosEmAtraso) {
        this.validarDocumentosEmAtraso = validarDocumentosEmAtraso;
    }

    public void setIdDavOriginal(Long idDavOriginal) {
        this.idDavOriginal = idDavOriginal;
    }

    public void setPopulandoView(boolean populandoView) {
        this.populandoView = populandoView;
    }

    public void setRecalcularProdutos(boolean recalcularProdutos) {
        this.recalcularProdutos = recalcularProdutos;
    }

    // ---------------------------------------------------------------- itens

    public List<DavItem> getItens() {
        // Live list, not a copy.
        return itens;
    }

    public void setItens(List<DavItem> itens) {
        // Copying means later changes to the caller's list leave this view alone; null becomes an
        // empty list. The table and all totals are then refreshed.
        this.itens = itens != null ? new ArrayList<>(itens) : new ArrayList<>();
        atualizaTabelaItens();
    }

    public List<DavItem> getItensExcluidos() {
        return itensExcluidos;
    }

    /** Carrega os itens do documento; na duplicacao (modo 7) eles entram como itens novos. */
    public void carregaItensDav(Long idDav, int modo) {
        // Clearing first drops deletions left pending by a previously loaded document.
        itensExcluidos.clear();
        // A null id gives an empty list without querying DavItemRN.
        List<DavItem> lista = idDav == null ? new ArrayList<>() : DavItemRN.getInstance().buscarListaPorIdDav(idDav);
        if (modo == 7 && lista != null) {
            // With their ids cleared, these items count as unsaved, so removing one later does not
            // add it to itensExcluidos.
            lista.forEach(item -> item.setId(null));
        }
        // setItens also turns a null list from the query into an empty one.
        setItens(lista);
        // Entry fields are reset and focus goes to the product field.
        limpaCamposItem(true);
    }

    private void atualizaTabelaItens() {
        // Only non-cancelled items with a total are summed: for items of 10.00, 5.50 (cancelled)
        // and 4.50 the products total is 14.50, which atualizaSubTotal then carries into the net
        // value and the document total.
        getTableItens().setFonteDados(itens);
        BigDecimal total = BigDecimal.ZERO;
        for (DavItem item : itens) {
            if (!item.isCancelado() && item.getTotal() != null) {
                total = total.add(item.getTotal());
            }
        }
        getTxtTotalProdutos().setValor(total);
        atualizaSubTotal();
    }

    /** Inclui (ou regrava, se veio da tabela) o item digitado. */
    public void addItemDav(boolean manterFoco) throws UnicoMensagemUsuarioException {
        String codigo = (String) getTxtProduto().getValor();
        // An empty product code is ignored silently rather than treated as an error.
        if (Util.stringNullOrEmpty(codigo)) {
            return;
        }
        // The lookup accepts the code, reference or EAN the user typed; no match raises a user
        // message.
        Produto produto = ProdutoRN.getInstance().buscarPorCodigoReferenciaEan(codigo);
        if (produto == null) {
            throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
        }
        BigDecimal quantidade = getTxtQtde().getValor();
        // Quantity must be strictly positive; zero, negative and empty values are all refused.
        if (quantidade == null || quantidade.signum() <= 0) {
            throw new UnicoMensagemUsuarioException(ExceptionHandler.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
        }
        // When editing, the selected item object is reused, so its table row changes in place.
        DavItem item = itemEmAlteracao != null ? itemEmAlteracao : new DavItem();
        item.setIdProduto(produto.getId());
        item.setCodigoProduto(produto.getCodigo());
        item.setNomeProduto(produto.getNome());
        item.setQuantidade(quantidade);
        item.setPreco(getTxtPreco().getValor());
        item.setPercentualDesconto(getTxtPercDesconto().getValor());
        // Price and discount are stored as typed, possibly null, while the total treats null as
        // zero.
        item.setTotal(calculaTotalItem());
        if (itemEmAlteracao == null) {
            itens.add(item);
        }
        // Cleared before the refresh so that a later add cannot overwrite the same item again.
        itemEmAlteracao = null;
        atualizaTabelaItens();
        limpaCamposItem(manterFoco);
    }

    public boolean isHabilitaAlterar() {
        DavItem item = getTableItens().getObjetoSelecionado();
        // Unlike isHabilitaCancelar, this also returns false while the view is being populated.
        return item != null && !item.isCancelado() && !populandoView;
    }

    public boolean isHabilitaCancelar() {
        DavItem item = getTableItens().getObjetoSelecionado();
        return item != null && !item.isCancelado();
    }

    /** Leva o item escolhido de volta aos campos de digitacao. */
    public void updateItemVenda() throws UnicoMensagemUsuarioException {
        DavItem item = getTableItens().getObjetoSelecionado();
        if (item == null) {
            return;
        }
        // A persisted item needs DavItemRN's permission before it can be edited; an item with no
        // id can always be edited.
        if (item.getId() != null && !DavItemRN.getInstance().isPodeAlterarExcluir(item.getId())) {
            throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
        }
        itemEmAlteracao = item;
        getTxtProduto().setValor(item.getCodigoProduto());
        getTxtQtde().setValor(item.getQuantidade());
        getTxtPreco().setValor(item.getPreco());
        getTxtPercDesconto().setValor(item.getPercentualDesconto());
        getTxtTotalItem().setValor(item.getTotal());
        // Focus goes to quantity because the product is already filled in.
        getTxtQtde().requestFocus();
    }

    /** Brinde dado pelo valor total some quando o total deixa de alcancar a promocao. */
    public void verificaSeDeveExcluirBrindePromocaoValorTotal() {
        // The products total is read from its field, so atualizaTabelaItens must have run first
        // for the result to match the list.
        BigDecimal total = getTxtTotalProdutos().getValor();
        // An item is removed only if it is not cancelled, DavItemRN reports that the value-total
        // promotion no longer applies to it, and its total is exactly zero. Items with a positive
        // total stay even when the promotion check fails.
        List<DavItem> brindes = itens.stream()
                .filter(item -> !item.isCancelado() && !DavItemRN.getInstance().verificaBrindePromocaoValorTotal(item, total))
                .filter(item -> item.getTotal() != null && item.getTotal().signum() == 0)
                .collect(Collectors.toList());
        if (!brindes.isEmpty()) {
            // Persisted gifts reach itensExcluidos through removerItem.
            brindes.forEach(this::removerItem);
            atualizaTabelaItens();
        }
    }

    private void removerItem(DavItem item) {
        // Removal uses DavItem equality.
        itens.remove(item);
        if (item.getId() != null) {
            itensExcluidos.add(item);
        }
    }

    public void limpaCamposItem(boolean focarProduto) {
        // Dropping the edited item abandons any pending edit; quantity returns to 1, and price,
        // discount and total are blanked.
        itemEmAlteracao = null;
        getTxtProduto().setValor(null);
        getTxtQtde().setValor(BigDecimal.ONE);
        getTxtPreco().setValor(null);
        getTxtPercDesconto().setValor(null);
        getTxtTotalItem().setValor(null);
        if (focarProduto) {
            getTxtProduto().requestFocus();
        }
    }

    /**
     * Returns the given default when the value is null; every caller here passes zero.
     */
    private static BigDecimal zeroSeNulo(BigDecimal valor, BigDecimal padrao) {
        return valor != null ? valor : padrao;
    }

    private BigDecimal calculaTotalItem() {
        // Empty fields count as zero, so an item without a price gets a total of 0.00.
        return calculaTotalItem(zeroSeNulo(getTxtQtde().getValor(), BigDecimal.ZERO),
                zeroSeNulo(getTxtPreco().getValor(), BigDecimal.ZERO), zeroSeNulo(getTxtPercDesconto().getValor(), BigDecimal.ZERO));
    }

    /**
     * The discount is rounded to cents before it is subtracted, and the result is scaled to cents
     * again. Example: 3 x 12.50 = 37.50, and 10% gives 3.75, so the total is 33.75. For 1 x 9.99
     * at 15%, the discount of 1.4985 rounds to 1.50, so the total is 8.49.
     */
    private static BigDecimal calculaTotalItem(BigDecimal quantidade, BigDecimal preco, BigDecimal percDesconto) {
        BigDecimal bruto = quantidade.multiply(preco);
        BigDecimal desconto = bruto.multiply(percDesconto).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        return bruto.subtract(desconto).setScale(2, RoundingMode.HALF_UP);
    }

    public void calculaPreco() {
        // Only the display field changes; the item in the list keeps its old total until
        // addItemDav.
        getTxtTotalItem().setValor(calculaTotalItem());
    }

    /** Desconto maior que 100% nao vale: volta a zero. */
    public void atualizaDesconto() {
        BigDecimal perc = getTxtPercDesconto().getValor();
        // Negative values are reset too; 0 and 100 themselves are accepted. The item total field
        // is not recomputed here.
        if (perc != null && (perc.signum() < 0 || perc.compareTo(BigDecimal.valueOf(100)) > 0)) {
            getTxtPercDesconto().setValor(BigDecimal.ZERO);
        }
    }

    /** Reaplica o preco de cada item conforme a condicao de pagamento escolhida (pauta de preco). */
    public void calcularItensPorCondicaoPagamento() throws UnicoMensagemUsuarioException {
        // Skipped entirely while recalcularProdutos is false.
        if (!recalcularProdutos) {
            return;
        }
        for (DavItem item : itens) {
            if (item.isCancelado()) {
                continue;
            }
            // Each item's product is reloaded by id and its current price is taken. Items whose
            // product is missing or has no price keep their old price and total.
            Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
            if (produto != null && produto.getPreco() != null) {
                item.setPreco(produto.getPreco());
                // The item's own discount percentage is kept, with null counted as zero.
                item.setTotal(calculaTotalItem(item.getQuantidade(), produto.getPreco(),
                        zeroSeNulo(item.getPercentualDesconto(), BigDecimal.ZERO)));
            }
        }
        // One refresh after the loop, not one per item.
        atualizaTabelaItens();
    }

    public ActionListener importarItensColetor() {
        // Reprices the items on each event; a user-message exception goes to
        // UnicoTratamentoExcecao instead of propagating out of the listener.
        return e -> {
            try {
                calcularItensPorCondicaoPagamento();
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        };
    }

    // ---------------------------------------------------------------- subtotal

    private void atualizaSubTotal() {
        // Net value is the products total minus the subtotal discount, and the document total adds
        // freight. Example: 200.00 with a 20.00 discount and 15.00 freight gives 180.00 and
        // 195.00. Empty fields count as zero.
        BigDecimal total = zeroSeNulo(getTxtTotalProdutos().getValor(), BigDecimal.ZERO);
        BigDecimal desconto = getDescontoSubTotal();
        getTxtValorLiquido().setValor(total.subtract(desconto));
        BigDecimal frete = zeroSeNulo(getTxtValorFrete().getValor(), BigDecimal.ZERO);
        getEditTotalDocumento().setValor(total.subtract(desconto).add(frete));
    }

    public void executarPerdeFocoComponentesSubtotal() {
        BigDecimal total = zeroSeNulo(getTxtTotalProdutos().getValor(), BigDecimal.ZERO);
        BigDecimal perc = getTxtPercDescontoSubTotal().getValor();
        // The percentage overwrites the discount value only when both it and the products total
        // are positive; otherwise a typed discount value is kept. Example: 250.00 at 8% gives
        // 20.00.
        if (perc != null && perc.signum() > 0 && total.signum() > 0) {
            getTxtDescontoSubTotal().setValor(total.multiply(perc).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
        }
        atualizaSubTotal();
    }

    public BigDecimal getDescontoSubTotal() {
        return zeroSeNulo(getTxtDescontoSubTotal().getValor(), BigDecimal.ZERO);
    }

    public BigDecimal getValorLiquido() {
        return zeroSeNulo(getTxtValorLiquido().getValor(), BigDecimal.ZERO);
    }

    /** Desconto do subtotal mais os descontos dados nos itens. */
    public BigDecimal getDescontoTotal() {
        // Each non-cancelled item adds price times quantity minus its total, never below zero.
        // Example: an item of 3 x 12.50 with a total of 33.75 adds 3.75, so with a 20.00 subtotal
        // discount the result is 23.75. Items missing price, quantity or total add nothing.
        BigDecimal desconto = getDescontoSubTotal();
        for (DavItem item : itens) {
            if (!item.isCancelado() && item.getPreco() != null && item.getQuantidade() != null && item.getTotal() != null) {
                desconto = desconto.add(item.getPreco().multiply(item.getQuantidade()).subtract(item.getTotal()).max(BigDecimal.ZERO));
            }
        }
        return desconto.setScale(2, RoundingMode.HALF_UP);
    }

    public void atualizaFinanceiro(boolean recalcular) {
        // With recalcular false, the financial form gets the document total as last shown.
        // getFormFinanceiro creates the form even when its tab was not added.
        if (recalcular) {
            atualizaSubTotal();
        }
        getFormFinanceiro().setValorFinanceiro(getEditTotalDocumento().getValor());
    }

    public void setValoresFrete(TipoFrete tipoFrete, Long idTransportadora, BigDecimal valorFrete) {
        // The freight fields are set without recomputing totals, so the document total keeps the
        // old freight until atualizaSubTotal runs again.
        getComboTipoFrete().setValor(tipoFrete);
        getTxtIdTransportadora().setValor(idTransportadora);
        getTxtValorFrete().setValor(valorFrete);
    }

    public void utilizarVendedorPreferencialDoCliente(boolean sobrescrever) {
        Entidade cliente = getTxtCliente().getEntidade();
        // Nothing happens without a client, or when the client's representative id is null or
        // zero.
        if (cliente == null || Util.longNullOuZero(cliente.getIdRepresentante())) {
            return;
        }
        // A seller already chosen is replaced only when sobrescrever is true.
        if (sobrescrever || getTxtVendedor().getValor() == null) {
            getTxtVendedor().setValor(cliente.getIdRepresentante());
        }
    }

    // ---------------------------------------------------------------- financiamento

    public void setIdTabelaFinanciamentoAtual(Long idTabelaFinanciamentoAtual) {
        this.idTabelaFinanciamentoAtual = idTabelaFinanciamentoAtual;
    }

    public void setIdTabelaFinanciamentoAPrazo(Long idTabelaFinanciamentoAPrazo) {
        this.idTabelaFinanciamentoAPrazo = idTabelaFinanciamentoAPrazo;
    }

    public Long getIdTabelaFinanciamento() {
        // The promotional table wins only when its radio is selected and its id is set; otherwise
        // the current table id is returned, which may itself be null.
        if (getRbTabelaFinanciamentoPromocao().isSelected() && !Util.longNullOuZero(idTabelaFinanciamentoAPrazo)) {
            return idTabelaFinanciamentoAPrazo;
        }
        return idTabelaFinanciamentoAtual;
    }

    /** A tabela promocional so pode ser escolhida quando o item tem uma. */
    public void atualizaGroupFinanciamento() {
        // Without a promotional id, the promotional radio is disabled and the selection falls back
        // to the current table.
        boolean temPromocao = !Util.longNullOuZero(idTabelaFinanciamentoAPrazo);
        getRbTabelaFinanciamentoPromocao().setEnabled(temPromocao);
        if (!temPromocao || !getRbTabelaFinanciamentoPromocao().isSelected()) {
            getRbTabelaFinanciamentoAtual().setSelected(true);
        }
    }

    public void atualizarTabelaFinanciamento() {
        Long idTabela = getIdTabelaFinanciamento();
        // Without a table id, the parcel table is emptied.
        if (Util.longNullOuZero(idTabela)) {
            getTableParcelas().setFonteDados(new ArrayList<>());
            return;
        }
        BigDecimal entrada = zeroSeNulo(getEditValorEntrada().getValor(), BigDecimal.ZERO);
        // Parcels are computed from the entry value and the net value, so freight does not enter
        // the financed amount.
        List<TabelaFinanciamentoParcelas> parcelas = TabelaFinanciamentoParcelasRN.getInstance()
                .buscaParcelasFinanciamento(idTabela, entrada, getValorLiquido(), false);
        // Hidden parcels are filtered out unless the show-all box is ticked.
        if (!getCheckMostrarTodasParcelas().isSelected()) {
            parcelas = parcelas.stream().filter(parcela -> !parcela.isEscondida()).collect(Collectors.toList());
        }
        getTableParcelas().setFonteDados(parcelas);
    }

    public void limpaSelecaoParcela() {
        // Only the flags are cleared; the table is not repainted here.
        List<TabelaFinanciamentoParcelas> parcelas = getTableParcelas().getFonteDados();
        if (parcelas != null) {
            parcelas.forEach(parcela -> parcela.setSelecionado(false));
        }
    }

    /** O desconto da parcela escolhida vira o desconto do subtotal (total menos o que a parcela cobra). */
    public void calculaDescontoPrestacaoParaVenda(TabelaFinanciamentoParcelas parcela, BigDecimal valorPrestacao, BigDecimal valorTotal) {
        // The parcel's discount, capped at the products total, becomes the subtotal discount
        // value. Example: a 30.00 discount on 25.00 of products becomes 25.00.
        BigDecimal desconto = zeroSeNulo(parcela.getDesconto(), BigDecimal.ZERO);
        BigDecimal totalProdutos = zeroSeNulo(getTxtTotalProdutos().getValor(), BigDecimal.ZERO);
        getTxtDescontoSubTotal().setValor(desconto.min(totalProdutos));
        atualizaSubTotal();
        // Only an informed-entry parcel copies its entry value into the entry field.
        if (parcela.getTipo() == TipoParcela.ENTRADA_INFORMADA) {
            getEditValorEntrada().setValor(parcela.getValorEntrada());
        }
    }

    public TabelaFinanciamentoParcelas getParcelaSelecionada() {
        List<TabelaFinanciamentoParcelas> parcelas = getTableParcelas().getFonteDados();
        if (parcelas == null) {
            return null;
        }
        // Returns the first flagged parcel, or null when none is flagged or the table has no data.
        return parcelas.stream().filter(TabelaFinanciamentoParcelas::isSelecionado).findFirst().orElse(null);
    }

    public boolean isFinanciamentoEscolhido() {
        return getParcelaSelecionada() != null;
    }

    /** Marca a parcela gravada no documento; false quando ela nao esta entre as exibidas. */
    public boolean setParcelaEscolhida(Dav dav) {
        // Flags are cleared first, so a false result leaves no parcel selected.
        limpaSelecaoParcela();
        List<TabelaFinanciamentoParcelas> parcelas = getTableParcelas().getFonteDados();
        if (parcelas == null || dav.getIdTabelaFinanciamentoParcela() == null) {
            return false;
        }
        for (TabelaFinanciamentoParcelas parcela : parcelas) {
            // Parcels are matched by id; the table repaints only when a match is found.
            if (dav.getIdTabelaFinanciamentoParcela().equals(parcela.getId())) {
                parcela.setSelecionado(true);
                getTableParcelas().repaint();
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- entrega

    public void carregaComboCidadeEntrega() {
        Long idEstado = getComboEstadoEntrega().getValorLong();
        // The combo is cleared before the state check, so with no state chosen the city combo
        // stays empty.
        getComboCidadeEntrega().removeAllItems();
        if (idEstado == null) {
            return;
        }
        for (Cidade cidade : CidadeRN.getInstance().buscaListaCidadePorEstado(idEstado)) {
            // Cities are added as id and name pairs.
            getComboCidadeEntrega().adicionaItem(cidade.getId(), cidade.getNome(), false);
        }
    }

    // ---------------------------------------------------------------- passos

    public void doPassoAnterior() {
        int indice = getTabbedPane().getSelectedIndex();
        // Stops at the first tab, with no wrap-around.
        if (indice > 0) {
            getTabbedPane().setSelectedIndex(indice - 1);
        }
    }

    public void doProximoPasso() {
        int indice = getTabbedPane().getSelectedIndex();
        // Stops at the last tab, whose index depends on which optional tabs were added.
        if (indice < getTabbedPane().getTabCount() - 1) {
            getTabbedPane().setSelectedIndex(indice + 1);
        }
    }

    // ---------------------------------------------------------------- componentes

    public UnicoTextField getTxtDocumento() {
        if (txtDocumento == null) {
            txtDocumento = new UnicoTextField(CPServidor.IIiiIiiiiIIii(""));
            // The document number is for display only.
            txtDocumento.setEditavel(false);
        }
        return txtDocumento;
    }

    public UnicoDateField getEditDataEmissao() {
        if (editDataEmissao == null) {
            editDataEmissao = new UnicoDateField(ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return editDataEmissao;
    }

    public UnicoEntidadeComponente getTxtCliente() {
        if (txtCliente == null) {
            // Client and seller are entity pickers of CLIENTE and REPRESENTANTE type;
            // utilizarVendedorPreferencialDoCliente fills the seller from the client.
            txtCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
        }
        return txtCliente;
    }

    public UnicoEntidadeComponente getTxtVendedor() {
        if (txtVendedor == null) {
            txtVendedor = new UnicoEntidadeComponente(TipoEntidade.REPRESENTANTE);
        }
        return txtVendedor;
    }

    public UnicoTextField getTxtCPF() {
        if (txtCPF == null) {
            txtCPF = new UnicoTextField(14, CPServidor.IIiiIiiiiIIii(""));
        }
        return txtCPF;
    }

    public UnicoTextField getTxtCNPJ() {
        if (txtCNPJ == null) {
            txtCNPJ = new UnicoTextField(18, ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return txtCNPJ;
    }

    public UnicoAutoCompletionComboBox getComboCondPagto() {
        if (comboCondPagto == null) {
            comboCondPagto = new UnicoAutoCompletionComboBox("", 12);
        }
        return comboCondPagto;
    }

    public UnicoAutoCompletionComboBox getComboTipoDocumentoFinanceiro() {
        // This combo belongs to the financial form, so calling this creates that form.
        return getFormFinanceiro().getComboTipoDocumentoFinanceiro();
    }

    public UnicoComboBoxPautaPreco getComboPautaPreco() {
        if (comboPautaPreco == null) {
            comboPautaPreco = new UnicoComboBoxPautaPreco(true);
        }
        return comboPautaPreco;
    }

    public UnicoLocalEstoqueComboBox getComboLocalEstoque() {
        if (comboLocalEstoque == null) {
            comboLocalEstoque = new UnicoLocalEstoqueComboBox("", null);
        }
        return comboLocalEstoque;
    }

    public UnicoEnumComboBox<TipoRetiradaEntregaItem> getComboTipoRetiradaEntregaItem() {
        if (comboTipoRetiradaEntregaItem == null) {
            comboTipoRetiradaEntregaItem = new UnicoEnumComboBox<>(TipoRetiradaEntregaItem.class, true, "");
        }
        return comboTipoRetiradaEntregaItem;
    }

    public UnicoTextField getTxtProduto() {
        if (txtProduto == null) {
            // The product field is a subclass of UnicoTextField; the key listener of this class is
            // also attached to the quantity field.
            txtProduto = new DavView$15(this, 20, CPServidor.IIiiIiiiiIIii(""));
            txtProduto.addKeyListener(new DavView$1(this));
        }
        return txtProduto;
    }

    public UnicoButton getBtnDetalhe() {
        if (btnDetalhe == null) {
            btnDetalhe = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR_F11);
            btnDetalhe.addActionListener(new DavView$26(this));
        }
        return btnDetalhe;
    }

    public UnicoUnidadeMedidaEmbalagemComboBox getComboEmbalagem() {
        if (comboEmbalagem == null) {
            comboEmbalagem = new DavView$10(this);
        }
        return comboEmbalagem;
    }

    public UnicoNumberField getTxtQtde() {
        if (txtQtde == null) {
            txtQtde = new DavView$14(this, "", CPServidor.IIiiIiiiiIIii(""));
            // Quantity carries two key listeners; the first is the kind also attached to the price
            // and discount percentage fields.
            txtQtde.addKeyListener(new DavView$20(this));
            txtQtde.addKeyListener(new DavView$1(this));
        }
        return txtQtde;
    }

    public UnicoNumberField getTxtPreco() {
        if (txtPreco == null) {
            txtPreco = new UnicoNumberField("", ExceptionHandler.IIiiIiiiiIIii(""));
            txtPreco.addKeyListener(new DavView$20(this));
        }
        return txtPreco;
    }

    public UnicoNumberField getTxtPercDesconto() {
        if (txtPercDesconto == null) {
            txtPercDesconto = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
            txtPercDesconto.addKeyListener(new DavView$20(this));
        }
        return txtPercDesconto;
    }

    public UnicoNumberField getTxtTotalItem() {
        if (txtTotalItem == null) {
            txtTotalItem = new UnicoNumberField("", ExceptionHandler.IIiiIiiiiIIii(""));
            // Read-only; filled by calculaPreco and updateItemVenda.
            txtTotalItem.setEditavel(false);
        }
        return txtTotalItem;
    }

    public UnicoTable<DavItem> getTableItens() {
        if (tableItens == null) {
            List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
            colunas.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), 80));
            colunas.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 250));
            colunas.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), 80));
            colunas.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 80));
            colunas.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), 90));
            // Five columns with fixed widths, plus a mouse listener on the table.
            tableItens = new UnicoTable<>(colunas);
            tableItens.addMouseListener(new DavView$19(this));
        }
        return tableItens;
    }

    public UnicoButton getBtnCancelar() {
        if (btnCancelar == null) {
            btnCancelar = new UnicoButton(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.FECHAR);
            // Starts disabled; whether it is enabled depends on the selection, through
            // isHabilitaCancelar.
            btnCancelar.setEnabled(false);
            btnCancelar.addActionListener(e -> {
                DavItem item = getTableItens().getObjetoSelecionado();
                if (item != null) {
                    // Cancelling flags the item instead of removing it, so the item stays in the
                    // list and out of itensExcluidos, while the totals stop counting it.
                    item.setCancelado(true);
                    atualizaTabelaItens();
                    // Re-evaluated after the change, which disables the button for the item just
                    // cancelled.
                    btnCancelar.setEnabled(isHabilitaCancelar());
                }
            });
        }
        return btnCancelar;
    }

    public UnicoButton getBtnVariacoes() {
        if (btnVariacoes == null) {
            btnVariacoes = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR_F11);
            btnVariacoes.setEnabled(false);
            // Uses the same listener class as the detail button.
            btnVariacoes.addActionListener(new DavView$26(this));
        }
        return btnVariacoes;
    }

    public UnicoButton getBtnNumeroSerie() {
        if (btnNumeroSerie == null) {
            btnNumeroSerie = new UnicoButton(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR_F11);
            btnNumeroSerie.setEnabled(false);
            btnNumeroSerie.addActionListener(new DavView$27(this));
        }
        return btnNumeroSerie;
    }

    public UnicoNumberField getTxtTotalProdutos() {
        if (txtTotalProdutos == null) {
            txtTotalProdutos = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
            // Read-only, always derived from the item list.
            txtTotalProdutos.setEditavel(false);
        }
        return txtTotalProdutos;
    }

    public UnicoNumberField getTxtPercDescontoSubTotal() {
        if (txtPercDescontoSubTotal == null) {
            txtPercDescontoSubTotal = new UnicoNumberField("", ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return txtPercDescontoSubTotal;
    }

    public UnicoNumberField getTxtDescontoSubTotal() {
        if (txtDescontoSubTotal == null) {
            // The value atualizaSubTotal subtracts; it can be typed directly or derived from the
            // percentage field.
            txtDescontoSubTotal = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
        }
        return txtDescontoSubTotal;
    }

    public UnicoNumberField getTxtValorLiquido() {
        if (txtValorLiquido == null) {
            txtValorLiquido = new UnicoNumberField("", ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return txtValorLiquido;
    }

    public UnicoNumberField getEditTotalDocumento() {
        if (editTotalDocumento == null) {
            editTotalDocumento = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
            editTotalDocumento.setEditavel(false);
        }
        return editTotalDocumento;
    }

    public UnicoRadioButton getRbTabelaFinanciamentoAtual() {
        if (rbTabelaFinanciamentoAtual == null) {
            // Whichever radio getter runs first builds both buttons, so they always belong to the
            // same group.
            criarGrupoFinanciamento();
        }
        return rbTabelaFinanciamentoAtual;
    }

    public UnicoRadioButton getRbTabelaFinanciamentoPromocao() {
        if (rbTabelaFinanciamentoPromocao == null) {
            criarGrupoFinanciamento();
        }
        return rbTabelaFinanciamentoPromocao;
    }

    private void criarGrupoFinanciamento() {
        rbTabelaFinanciamentoAtual = new UnicoRadioButton(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
        rbTabelaFinanciamentoPromocao = new UnicoRadioButton(ExceptionHandler.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
        // ButtonGroup keeps the two choices mutually exclusive.
        ButtonGroup grupo = new ButtonGroup();
        grupo.add(rbTabelaFinanciamentoAtual);
        grupo.add(rbTabelaFinanciamentoPromocao);
        // Selected before the listeners are attached, so building the group does not trigger a
        // parcel load.
        rbTabelaFinanciamentoAtual.setSelected(true);
        // Both buttons reload the parcels on any state change, so switching reloads twice: once
        // for the button deselected and once for the button selected.
        rbTabelaFinanciamentoAtual.addItemListener(e -> atualizarTabelaFinanciamento());
        rbTabelaFinanciamentoPromocao.addItemListener(e -> atualizarTabelaFinanciamento());
    }

    public UnicoNumberField getEditValorEntrada() {
        if (editValorEntrada == null) {
            editValorEntrada = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
            // Focus listener on the entry value field.
            editValorEntrada.addFocusListener(new DavView$17(this));
        }
        return editValorEntrada;
    }

    public UnicoDateField getEditDataPrimeiroVencimento() {
        if (editDataPrimeiroVencimento == null) {
            editDataPrimeiroVencimento = new UnicoDateField(ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return editDataPrimeiroVencimento;
    }

    public UnicoCheckBox getCheckMostrarTodasParcelas() {
        if (checkMostrarTodasParcelas == null) {
            checkMostrarTodasParcelas = new UnicoCheckBox(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
            // Ticking or unticking reloads the parcels, with or without the hidden ones.
            checkMostrarTodasParcelas.addActionListener(e -> atualizarTabelaFinanciamento());
        }
        return checkMostrarTodasParcelas;
    }

    public UnicoTable<TabelaFinanciamentoParcelas> getTableParcelas() {
        if (tableParcelas == null) {
            List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
            colunas.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), 30));
            colunas.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 150));
            colunas.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), 90));
            colunas.add(new UnicoTableModelTwoColuna(ExceptionHandler.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 90));
            colunas.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), 90));
            tableParcelas = new DavView$16(this, colunas);
        }
        return tableParcelas;
    }

    public ComboEnderecoAdicionalEntidade getComboEnderecoAdicional() {
        if (comboEnderecoAdicional == null) {
            comboEnderecoAdicional = new DavView$5(this, 1);
        }
        return comboEnderecoAdicional;
    }

    public UnicoTextField getTxtCEPEntrega() {
        if (txtCEPEntrega == null) {
            txtCEPEntrega = new UnicoTextField(9, CPServidor.IIiiIiiiiIIii(""));
        }
        return txtCEPEntrega;
    }

    public UnicoTextField getTxtEnderecoEntrega() {
        if (txtEnderecoEntrega == null) {
            txtEnderecoEntrega = new UnicoTextField(ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return txtEnderecoEntrega;
    }

    public UnicoTextField getTxtNumeroEnderecoEntrega() {
        if (txtNumeroEnderecoEntrega == null) {
            txtNumeroEnderecoEntrega = new UnicoTextField(10, CPServidor.IIiiIiiiiIIii(""));
        }
        return txtNumeroEnderecoEntrega;
    }

    public UnicoTextField getTxtComplementoEntrega() {
        if (txtComplementoEntrega == null) {
            txtComplementoEntrega = new UnicoTextField(ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return txtComplementoEntrega;
    }

    public UnicoTextField getTxtBairroEntrega() {
        if (txtBairroEntrega == null) {
            txtBairroEntrega = new UnicoTextField(CPServidor.IIiiIiiiiIIii(""));
        }
        return txtBairroEntrega;
    }

    public UnicoAutoCompletionComboBox getComboEstadoEntrega() {
        if (comboEstadoEntrega == null) {
            comboEstadoEntrega = new DavView$6(this, ExceptionHandler.IIiiIiiiiIIii(""), null);
        }
        return comboEstadoEntrega;
    }

    public UnicoAutoCompletionComboBox getComboCidadeEntrega() {
        if (comboCidadeEntrega == null) {
            // Filled by carregaComboCidadeEntrega from the state chosen in the combo above.
            comboCidadeEntrega = new UnicoAutoCompletionComboBox(CPServidor.IIiiIiiiiIIii(""), null);
        }
        return comboCidadeEntrega;
    }

    public UnicoTextField getTxtFoneEntrega() {
        if (txtFoneEntrega == null) {
            txtFoneEntrega = new UnicoTextField(15, ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return txtFoneEntrega;
    }

    public UnicoTextField getTxtCelularEntrega() {
        if (txtCelularEntrega == null) {
            txtCelularEntrega = new UnicoTextField(15, CPServidor.IIiiIiiiiIIii(""));
        }
        return txtCelularEntrega;
    }

    public UnicoEnumComboBox<TipoFrete> getComboTipoFrete() {
        if (comboTipoFrete == null) {
            comboTipoFrete = new UnicoEnumComboBox<>(TipoFrete.class, true, "");
        }
        return comboTipoFrete;
    }

    public UnicoNumberField getTxtIdTransportadora() {
        if (txtIdTransportadora == null) {
            txtIdTransportadora = new UnicoNumberField(ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return txtIdTransportadora;
    }

    public UnicoNumberField getTxtValorFrete() {
        if (txtValorFrete == null) {
            // atualizaSubTotal reads this as the freight added to the document total.
            txtValorFrete = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
        }
        return txtValorFrete;
    }

    public DavViewFinanceiro getFormFinanceiro() {
        if (formFinanceiro == null) {
            // The financial form receives this view when it is created.
            formFinanceiro = new DavViewFinanceiro(this);
        }
        return formFinanceiro;
    }
}
