/*
 * Abstract base for billing-document screens, sharing header fields, products and services item
 * tabs, a subtotal panel and tab navigation. Subclasses supply the item forms, the tab panel and
 * the item business rule. Items are split between the products and services forms by product type.
 * calcularTotalFaturamento sums the non-cancelled items into the subtotal fields.
 * ratearDescontoSubTotal pushes the subtotal discount back into each item through the item rule.
 * While populaView runs, populandoView is true so listeners can tell programmatic filling from
 * user input. Components are created lazily, and every getter returns one shared instance.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractFaturamentoItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.ww.AbstractViewFinanceiro;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeListener;

/**
 * Base das telas de faturamento (orcamento, pedido, venda NFC-e): cabecalho, abas de produtos e
 * servicos, subtotal com descontos, transportadora, entrega, financeiro e informacoes complementares.
 */
public abstract class AbstractFaturamentoView<F extends AbstractFaturamento, VI extends AbstractFaturamentoViewItens, VF extends AbstractViewFinanceiro, I extends AbstractFaturamentoItem, IRN extends AbstractFaturamentoItemRN>
        extends UnicoFormPanel<F> {

    /**
     * Read directly by the tab change listener, so a subclass must assign it before tab changes
     * fire.
     */
    protected UnicoFormPanel tabPanel;
    /**
     * Read from the feature flag once in the constructor and not refreshed afterwards.
     */
    protected boolean calcularImpostos;

    private UnicoTextField txtDocumento;
    private UnicoDateField editDataEmissao;
    private UnicoDateField editDataEntrega;
    private UnicoEntidadeComponente txtCliente;
    private UnicoLabel labelCnpjCpfCliente;
    private UnicoTextField txtCnpjCpfCliente;
    private UnicoTextField txtInscricaoEstadualCliente;
    private UnicoEntidadeComponente txtVendedor;
    private UnicoEntidadeComponente txtVendedor2;
    private UnicoAutoCompletionComboBox comboOperacaoFiscal;
    private UnicoAutoCompletionComboBox comboNaturezaOperacao;
    private UnicoAutoCompletionComboBox comboTipoDocumentoCabecalho;
    private UnicoAutoCompletionComboBox comboCondPagto;
    private UnicoComboBoxPautaPreco comboPautaPreco;
    private UnicoLocalEstoqueComboBox comboLocalEstoque;
    private UnicoTextArea txtObs;
    private UnicoForm formObs;
    private UnicoForm formCamposExtras;
    private UnicoForm panelSubtotal;
    private UnicoNumberField txtTotalProdutos;
    private UnicoNumberField txtPercDescontoSubTotal;
    private UnicoNumberField txtDescontoSubTotal;
    private UnicoNumberField txtValorFrete;
    private UnicoNumberField txtOutrasDespesas;
    private UnicoNumberField editValorIcmsSt;
    private UnicoNumberField txtValorLiquido;
    private AbstractFaturamentoViewTransportadora formTransportadora;
    private AbstractFaturamentoViewEntrega formEntrega;
    private AbstractFaturamentoViewFinanceiro formFinanceiro;
    private FocusListener focusListenerTab;
    private ChangeListener changeListenerTab;
    private FocusAdapter focusDescontoSubtotal;

    /**
     * One instance per screen, exposed through its getter so subclasses and listeners share its
     * state.
     */
    private final VerificaDocumentosAtrasadosNaVenda verificacaoClienteComAtraso = new VerificaDocumentosAtrasadosNaVenda();
    private final ControleLiberacaoPorUsuarioSupervisor controleLiberacaoPorUsuarioSupervisor = new ControleLiberacaoPorUsuarioSupervisor();
    /**
     * True by default. Only setValidarDocumentosEmAtraso changes it.
     */
    private boolean validarDocumentosEmAtraso = true;
    /**
     * Kept true only for the duration of populaView.
     */
    private boolean populandoView;
    /**
     * Only stored and returned here. Subclasses set and read it through the accessors.
     */
    private Entidade entidadeAnterior;

    public AbstractFaturamentoView(String tabela) {
        super();
        // A null table name leaves setTabela uncalled.
        if (tabela != null) {
            setTabela(tabela);
        }
        this.calcularImpostos = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
    }

    public abstract VI getFormProdutos();

    public abstract VI getFormServicos();

    public abstract UnicoForm getFormGeral();

    public abstract VF getFormFinanceiroDetalhado();

    public abstract Boolean isFinanceiroDetalhado();

    public abstract UnicoFormPanel getTabPanel();

    /**
     * May return null, in which case a switch to the last tab moves no focus.
     */
    public abstract Component getComponenteParaFocoNaAbaInformacaoComplementar();

    /**
     * Every item operation here (loading, discount base, apportioning, item totals) goes through
     * this rule.
     */
    protected abstract IRN getRegraNegocioItem();

    public abstract String getTabelaCamposExtras();

    protected abstract boolean isExibirLucroTotal();

    @SuppressWarnings("unchecked")
    @Override
    public F getObjetoOriginal() {
        return (F) super.getObjetoOriginal();
    }

    @Override
    public F getObjeto() throws UnicoMensagemUsuarioException {
        return super.getObjeto();
    }

    public boolean isCalcularImpostos() {
        return calcularImpostos;
    }

    public boolean utilizaOperacaoFiscal() {
        return NotaFiscalRN.getInstance().utilizaOperacaoFiscal(true, Contexto.getInstance().getFilial().getId());
    }

    public boolean isPopulandoView() {
        return populandoView;
    }

    /**
     * The finally block clears the flag even when super.populaView throws, so listeners do not
     * stay suppressed after a failed load.
     */
    @Override
    public void populaView(F objetoPojo) throws UnicoMensagemUsuarioException {
        populandoView = true;
        try {
            super.populaView(objetoPojo);
        } finally {
            populandoView = false;
        }
    }

    /** Indica se o documento esta em conferencia de itens (a tabela mostra as divergencias). */
    public boolean isConferencia() {
        F original = getObjetoOriginal();
        // A document without an original object is never in conferência. Otherwise one item with
        // non-null conferência data in either tab is enough.
        if (original == null) {
            return false;
        }
        for (I item : getItens()) {
            if (item.getConferencia() != null) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- itens

    /** Carrega os itens gravados do documento nas abas de produtos e servicos. */
    @SuppressWarnings("unchecked")
    public void carregaItensFaturamento(Long idFaturamento) throws UnicoMensagemUsuarioException {
        List<I> produtos = new ArrayList<>();
        List<I> servicos = new ArrayList<>();
        // A null id leaves both lists empty, but both forms are still reset and totals
        // recalculated.
        if (idFaturamento != null) {
            List<I> itens = getRegraNegocioItem().buscarListaPorIdFaturamento(idFaturamento);
            for (I item : itens) {
                Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());
                // Only products whose cached type is SERVICO go to the services tab. Items whose
                // product is missing from the cache fall into products.
                if (produto != null && TipoRegistroProduto.SERVICO.equals(produto.getTipo())) {
                    servicos.add(item);
                } else {
                    produtos.add(item);
                }
            }
        }
        getFormProdutos().setItens(produtos);
        getFormServicos().setItens(servicos);
        calcularTotalFaturamento();
    }

    @SuppressWarnings("unchecked")
    public List<I> getProdutos() {
        return getFormProdutos().getItens();
    }

    @SuppressWarnings("unchecked")
    public List<I> getServicos() {
        return getFormServicos().getItens();
    }

    /**
     * Returns a new list, products first then services. Adding to or removing from it does not
     * change the forms' lists, though the item objects are shared.
     */
    public List<I> getItens() {
        List<I> itens = new ArrayList<>(getProdutos());
        itens.addAll(getServicos());
        return itens;
    }

    /** Soma dos itens nao cancelados sobre a qual incidem os descontos do subtotal. */
    @SuppressWarnings("unchecked")
    public BigDecimal getBaseDescontoDosItens() {
        // Cancelled items are excluded before the base is computed by the item rule for the
        // current branch.
        return getRegraNegocioItem().buscarBaseDescontoDosItens(getItensValidos(), Contexto.getInstance().getFilial());
    }

    /**
     * Keeps only items not flagged as cancelled. Totals, apportioning and the minimum-price check
     * all work on this subset.
     */
    private List<I> getItensValidos() {
        List<I> validos = new ArrayList<>();
        for (I item : getItens()) {
            if (!item.isCancelado()) {
                validos.add(item);
            }
        }
        return validos;
    }

    /** Recalcula os totais do documento a partir dos itens. */
    public void calcularTotalFaturamento() throws UnicoMensagemUsuarioException {
        BigDecimal totalProdutos = BigDecimal.ZERO;
        BigDecimal totalDescontoSubtotal = BigDecimal.ZERO;
        for (I item : getItensValidos()) {
            // Sums each item's total before the subtotal discount together with its share of that
            // discount. Null values count as zero.
            totalProdutos = totalProdutos.add(valor(item.getTotalSemDecontoSubTotal()));
            totalDescontoSubtotal = totalDescontoSubtotal.add(valor(item.getDescontoSubTotal()));
        }
        getTxtTotalProdutos().setValor(totalProdutos);
        getTxtDescontoSubTotal().setValor(totalDescontoSubtotal);
        // The percentage is taken against the discount base from the item rule, not against
        // totalProdutos, so the two can differ.
        getTxtPercDescontoSubTotal().setValor(Util.percentual(totalDescontoSubtotal, getBaseDescontoDosItens()));
        // Example: products 200.00, subtotal discount 20.00, freight 10.00, other expenses 5.00
        // and ICMS ST 0 give 195.00.
        BigDecimal liquido = totalProdutos.subtract(totalDescontoSubtotal)
                .add(valor(getTxtValorFrete().getValor()))
                .add(valor(getTxtOutrasDespesas().getValor()))
                .add(valor(getEditValorIcmsSt().getValor()));
        getTxtValorLiquido().setValor(liquido);
    }

    /** Reparte o desconto do subtotal entre os itens. */
    @SuppressWarnings("unchecked")
    public void ratearDescontoSubTotal(Long idUsuarioDescontoPermitido) throws UnicoMensagemUsuarioException {
        // Cancelled items get no share, because the rule only sees the valid items.
        List<I> itens = getItensValidos();
        // The property name is passed as the string "descontoSubTotal", so it must match the
        // item's property name.
        getRegraNegocioItem().calculaRateioValor(itens, "descontoSubTotal", valor(getTxtDescontoSubTotal().getValor()));
        // When an authorising user is given, it is stamped on every item before that item's total
        // is recalculated.
        for (I item : itens) {
            if (idUsuarioDescontoPermitido != null) {
                item.setIdUsuarioDesconto(idUsuarioDescontoPermitido);
            }
            getRegraNegocioItem().calculaTotalItem(item);
        }
        // Only the tables are repainted. Document totals are not recalculated here, so callers run
        // calcularTotalFaturamento when they need them.
        getFormProdutos().getTableItens().repaint();
        getFormServicos().getTableItens().repaint();
    }

    public void zerarDescontosSubtotal(boolean recalcularItens) throws UnicoMensagemUsuarioException {
        // Both fields are zeroed before apportioning, so ratearDescontoSubTotal spreads zero and
        // removes the previous shares from every valid item.
        getTxtPercDescontoSubTotal().setValor(BigDecimal.ZERO);
        getTxtDescontoSubTotal().setValor(BigDecimal.ZERO);
        ratearDescontoSubTotal(null);
        // When requested, taxes are recalculated on both forms. Document totals are still left to
        // the caller.
        if (recalcularItens) {
            getFormProdutos().calcularImpostosItens();
            getFormServicos().calcularImpostosItens();
        }
    }

    /** Nenhum item pode ficar abaixo do preco minimo depois do desconto no subtotal. */
    public void validarPrecoMinimoAoAplicarDescontoSubtotal(BigDecimal valorDesconto, Long idUsuarioDescontoPermitido) throws UnicoMensagemUsuarioException {
        // The check is skipped when a user has authorised the discount, or when the base is zero,
        // which returns before any percentage is computed.
        if (idUsuarioDescontoPermitido != null) {
            return;
        }
        BigDecimal base = getBaseDescontoDosItens();
        if (base.signum() == 0) {
            return;
        }
        // One document-level percentage is derived from the discount over the base and applied to
        // each item's unit price.
        BigDecimal percentual = Util.percentual(valor(valorDesconto), base);
        for (I item : getItensValidos()) {
            BigDecimal minimo = valor(item.getPrecoMinimoVenda());
            BigDecimal precoComDesconto = valor(item.getPrecoUnitario()).subtract(Util.valorDesconto(valor(item.getPrecoUnitario()), percentual, 2));
            // Items with no positive minimum price never fail. Example: unit price 10.00
            // discounted to 8.50 against a minimum of 9.00 throws, and the first offending item
            // stops the check.
            if (minimo.signum() > 0 && precoComDesconto.compareTo(minimo) < 0) {
                throw new UnicoMensagemUsuarioException("", "");
            }
        }
    }

    /** Recalcula os itens pelas regras da condicao de pagamento escolhida. */
    public void calcularItensPorCondicaoPagamento() throws UnicoMensagemUsuarioException {
        // Taxes are recalculated before the totals because calcularTotalFaturamento reads the item
        // totals those calculations produce.
        getFormProdutos().calcularImpostosItens();
        getFormServicos().calcularImpostosItens();
        calcularTotalFaturamento();
    }

    /** Ao trocar o cliente, usa o vendedor preferencial dele. */
    public void utilizarVendedorPreferencialDoCliente(boolean sobrescrever) {
        // Does nothing when no customer is chosen or the customer has no representative.
        Entidade cliente = getTxtCliente().getEntidade();
        if (cliente == null || Util.longNullOuZero(cliente.getIdRepresentante())) {
            return;
        }
        // With sobrescrever false, only an empty salesperson field is filled, keeping a
        // salesperson already chosen.
        if (sobrescrever || getTxtVendedor().getValor() == null) {
            getTxtVendedor().setValor(cliente.getIdRepresentante());
        }
    }

    public Entidade getEntidadeAnterior() {
        return entidadeAnterior;
    }

    public void setEntidadeAnterior(Entidade entidadeAnterior) {
        this.entidadeAnterior = entidadeAnterior;
    }

    public ParametrosNotaFiscalInterface getParametrosNotaFiscal() {
        // Which combo supplies the parameters depends on the current branch's setting. An empty
        // selection returns null rather than a lookup.
        if (utilizaOperacaoFiscal()) {
            Long id = getComboOperacaoFiscal().getValorLong();
            return id == null ? null : CacheSistema.getInstance().getOperacaoFiscal(id);
        }
        Long id = getComboNaturezaOperacao().getValorLong();
        return id == null ? null : CacheSistema.getInstance().getNaturezaOperacao(id);
    }

    public VerificaDocumentosAtrasadosNaVenda getVerificacaoClienteComAtraso() {
        return verificacaoClienteComAtraso;
    }

    public ControleLiberacaoPorUsuarioSupervisor getControleLiberacaoPorUsuarioSupervisor() {
        return controleLiberacaoPorUsuarioSupervisor;
    }

    public boolean isValidarDocumentosEmAtraso() {
        return validarDocumentosEmAtraso;
    }

    public void setValidarDocumentosEmAtraso(boolean validarDocumentosEmAtraso) {
        this.validarDocumentosEmAtraso = validarDocumentosEmAtraso;
    }

    /** Avanca para a proxima aba. */
    public void doProximoPasso() {
        // Stops at the last tab instead of wrapping around.
        int indice = getTabPanel().getTabbedPane().getSelectedIndex();
        if (indice < getTabPanel().getTabbedPane().getTabCount() - 1) {
            getTabPanel().getTabbedPane().setSelectedIndex(indice + 1);
        }
    }

    /** Volta para a aba anterior. */
    public void doPassoAnterior() {
        // Stops at the first tab instead of wrapping around.
        int indice = getTabPanel().getTabbedPane().getSelectedIndex();
        if (indice > 0) {
            getTabPanel().getTabbedPane().setSelectedIndex(indice - 1);
        }
    }

    /**
     * Null-to-zero helper used by every sum in this class, so missing values never cause
     * arithmetic on null.
     */
    private static BigDecimal valor(BigDecimal valor) {
        return valor == null ? BigDecimal.ZERO : valor;
    }

    // ---------------------------------------------------------------- componentes

    public UnicoTextField getTxtDocumento() {
        // Disabled, so the user cannot type the document number.
        if (txtDocumento == null) {
            txtDocumento = new UnicoTextField("");
            txtDocumento.setEnabled(false);
        }
        return txtDocumento;
    }

    public UnicoDateField getEditDataEmissao() {
        if (editDataEmissao == null) {
            editDataEmissao = new UnicoDateField("");
            editDataEmissao.setObrigatorio(true);
        }
        return editDataEmissao;
    }

    public UnicoDateField getEditDataEntrega() {
        if (editDataEntrega == null) {
            editDataEntrega = new UnicoDateField("");
        }
        return editDataEntrega;
    }

    /**
     * The focus listener is attached once, when the field is first created.
     */
    public UnicoEntidadeComponente getTxtCliente() {
        if (txtCliente == null) {
            txtCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
            txtCliente.addFocusListener(new FocusCliente());
        }
        return txtCliente;
    }

    /** Ao sair do cliente, mostra o CNPJ/CPF e a inscricao estadual dele. */
    private class FocusCliente extends FocusAdapter {
        @Override
        public void focusLost(FocusEvent e) {
            Entidade cliente = getTxtCliente().getEntidade();
            // Leaving the field with no customer clears both tax-id fields instead of keeping the
            // previous customer's data.
            getTxtCnpjCpfCliente().setValor(cliente == null ? null : cliente.getCnpjCpf());
            getTxtInscricaoEstadualCliente().setValor(cliente == null ? null : cliente.getInscricaoEstadual());
        }
    }

    public UnicoLabel getLabelCnpjCpfCliente() {
        if (labelCnpjCpfCliente == null) {
            labelCnpjCpfCliente = new UnicoLabel("");
        }
        return labelCnpjCpfCliente;
    }

    public UnicoTextField getTxtCnpjCpfCliente() {
        if (txtCnpjCpfCliente == null) {
            txtCnpjCpfCliente = new UnicoTextField("");
            txtCnpjCpfCliente.setEnabled(false);
        }
        return txtCnpjCpfCliente;
    }

    public UnicoTextField getTxtInscricaoEstadualCliente() {
        if (txtInscricaoEstadualCliente == null) {
            txtInscricaoEstadualCliente = new UnicoTextField("");
            txtInscricaoEstadualCliente.setEnabled(false);
        }
        return txtInscricaoEstadualCliente;
    }

    public UnicoEntidadeComponente getTxtVendedor() {
        if (txtVendedor == null) {
            txtVendedor = new UnicoEntidadeComponente(TipoEntidade.REPRESENTANTE);
        }
        return txtVendedor;
    }

    public UnicoEntidadeComponente getTxtVendedor2() {
        if (txtVendedor2 == null) {
            txtVendedor2 = new UnicoEntidadeComponente(TipoEntidade.REPRESENTANTE);
        }
        return txtVendedor2;
    }

    public UnicoAutoCompletionComboBox getComboOperacaoFiscal() {
        if (comboOperacaoFiscal == null) {
            comboOperacaoFiscal = new UnicoAutoCompletionComboBox("", 226);
        }
        return comboOperacaoFiscal;
    }

    public UnicoAutoCompletionComboBox getComboNaturezaOperacao() {
        if (comboNaturezaOperacao == null) {
            comboNaturezaOperacao = new UnicoAutoCompletionComboBox("", 18);
        }
        return comboNaturezaOperacao;
    }

    public UnicoAutoCompletionComboBox getComboTipoDocumentoCabecalho() {
        if (comboTipoDocumentoCabecalho == null) {
            comboTipoDocumentoCabecalho = new UnicoAutoCompletionComboBox("", null);
        }
        return comboTipoDocumentoCabecalho;
    }

    public UnicoAutoCompletionComboBox getComboCondPagto() {
        if (comboCondPagto == null) {
            comboCondPagto = new UnicoAutoCompletionComboBox("", 12);
        }
        return comboCondPagto;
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

    public UnicoTextArea getTxtObs() {
        if (txtObs == null) {
            txtObs = new UnicoTextArea("");
        }
        return txtObs;
    }

    public UnicoForm getFormObs() {
        if (formObs == null) {
            formObs = new UnicoForm("");
            formObs.addFormComponente("", "", getTxtObs(), 100, 5, true);
        }
        return formObs;
    }

    public UnicoForm getFormCamposExtras() {
        if (formCamposExtras == null) {
            formCamposExtras = new UnicoForm("");
        }
        return formCamposExtras;
    }

    public UnicoForm getPanelSubtotal() {
        if (panelSubtotal == null) {
            panelSubtotal = new UnicoForm("");
            // Field order: products, discount %, discount, freight, other expenses, ICMS ST, net.
            panelSubtotal.addFormComponente("", "", getTxtTotalProdutos(), 15, false);
            panelSubtotal.addFormComponente("", "", getTxtPercDescontoSubTotal(), 10, false);
            panelSubtotal.addFormComponente("", "", getTxtDescontoSubTotal(), 15, true);
            panelSubtotal.addFormComponente("", "", getTxtValorFrete(), 15, false);
            panelSubtotal.addFormComponente("", "", getTxtOutrasDespesas(), 15, false);
            panelSubtotal.addFormComponente("", "", getEditValorIcmsSt(), 15, true);
            panelSubtotal.addFormComponente("", "", getTxtValorLiquido(), 15, true);
        }
        return panelSubtotal;
    }

    /**
     * A single shared instance is added to the percentage, discount and net fields, so all three
     * react the same way on focus changes.
     */
    private FocusAdapter getFocusDescontoSubtotal() {
        if (focusDescontoSubtotal == null) {
            focusDescontoSubtotal = new AbstractFaturamentoView$16(this);
        }
        return focusDescontoSubtotal;
    }

    /**
     * Disabled because its value is written only by calcularTotalFaturamento.
     */
    public UnicoNumberField getTxtTotalProdutos() {
        if (txtTotalProdutos == null) {
            txtTotalProdutos = new UnicoNumberField("");
            txtTotalProdutos.setEnabled(false);
        }
        return txtTotalProdutos;
    }

    public UnicoNumberField getTxtPercDescontoSubTotal() {
        if (txtPercDescontoSubTotal == null) {
            txtPercDescontoSubTotal = new UnicoNumberField("");
            txtPercDescontoSubTotal.addFocusListener(getFocusDescontoSubtotal());
        }
        return txtPercDescontoSubTotal;
    }

    public UnicoNumberField getTxtDescontoSubTotal() {
        if (txtDescontoSubTotal == null) {
            txtDescontoSubTotal = new UnicoNumberField("");
            txtDescontoSubTotal.addFocusListener(getFocusDescontoSubtotal());
        }
        return txtDescontoSubTotal;
    }

    public UnicoNumberField getTxtValorLiquido() {
        if (txtValorLiquido == null) {
            // Unlike the other numeric fields it is built from a dedicated subclass, and it shares
            // the subtotal focus listener.
            txtValorLiquido = new AbstractFaturamentoView$12(this, "", "");
            txtValorLiquido.addFocusListener(getFocusDescontoSubtotal());
        }
        return txtValorLiquido;
    }

    public UnicoNumberField getTxtValorFrete() {
        if (txtValorFrete == null) {
            txtValorFrete = new UnicoNumberField("");
        }
        return txtValorFrete;
    }

    public UnicoNumberField getTxtOutrasDespesas() {
        if (txtOutrasDespesas == null) {
            txtOutrasDespesas = new UnicoNumberField("");
        }
        return txtOutrasDespesas;
    }

    /**
     * Disabled, so the user cannot edit it. calcularTotalFaturamento adds its value to the net
     * total.
     */
    public UnicoNumberField getEditValorIcmsSt() {
        if (editValorIcmsSt == null) {
            editValorIcmsSt = new UnicoNumberField("");
            editValorIcmsSt.setEnabled(false);
        }
        return editValorIcmsSt;
    }

    /**
     * The transport, delivery and financial forms each receive this view, so they can reach its
     * fields and items.
     */
    public AbstractFaturamentoViewTransportadora getFormTransportadora() {
        if (formTransportadora == null) {
            formTransportadora = new AbstractFaturamentoViewTransportadora(this);
        }
        return formTransportadora;
    }

    public AbstractFaturamentoViewEntrega getFormEntrega() {
        if (formEntrega == null) {
            formEntrega = new AbstractFaturamentoViewEntrega(this);
        }
        return formEntrega;
    }

    public AbstractFaturamentoViewFinanceiro getFormFinanceiro() {
        if (formFinanceiro == null) {
            formFinanceiro = new AbstractFaturamentoViewFinanceiro(this);
        }
        return formFinanceiro;
    }

    /** Ao receber o foco, leva o cursor ao campo de produto da aba de produtos ou de servicos. */
    public FocusListener getFocusListenerTab() {
        if (focusListenerTab == null) {
            focusListenerTab = new AbstractFaturamentoView$1(this);
        }
        return focusListenerTab;
    }

    /** Ao trocar de aba, leva o foco ao primeiro campo da aba escolhida. */
    public ChangeListener getChangeListenerTab() {
        if (changeListenerTab == null) {
            // Index 0 focuses the products tab's product field, index 1 the services tab's, and
            // the last tab the component the subclass chooses. Any other tab leaves focus
            // unchanged.
            changeListenerTab = e -> {
                int indice = tabPanel.getTabbedPane().getSelectedIndex();
                if (indice == 0) {
                    getFormProdutos().getTxtProduto().requestFocus();
                } else if (indice == 1) {
                    getFormServicos().getTxtProduto().requestFocus();
                } else if (indice == tabPanel.getTabbedPane().getTabCount() - 1) {
                    Component componente = getComponenteParaFocoNaAbaInformacaoComplementar();
                    if (componente != null) {
                        componente.requestFocus();
                    }
                }
            };
        }
        return changeListenerTab;
    }
}
