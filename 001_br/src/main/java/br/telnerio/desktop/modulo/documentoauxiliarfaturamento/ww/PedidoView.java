/*
 * Edits a billing order on top of AbstractFaturamentoView by supplying the order-specific pieces
 * the base screen asks for: the product and service item panels, the detailed financial panel, the
 * item business rule and the extra-fields table. Each panel and combo is created on its first
 * request and then kept, so getFormGeral and getTabPanel place the same instances that the rest of
 * the screen reads. Which fields and tabs appear depends on license features, checked through
 * FuncionalidadeManager when those builders run. carregaPedidoTemporario fills the product panel
 * from a pending order and then recomputes item taxes and the document total. tipoPreco holds the
 * price type until limparCacheTipoPedido clears it.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import br.telnerio.commons.domain.pojo.vendas.PedidoTemporario;
import br.telnerio.commons.domain.pojo.vendas.PedidoTemporarioItem;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoAcaoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoTemporarioItemRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.enuns.AbaAbstractFaturamentoView;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PedidoView
        extends AbstractFaturamentoView<Pedido, PedidoViewItens, PedidoViewFinanceiro, PedidoItem, PedidoItemRN> {

    /**
     * Fixed at construction. The base class is built with null, so this id is held only here and
     * is handed out through getIdPedido.
     */
    private final Long idPedido;
    private PedidoViewItens viewProdutos;
    private PedidoViewItens viewServicos;
    private PedidoViewFinanceiro viewFinanceiro;
    private UnicoAutoCompletionComboBox comboTipoPedido;
    /**
     * Price type of the chosen order type. It is null until setTipoPreco runs, and null again
     * after limparCacheTipoPedido.
     */
    private TipoValorPreco tipoPreco;

    public PedidoView(Long idPedido) {
        super(null);
        this.idPedido = idPedido;
    }

    public Long getIdPedido() {
        return idPedido;
    }

    /** Divergencias da conferencia do pedido; so a tela de conferencia as informa. */
    public List<ConferenciaDocumentoItemDivergencia> getDivergencias() {
        // In this class the result is always null.
        return null;
    }

    @Override
    public PedidoViewItens getFormProdutos() {
        // Created once and reused. Passing this lets the item panel reach back to this view, and
        // PRODUTO marks it as the product grid, as opposed to the SERVICO grid built the same way
        // below.
        if (viewProdutos == null) {
            viewProdutos = new PedidoViewItens(this, TipoRegistroProduto.PRODUTO);
        }
        return viewProdutos;
    }

    @Override
    public PedidoViewItens getFormServicos() {
        if (viewServicos == null) {
            viewServicos = new PedidoViewItens(this, TipoRegistroProduto.SERVICO);
        }
        return viewServicos;
    }

    @Override
    public PedidoViewFinanceiro getFormFinanceiroDetalhado() {
        if (viewFinanceiro == null) {
            viewFinanceiro = new PedidoViewFinanceiro(this);
        }
        return viewFinanceiro;
    }

    @Override
    public Boolean isFinanceiroDetalhado() {
        // Read from the license on every call. getTabPanel asks only once, while it builds, so a
        // later change does not swap the financial panel already placed.
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO);
    }

    public UnicoAutoCompletionComboBox getComboTipoPedido() {
        if (comboTipoPedido == null) {
            // Built once together with its focus adapter, so repeated calls never stack extra
            // listeners on the combo.
            comboTipoPedido = new UnicoAutoCompletionComboBox("", 1427);
            comboTipoPedido.addFocusListener(new TipoPedidoFocusAdapter(this));
        }
        return comboTipoPedido;
    }

    public TipoValorPreco getTipoPreco() {
        return tipoPreco;
    }

    /** Tipo de preco do tipo de pedido escolhido; os itens passam a ser recalculados por ele. */
    public void setTipoPreco(TipoValorPreco tipoPreco) {
        // Only stores the value. limparCacheTipoPedido is what resets it to null.
        this.tipoPreco = tipoPreco;
    }

    public void limparCacheTipoPedido() {
        this.tipoPreco = null;
        // The combo's data is refreshed only if the combo already exists, so clearing the cache
        // never forces its creation.
        if (comboTipoPedido != null) {
            comboTipoPedido.atualizaDados();
        }
    }

    /** Recupera os itens de um pedido que ficou por gravar na sessao anterior. */
    public void carregaPedidoTemporario(PedidoTemporario pedidoTemporario) throws UnicoMensagemUsuarioException {
        List<PedidoItem> itens = new ArrayList<>();
        // Every pending row becomes a new product-grid item, and the services grid is not touched.
        // Only the product, unit and CFOP ids are copied, and the quantity is fixed at 1 whatever
        // the pending row held, so three pending rows yield three items of quantity 1.
        for (PedidoTemporarioItem temporario : PedidoTemporarioItemRN.getInstance().buscaListaPorIdPedidoTemporario(pedidoTemporario.getId())) {
            PedidoItem item = getFormProdutos().getNovoObjeto();
            item.setIdProduto(temporario.getIdproduto());
            item.setIdUnidadeMedida(temporario.getIdUnidadeMedida());
            item.setIdCfop(temporario.getIdCfop());
            item.setQuantidade(BigDecimal.ONE);
            itens.add(item);
        }
        // The list is handed over only after the loop, and with no pending rows an empty list is
        // passed. Item taxes run before calcularTotalFaturamento, so the document total is
        // computed after the item values are recalculated.
        getFormProdutos().setItens(itens);
        getFormProdutos().calcularImpostosItens();
        calcularTotalFaturamento();
    }

    @Override
    public UnicoForm getFormGeral() {
        // A new form is built on every call. The fields come from the cached getters, so the same
        // components are placed each time.
        UnicoForm form = new UnicoForm("");
        form.addFormComponente("", "", getTxtDocumento(), 15, false);
        form.addFormComponente("", "", getEditDataEmissao(), 13, false);
        form.addFormComponente("", "", getEditDataEntrega(), 18, true);
        form.addFormComponente("", "", getTxtCliente(), 50, false);
        form.addFormComponente("", getLabelCnpjCpfCliente(), false);
        form.addFormComponente("", null, getTxtCnpjCpfCliente(), 22, false, false);
        form.addFormComponente("", "", getTxtInscricaoEstadualCliente(), 22, false, true);
        form.addFormComponente("", "", getTxtVendedor(), 50, true);
        // The second seller field appears only with the SEGUNDO_COMISSIONADO feature.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
            form.addFormComponente("", "", getTxtVendedor2(), 50, true);
        }
        form.addFormComponente("", "", getComboTipoPedido(), 50, true);
        // Fiscal operation takes precedence. The natureza de operacao combo shows only when
        // operations are not used and the inherited calcularImpostos flag is set, and when both
        // are false neither combo appears.
        if (utilizaOperacaoFiscal()) {
            form.addFormComponente("", "", getComboOperacaoFiscal(), 50, true);
        } else if (calcularImpostos) {
            form.addFormComponente("", "", getComboNaturezaOperacao(), 50, true);
        }
        form.addFormComponente("", "", getComboCondPagto(), 50, true);
        // The price list combo is hidden while the ATACAREJO feature is active.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO)) {
            form.addFormComponente("", "", getComboPautaPreco(), 30, false);
        }
        form.addFormComponente("", "", getComboLocalEstoque(), 30, true);
        return form;
    }

    @SuppressWarnings("unchecked")
    @Override
    public UnicoFormPanel getTabPanel() {
        // Built once. The two tab listeners are added inside this block, so they are attached a
        // single time.
        if (tabPanel == null) {
            tabPanel = new UnicoFormPanel<>(AbaAbstractFaturamentoView.ABA_PRODUTOS.getId(), "");
            tabPanel.add("", getFormProdutos(), false);
            tabPanel.addNovaTab(AbaAbstractFaturamentoView.ABA_SERVICOS.getId(), "");
            tabPanel.add("", getFormServicos(), false);
            tabPanel.addNovaTab(AbaAbstractFaturamentoView.ABA_SUBTOTAL.getId(), "");
            tabPanel.add("", getPanelSubtotal(), false);
            // The subtotal tab holds either the detailed financial panel or the inherited simple
            // one, chosen by isFinanceiroDetalhado at build time.
            if (isFinanceiroDetalhado()) {
                tabPanel.add("", getFormFinanceiroDetalhado(), false);
            } else {
                tabPanel.add("", getFormFinanceiro(), false);
            }
            // The carrier tab exists only with TRANSPORTADORA_PEDIDO, so the tabs after subtotal
            // shift by one position when it is off.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRANSPORTADORA_PEDIDO)) {
                tabPanel.addNovaTab(AbaAbstractFaturamentoView.ABA_TRANSPORTADORA.getId(), "");
                tabPanel.add("", getFormTransportadora(), false);
            }
            tabPanel.addNovaTab(AbaAbstractFaturamentoView.ABA_INF_COMPLEMENTAR.getId(), "");
            tabPanel.add("", getFormEntrega(), true);
            tabPanel.add("", getFormObs(), true);
            tabPanel.add("", getFormCamposExtras(), true);
            tabPanel.getTabbedPane().addFocusListener(getFocusListenerTab());
            tabPanel.getTabbedPane().addChangeListener(getChangeListenerTab());
        }
        return tabPanel;
    }

    @Override
    public Component getComponenteParaFocoNaAbaInformacaoComplementar() {
        return getTxtObs();
    }

    @Override
    protected PedidoItemRN getRegraNegocioItem() {
        return PedidoItemRN.getInstance();
    }

    @Override
    public String getTabelaCamposExtras() {
        return TipoDocumentoDAV.PEDIDO_FATURAMENTO.getTabelaCamposExtra();
    }

    @Override
    protected boolean isExibirLucroTotal() {
        // This needs both the LUCRO_BRUTO_PEDIDOS feature and the current user's permission.
        // Because && short-circuits, the permission lookup runs only when the feature is active.
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LUCRO_BRUTO_PEDIDOS)
                && PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getUsuario(), 146, "");
    }
}
