/*
 * Builds and drives the item tab of a billing screen: a row of edit fields, created on first use,
 * above a table whose data-source list holds the document's items. The user either picks a row
 * through updateItemVenda or starts blank. atualizarObjeto copies the fields into the current
 * item, the subclass's rule object computes its total, and gravarItem appends a new item or keeps
 * an edited one in place before clearing the fields and asking the owning view to recompute the
 * document total. The shared state is the current item (null means the next save creates one
 * through getNovoObjeto), the table's list and the list of removed items that had an id.
 * Subclasses supply the new item, the rule object, the collector window and the stock, lot and
 * serial-number checks used by verificarEstoqueAoIncluirItem and chamaJanelaGrade.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoDescontoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.domain.regranegocio.AbstractFaturamentoItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.edi.ww.JanelaImportaDadosColetor;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Aba de itens (produtos ou servicos) das telas de faturamento: campos de edicao do item
 * e a tabela com os itens lancados.
 */
public abstract class AbstractFaturamentoViewItens<I extends AbstractFaturamentoItem, V extends AbstractFaturamentoView, IRN extends AbstractFaturamentoItemRN>
        extends UnicoFormPanel<I> {

    /**
     * Owning billing view. Methods here read its transaction, its item list and its
     * payment-condition and price-list combos, and ask it to recompute the document total.
     */
    private final V faturamentoView;
    /**
     * Handed to the product prompt field when that field is first built.
     */
    private final TipoRegistroProduto tipoProduto;
    /**
     * Items removed by excluirItem that already had a non-null, non-zero id. getItensExcluidos
     * returns a copy of this list, and only setItens clears it.
     */
    private final List<I> itensExcluidos = new ArrayList<>();

    /**
     * Item shown in the edit fields, or null when none is being edited, in which case the next
     * gravarItem creates one. When it comes from a table row it is that same object, so saving
     * changes the row in place.
     */
    I item;
    UnicoPromptTextFieldProduto txtProduto;
    UnicoAutoCompletionComboBox comboNaturezaOperacaoProduto;
    UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedida;
    UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedidaProdutoTributavel;
    UnicoComboBoxPautaPreco comboPautaPrecoItem;
    UnicoNumberField txtQtde;
    UnicoNumberField txtQtdeProdutoTributavel;
    UnicoNumberField txtPrecoUnit;
    UnicoNumberField txtDesconto;
    UnicoNumberField txtTotal;
    UnicoEnumComboBox<TipoRetiradaEntregaItem> comboTipoRetiradaEntregaItem;
    UnicoButton btnGravaProduto;
    UnicoTable<I> tableItens;
    UnicoAutoCompletionComboBox comboFilialRetirada;
    UnicoEnumComboBox<TipoDescontoItem> comboTipoValorDescontoProduto;
    UnicoTextField txtDetalhe;
    private UnicoButton btnDetalhe;
    private UnicoForm formItensSemImposto;

    public AbstractFaturamentoViewItens(V faturamentoView, TipoRegistroProduto tipoProduto) {
        this.faturamentoView = faturamentoView;
        this.tipoProduto = tipoProduto;
        // Adding the form calls every field getter it uses, so those fields exist once
        // construction ends. The table is added after the form.
        this.add("", getFormItensSemImposto(), true);
        this.add("", getTableItens(), true);
    }

    public abstract int getOrigemDocumento();

    protected abstract IRN getRegraNegocioItem();

    public abstract I getNovoObjeto();

    public abstract List<I> getListaColetor(JanelaImportaDadosColetor incluir);

    public abstract JanelaImportaDadosColetor getJanelaColetor(Long numero, Long empresaID, TipoValorPreco valorAtacado);

    protected abstract boolean isVerificarEstoque(Produto produto, I pdvItem);

    protected abstract boolean isValidarLote(Produto selecionado);

    protected abstract boolean isIncluirComponenteLoteView();

    protected abstract boolean chamaJanelaNumeroSerie(Produto selecionado, I pp, int tipoOperacao);

    protected abstract boolean controlaNumeroSerie(Produto selecionado);

    public V getFaturamentoView() {
        return faturamentoView;
    }

    public TipoRegistroProduto getTipoProduto() {
        return tipoProduto;
    }

    public UnicoForm getFormItensSemImposto() {
        // Built on the first call and cached, so later calls return the same form holding the same
        // field instances.
        if (formItensSemImposto == null) {
            formItensSemImposto = new UnicoForm("");
            formItensSemImposto.addFormComponente("", "", getTxtProduto(), 40, false);
            formItensSemImposto.addFormComponente("", "", getComboUnidadeMedida(), 10, false);
            formItensSemImposto.addFormComponente("", "", getTxtQtde(), 12, false);
            formItensSemImposto.addFormComponente("", "", getTxtPrecoUnit(), 14, false);
            formItensSemImposto.addFormComponente("", "", getTxtDesconto(), 12, false);
            formItensSemImposto.addFormComponente("", "", getTxtTotal(), 14, false);
            formItensSemImposto.addFormComponente("", "", getComboTipoRetiradaEntregaItem(), 20, false);
            formItensSemImposto.addFormComponente("", getBtnGravaProduto(), 10, true);
        }
        return formItensSemImposto;
    }

    public UnicoPromptTextFieldProduto getTxtProduto() {
        if (txtProduto == null) {
            txtProduto = new UnicoPromptTextFieldProduto(tipoProduto, true, true);
        }
        return txtProduto;
    }

    public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedida() {
        // Like the other getters, this creates the component on the first call and caches it in
        // its field, so its listeners are attached only once. Both the combo and its focus
        // listener are built with a reference to this panel.
        if (comboUnidadeMedida == null) {
            comboUnidadeMedida = new AbstractFaturamentoViewItens$25(this);
            comboUnidadeMedida.addFocusListener(new AbstractFaturamentoViewItens$26(this));
        }
        return comboUnidadeMedida;
    }

    public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedidaProdutoTributavel() {
        if (comboUnidadeMedidaProdutoTributavel == null) {
            comboUnidadeMedidaProdutoTributavel = new UnicoUnidadeMedidaEmbalagemComboBox();
            comboUnidadeMedidaProdutoTributavel.addFocusListener(new AbstractFaturamentoViewItens$27(this));
        }
        return comboUnidadeMedidaProdutoTributavel;
    }

    public UnicoComboBoxPautaPreco getComboPautaPrecoItem() {
        if (comboPautaPrecoItem == null) {
            comboPautaPrecoItem = new UnicoComboBoxPautaPreco(true);
            comboPautaPrecoItem.addFocusListener(new AbstractFaturamentoViewItens$29(this));
        }
        return comboPautaPrecoItem;
    }

    public UnicoNumberField getTxtQtde() {
        if (txtQtde == null) {
            txtQtde = new UnicoNumberField("");
            txtQtde.addFocusListener(new AbstractFaturamentoViewItens$31(this));
            // The quantity and discount fields each get their own instance of the same
            // key-listener class.
            txtQtde.addKeyListener(new AbstractFaturamentoViewItens$41(this));
        }
        return txtQtde;
    }

    public UnicoNumberField getTxtQtdeProdutoTributavel() {
        if (txtQtdeProdutoTributavel == null) {
            txtQtdeProdutoTributavel = new UnicoNumberField("");
        }
        return txtQtdeProdutoTributavel;
    }

    public UnicoNumberField getTxtPrecoUnit() {
        if (txtPrecoUnit == null) {
            txtPrecoUnit = new UnicoNumberField("");
            txtPrecoUnit.addFocusListener(new AbstractFaturamentoViewItens$30(this));
        }
        return txtPrecoUnit;
    }

    public UnicoNumberField getTxtDesconto() {
        if (txtDesconto == null) {
            txtDesconto = new UnicoNumberField("");
            txtDesconto.addFocusListener(new AbstractFaturamentoViewItens$33(this));
            txtDesconto.addKeyListener(new AbstractFaturamentoViewItens$41(this));
        }
        return txtDesconto;
    }

    public UnicoNumberField getTxtTotal() {
        if (txtTotal == null) {
            txtTotal = new UnicoNumberField("");
            txtTotal.addFocusListener(new AbstractFaturamentoViewItens$34(this));
        }
        return txtTotal;
    }

    public UnicoEnumComboBox<TipoRetiradaEntregaItem> getComboTipoRetiradaEntregaItem() {
        if (comboTipoRetiradaEntregaItem == null) {
            comboTipoRetiradaEntregaItem = new UnicoEnumComboBox<>(TipoRetiradaEntregaItem.class, true, "");
        }
        return comboTipoRetiradaEntregaItem;
    }

    public UnicoButton getBtnGravaProduto() {
        if (btnGravaProduto == null) {
            btnGravaProduto = new UnicoButton("", "", "");
            btnGravaProduto.addMouseListener(new AbstractFaturamentoViewItens$35(this));
            // Errors from gravarItem are shown through UnicoTratamentoExcecao rather than thrown
            // out of the action listener.
            btnGravaProduto.addActionListener(e -> {
                try {
                    gravarItem();
                } catch (UnicoMensagemUsuarioException uue) {
                    UnicoTratamentoExcecao.tratarErro(uue);
                }
            });
        }
        return btnGravaProduto;
    }

    public UnicoAutoCompletionComboBox getComboNaturezaOperacaoProduto() {
        if (comboNaturezaOperacaoProduto == null) {
            comboNaturezaOperacaoProduto = new UnicoAutoCompletionComboBox("", 18);
            comboNaturezaOperacaoProduto.addFocusListener(new AbstractFaturamentoViewItens$1(this));
        }
        return comboNaturezaOperacaoProduto;
    }

    public UnicoEnumComboBox<TipoDescontoItem> getComboTipoValorDescontoProduto() {
        if (comboTipoValorDescontoProduto == null) {
            comboTipoValorDescontoProduto = new UnicoEnumComboBox<>(TipoDescontoItem.class, "");
            comboTipoValorDescontoProduto.addFocusListener(new AbstractFaturamentoViewItens$32(this));
        }
        return comboTipoValorDescontoProduto;
    }

    public UnicoAutoCompletionComboBox getComboFilialRetirada() {
        if (comboFilialRetirada == null) {
            comboFilialRetirada = new UnicoAutoCompletionComboBox("", null);
            comboFilialRetirada.addFocusListener(new AbstractFaturamentoViewItens$37(this));
        }
        return comboFilialRetirada;
    }

    public UnicoTextField getTxtDetalhe() {
        if (txtDetalhe == null) {
            txtDetalhe = new AbstractFaturamentoViewItens$28(this, 500, "");
        }
        return txtDetalhe;
    }

    public UnicoButton getBtnDetalhe() {
        if (btnDetalhe == null) {
            btnDetalhe = new UnicoButton("", "", "");
            btnDetalhe.addActionListener(e -> getTxtDetalhe().requestFocus());
        }
        return btnDetalhe;
    }

    public UnicoTable<I> getTableItens() {
        if (tableItens == null) {
            tableItens = new AbstractFaturamentoViewItens$39(this, getColunasItens());
            // Starts with an empty list so that gravarItem, excluirItem and the collector import
            // can add to getFonteDados before any setItens call.
            tableItens.setFonteDados(new ArrayList<>());
            tableItens.addMouseListener(new AbstractFaturamentoViewItens$40(this));
        }
        return tableItens;
    }

    /** Colunas da tabela de itens (propriedades do item). */
    private static List<UnicoTableModelTwoColuna> getColunasItens() {
        // Column order follows list order. The first argument of each pair names the item property
        // shown in that column.
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna("contador", ""));
        colunas.add(new UnicoTableModelTwoColuna("produto", ""));
        colunas.add(new UnicoTableModelTwoColuna("unidadeMedida", ""));
        colunas.add(new UnicoTableModelTwoColuna("quantidade", ""));
        colunas.add(new UnicoTableModelTwoColuna("precoUnitario", ""));
        colunas.add(new UnicoTableModelTwoColuna("desconto", ""));
        colunas.add(new UnicoTableModelTwoColuna("total", ""));
        return colunas;
    }

    /** Itens lancados nesta aba (inclusive os cancelados). */
    public List<I> getItens() {
        // Returns a copy, so changes to the returned list do not reach the table.
        return new ArrayList<>(getTableItens().getFonteDados());
    }

    public void setItens(List<I> itens) {
        // The table gets its own copy of the list, and null becomes an empty list. Clearing the
        // removed items and the edit fields then starts a fresh state for the new document.
        getTableItens().setFonteDados(itens == null ? new ArrayList<>() : new ArrayList<>(itens));
        itensExcluidos.clear();
        limparItem();
    }

    public List<I> getItensExcluidos() {
        return new ArrayList<>(itensExcluidos);
    }

    public boolean isHabilitaAlterar() {
        // Returns false, rather than failing, when the view has no transaction.
        return getFaturamentoView().getTransacao() != null && getFaturamentoView().getTransacao().isTranscaoEditavel();
    }

    /** Leva o item selecionado na tabela para os campos de edicao. */
    public void updateItemVenda() throws UnicoMensagemUsuarioException {
        I selecionado = getTableItens().getObjetoSelecionado();
        // A cancelled row cannot be brought into editing, and with no row selected the call does
        // nothing.
        if (selecionado == null || selecionado.isCancelado()) {
            return;
        }
        item = selecionado;
        setObjeto();
        getTxtQtde().requestFocus();
    }

    /** Copia o item em edicao para os campos. */
    public void setObjeto() {
        if (item == null) {
            return;
        }
        // Only the product, the amounts and the pickup/delivery type are filled here. The unit,
        // price-list and detail fields keep whatever they held.
        getTxtProduto().setValor(item.getIdProduto());
        getTxtQtde().setValor(item.getQuantidade());
        getTxtPrecoUnit().setValor(item.getPrecoUnitario());
        getTxtDesconto().setValor(item.getDesconto());
        getTxtTotal().setValor(item.getTotal());
        getComboTipoRetiradaEntregaItem().setValor(item.getTipoRetiradaEntregaItem());
    }

    /** Copia os campos para o item em edicao. */
    public void atualizarObjeto() {
        if (item == null) {
            return;
        }
        Produto produto = getTxtProduto().getValor();
        // With no product chosen, the item keeps its previous product id.
        if (produto != null) {
            item.setIdProduto(produto.getId());
        }
        item.setQuantidade(getTxtQtde().getValor());
        item.setPrecoUnitario(getTxtPrecoUnit().getValor());
        item.setDesconto(getTxtDesconto().getValor());
        item.setTipoRetiradaEntregaItem(getComboTipoRetiradaEntregaItem().getValor());
        // Reads the field directly, so this never creates the unit combo. When the combo has no
        // selection, the item keeps its unit.
        if (comboUnidadeMedida != null && comboUnidadeMedida.getIdUnidadeMedida() != null) {
            item.setIdUnidadeMedida(comboUnidadeMedida.getIdUnidadeMedida());
        }
    }

    /**
     * The rule type is bound to the raw AbstractFaturamentoItemRN, hence the unchecked
     * suppression. The method copies the fields into the current item, lets the rule compute its
     * total and shows that total. It does nothing when no item is being edited.
     */
    @SuppressWarnings("unchecked")
    public void calcularImpostos() throws UnicoMensagemUsuarioException {
        if (item == null) {
            return;
        }
        atualizarObjeto();
        getRegraNegocioItem().calculaTotalItem(item);
        getTxtTotal().setValor(item.getTotal());
    }

    @SuppressWarnings("unchecked")
    public void calcularImpostosItens() throws UnicoMensagemUsuarioException {
        // Works from each item's stored values, not from the edit fields, and skips cancelled
        // rows. The repaint makes the table show the new totals.
        for (I i : getTableItens().getFonteDados()) {
            if (!i.isCancelado()) {
                getRegraNegocioItem().calculaTotalItem(i);
            }
        }
        getTableItens().repaint();
    }

    public void atualizarStatusComponentesItens() {
        // Editing is defined only as item being non-null. The product and unit fields are not
        // touched here.
        boolean editando = item != null;
        getTxtQtde().setEnabled(editando);
        getTxtPrecoUnit().setEnabled(editando);
        getTxtDesconto().setEnabled(editando);
        getTxtTotal().setEnabled(editando);
        getBtnGravaProduto().setEnabled(editando);
    }

    public void atualizarComponentesUnidadeTributavel() {
        // The taxable unit combo and taxable quantity field are shown only while the view reports
        // that taxes are being calculated.
        boolean visivel = getFaturamentoView().isCalcularImpostos();
        getComboUnidadeMedidaProdutoTributavel().setVisible(visivel);
        getTxtQtdeProdutoTributavel().setVisible(visivel);
    }

    /** Ajusta as casas decimais da quantidade conforme a unidade de medida escolhida. */
    public void ajustarDecimaisQuantidade() {
        Long idUnidade = getComboUnidadeMedida().getIdUnidadeMedida();
        // With no unit selected, no unit in the cache or no decimal count set, the quantity keeps
        // its current precision. For example, a unit whose casasdecimais is 3 makes the quantity
        // field use 3 decimals.
        if (idUnidade == null) {
            return;
        }
        br.telnerio.commons.domain.pojo.Unidademedida unidade = CacheSistema.getInstance().getUnidadeMedida(idUnidade);
        if (unidade != null && unidade.getCasasdecimais() != null) {
            getTxtQtde().setCasasDecimais(unidade.getCasasdecimais().intValue());
        }
    }

    public void executaTrocaDeUnidadeMedida() {
        try {
            // Pushes the fields into the item, recomputes its total and refreshes enabled states.
            // Errors are shown instead of thrown, so listeners can call this directly.
            atualizarObjeto();
            calcularImpostos();
            atualizarStatusComponentesItens();
        } catch (UnicoMensagemUsuarioException uue) {
            UnicoTratamentoExcecao.tratarErro(uue);
        }
    }

    /** Recalcula o total a partir do desconto digitado. */
    public void atualizaDesconto() {
        // Null fields count as zero. For example, a quantity of 3, a price of 10.00 and a value
        // discount of 5 give a gross of 30.00 and a total of 25.00.
        BigDecimal qtde = zeroSeNulo(getTxtQtde().getValor());
        BigDecimal preco = zeroSeNulo(getTxtPrecoUnit().getValor());
        BigDecimal desconto = zeroSeNulo(getTxtDesconto().getValor());
        BigDecimal bruto = qtde.multiply(preco);
        if (TipoDescontoItem.PERCENTUAL.equals(getComboTipoValorDescontoProduto().getValor())) {
            // In percentage mode the typed figure is not subtracted directly. The gross value and
            // that figure are passed to Util.valorDesconto with 2 as the last argument, and its
            // result is subtracted instead.
            desconto = Util.valorDesconto(bruto, desconto, 2);
        }
        getTxtTotal().setValor(bruto.subtract(desconto));
    }

    public void validaDesconto() throws UnicoMensagemUsuarioException {
        BigDecimal desconto = zeroSeNulo(getTxtDesconto().getValor());
        BigDecimal bruto = zeroSeNulo(getTxtQtde().getValor()).multiply(zeroSeNulo(getTxtPrecoUnit().getValor()));
        // Checks the raw field against quantity × price. With a gross of 30, a discount of 30 is
        // accepted, while 30.01 or -1 throws.
        if (desconto.signum() < 0 || desconto.compareTo(bruto) > 0) {
            throw new UnicoMensagemUsuarioException("", "");
        }
    }

    public void zerarDescontoDoItem() {
        getTxtDesconto().setValor(BigDecimal.ZERO);
        // With the discount at zero, the total becomes quantity × price.
        atualizaDesconto();
    }

    /** Abre a grade do produto quando ele a possui; devolve true se a quantidade foi alterada. */
    public boolean chamaJanelaGrade(boolean numeroSerie, Object filialRetirada) {
        Produto produto = getTxtProduto().getValor();
        // Returns false when there is no product or no item being edited.
        if (produto == null || item == null) {
            return false;
        }
        // Short-circuits, so the serial-number window opens only when numeroSerie is true and the
        // subclass says the product controls serial numbers. The window's answer is what gets
        // returned.
        return numeroSerie && controlaNumeroSerie(produto) && chamaJanelaNumeroSerie(produto, item, getOrigemDocumento());
    }

    /** Codigo do estado usado no calculo fiscal: o de entrega ou, sem ele, o da filial. */
    public Long resolverCodigoEstadoFiscal(Long idEstado) {
        // For example, 35 is returned unchanged. A null argument falls back to the estado id of
        // the filial in the current Contexto.
        if (idEstado != null) {
            return idEstado;
        }
        return Contexto.getInstance().getFilial().getIdEstado();
    }

    /** Confere o estoque do item; devolve false quando o item nao pode ser incluido. */
    public boolean verificarEstoqueAoIncluirItem(AbstractFaturamentoItem itemVerificado, Produto produto, int indice) throws UnicoMensagemUsuarioException {
        // A null product, a cancelled item or a kit-parent item passes without any check.
        if (produto == null || itemVerificado.isCancelado() || itemVerificado.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
            return true;
        }
        if (!isVerificarEstoque(produto, (I) itemVerificado)) {
            return true;
        }
        // When the subclass requires lots and the item has none, inclusion is refused before any
        // stock query is made.
        if (isValidarLote(produto) && Util.listNullOrEmpty(itemVerificado.getLotes())) {
            return false;
        }
        // Service products skip the balance comparison.
        if (TipoRegistroProduto.SERVICO.equals(produto.getTipo())) {
            return true;
        }
        // Forecast balance for this product at the current filial, passing the item's dav id.
        // ProdutoRN computes the figure.
        BigDecimal saldoDisponivel = ProdutoRN.getInstance().getSaldoPrevistoEstoque(Contexto.getInstance().getSessao(),
                Contexto.getInstance().getFilial().getId(), itemVerificado.getIdproduto(), 0, itemVerificado.getIddav(), (Long) null);
        // soma o que todos os itens do documento com o mesmo produto consomem
        BigDecimal saldoUsado = BigDecimal.ZERO;
        // The sum covers every non-cancelled item of the view with the same product id, including
        // the checked item itself when it is already in that list. For example, quantities of 4
        // and 7 against a balance of 10 leave -1.
        for (Object outro : getFaturamentoView().getItens()) {
            AbstractFaturamentoItem outroItem = (AbstractFaturamentoItem) outro;
            if (!outroItem.isCancelado() && itemVerificado.getIdproduto() != null && itemVerificado.getIdproduto().equals(outroItem.getIdproduto())) {
                saldoUsado = saldoUsado.add(zeroSeNulo(outroItem.getQuantidade()));
            }
        }
        // A remainder of exactly zero is still accepted.
        if (zeroSeNulo(saldoDisponivel).subtract(saldoUsado).signum() >= 0) {
            return true;
        }
        // Property 1006 of the filial, read as an enum, decides what a shortfall does.
        TipoConfiguracaoEstoqueNegativo configuracao = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance()
                .getPropriedadeEnum(Contexto.getInstance().getFilial(), 1006);
        // BLOQUEAR throws and PERGUNTAR returns true only when the dialog returns 0. INFORMAR
        // shows a warning and accepts the item, and any other value, including null, accepts it
        // silently.
        if (TipoConfiguracaoEstoqueNegativo.BLOQUEAR.equals(configuracao)) {
            throw new UnicoMensagemUsuarioException("", "");
        } else if (TipoConfiguracaoEstoqueNegativo.PERGUNTAR.equals(configuracao)) {
            return MensagemSistema.showMensagemPerguntaYESNO("", "") == 0;
        } else if (TipoConfiguracaoEstoqueNegativo.INFORMAR.equals(configuracao)) {
            MensagemSistema.showMensagemAtencao("", "");
        }
        return true;
    }

    public void gravarItem() throws UnicoMensagemUsuarioException {
        // With no product chosen, nothing is saved and no message is shown.
        if (getTxtProduto().getValor() == null) {
            return;
        }
        boolean novo = item == null;
        if (novo) {
            // The item must exist before calcularImpostos, because that method does nothing on a
            // null item; it then copies the fields into the new item.
            item = getNovoObjeto();
        }
        calcularImpostos();
        List<I> itens = getTableItens().getFonteDados();
        if (novo) {
            // Edited rows are already in the list as the same object, so only new items are
            // appended.
            itens.add(item);
        }
        // Reassigning the same list makes the table pick up the change.
        getTableItens().setFonteDados(itens);
        // Resetting item to null means the next save creates a new item again.
        limparItem();
        getFaturamentoView().calcularTotalFaturamento();
    }

    public void excluirItem(I excluir) throws UnicoMensagemUsuarioException {
        List<I> itens = getTableItens().getFonteDados();
        // Removal uses equals, and an item not in the list changes nothing. Only items whose id is
        // neither null nor zero are tracked as removed; an item with id 0 simply disappears.
        if (itens.remove(excluir)) {
            if (!Util.longNullOuZero(excluir.getId())) {
                itensExcluidos.add(excluir);
            }
            getTableItens().setFonteDados(itens);
            getFaturamentoView().calcularTotalFaturamento();
        }
    }

    public void limparItem() {
        // Defaults are a quantity of 1 and zero money values. The pickup/delivery combo and unit
        // combo keep their values.
        item = null;
        getTxtProduto().setValor(null);
        getTxtQtde().setValor(BigDecimal.ONE);
        getTxtPrecoUnit().setValor(BigDecimal.ZERO);
        getTxtDesconto().setValor(BigDecimal.ZERO);
        getTxtTotal().setValor(BigDecimal.ZERO);
    }

    /** Importa itens lidos pelo coletor de dados. */
    public ActionListener getListenerImportacao() {
        return e -> {
            try {
                // The view's payment-condition and price-list values go to getJanelaColetor,
                // followed by null as its third argument.
                Long idCondicaoPagamento = getFaturamentoView().getComboCondPagto().getValorLong();
                Long idPauta = getFaturamentoView().getComboPautaPreco().getValor();
                JanelaImportaDadosColetor janela = getJanelaColetor(idCondicaoPagamento, idPauta, null);
                janela.setVisible(true);
                // Imported items are read from the same window right after setVisible returns.
                List<I> importados = getListaColetor(janela);
                // A null or empty import leaves the table and totals unchanged.
                if (!Util.listNullOrEmpty(importados)) {
                    List<I> itens = getTableItens().getFonteDados();
                    itens.addAll(importados);
                    getTableItens().setFonteDados(itens);
                    // Recomputes every non-cancelled row, not only the imported ones, before the
                    // document total is refreshed.
                    calcularImpostosItens();
                    getFaturamentoView().calcularTotalFaturamento();
                }
            } catch (UnicoMensagemUsuarioException uue) {
                UnicoTratamentoExcecao.tratarErro(uue);
            }
        };
    }

    /**
     * Lets the amount calculations treat an empty field as zero.
     */
    private static BigDecimal zeroSeNulo(BigDecimal valor) {
        return valor == null ? BigDecimal.ZERO : valor;
    }
}
