/*
 * Edits an NFC-e sale with the same AbstractFaturamentoView machinery as the order screen. It
 * always uses the detailed financial panel, and it shows read-only number and series fields where
 * the order screen has a delivery date and an order type. Panels and text fields are created on
 * their first request and cached. getTabPanel assembles them once into product, service, subtotal
 * and complementary-information tabs, with no carrier or delivery form. carregaVendaNfceTemporario
 * restores a pending sale into the product grid, then recomputes item taxes and the total.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.VendaNfceItem;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.vendas.VendaNfceTemporario;
import br.telnerio.commons.domain.pojo.vendas.VendaNfceTemporarioItem;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoAcaoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceTemporarioItemRN;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.enuns.AbaAbstractFaturamentoView;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VendaNfceView
        extends AbstractFaturamentoView<VendaNfce, VendaNfceViewItens, VendaNfceViewFinanceiro, VendaNfceItem, VendaNfceItemRN> {

    private VendaNfceViewItens viewProdutos;
    private VendaNfceViewItens viewServicos;
    private VendaNfceViewFinanceiro viewFinanceiro;
    private UnicoTextField editNumeroNfce;
    private UnicoTextField editSerieNfce;

    public VendaNfceView() {
        super(null);
    }

    @Override
    public VendaNfceViewItens getFormProdutos() {
        if (viewProdutos == null) {
            viewProdutos = new VendaNfceViewItens(this, TipoRegistroProduto.PRODUTO);
        }
        return viewProdutos;
    }

    @Override
    public VendaNfceViewItens getFormServicos() {
        if (viewServicos == null) {
            viewServicos = new VendaNfceViewItens(this, TipoRegistroProduto.SERVICO);
        }
        return viewServicos;
    }

    @Override
    public VendaNfceViewFinanceiro getFormFinanceiroDetalhado() {
        if (viewFinanceiro == null) {
            viewFinanceiro = new VendaNfceViewFinanceiro(this);
        }
        return viewFinanceiro;
    }

    /** A NFC-e sempre discrimina as formas de pagamento. */
    @Override
    public Boolean isFinanceiroDetalhado() {
        // Fixed to true rather than read from the license, which is why getTabPanel can place
        // getFormFinanceiroDetalhado without a check.
        return true;
    }

    /** Numero da NFC-e emitida para a venda. */
    public UnicoTextField getEditNumeroNfce() {
        if (editNumeroNfce == null) {
            editNumeroNfce = new UnicoTextField("");
            // Created disabled, so the user can see the value but cannot edit it. The series field
            // below follows the same rule.
            editNumeroNfce.setEnabled(false);
        }
        return editNumeroNfce;
    }

    /** Serie da NFC-e emitida para a venda. */
    public UnicoTextField getEditSerieNfce() {
        if (editSerieNfce == null) {
            editSerieNfce = new UnicoTextField("");
            editSerieNfce.setEnabled(false);
        }
        return editSerieNfce;
    }

    /** Recupera os itens de uma venda que ficou por gravar na sessao anterior. */
    public void carregaVendaNfceTemporario(VendaNfceTemporario pedidoTemporario) throws UnicoMensagemUsuarioException {
        List<VendaNfceItem> itens = new ArrayList<>();
        // Each pending row becomes a product-grid item with quantity 1, and only its product, unit
        // and CFOP ids are copied. Two pending rows give two items of quantity 1, whatever
        // quantities they held.
        for (VendaNfceTemporarioItem temporario : VendaNfceTemporarioItemRN.getInstance().buscaListaPorIdVendaNfceTemporario(pedidoTemporario.getId())) {
            VendaNfceItem item = getFormProdutos().getNovoObjeto();
            item.setIdProduto(temporario.getIdproduto());
            item.setIdUnidadeMedida(temporario.getIdUnidadeMedida());
            item.setIdCfop(temporario.getIdCfop());
            item.setQuantidade(BigDecimal.ONE);
            itens.add(item);
        }
        // The steps run in this order: items are set, then item taxes, then the document total, so
        // the total is computed after the item values are recalculated. An empty pending sale
        // leaves the product grid with an empty list.
        getFormProdutos().setItens(itens);
        getFormProdutos().calcularImpostosItens();
        calcularTotalFaturamento();
    }

    @Override
    public UnicoForm getFormGeral() {
        // A new form is built on each call from the cached components. There is no delivery date
        // or order type field, and the number and series fields follow the emission date.
        UnicoForm form = new UnicoForm("");
        form.addFormComponente("", "", getTxtDocumento(), 15, false);
        form.addFormComponente("", "", getEditDataEmissao(), 13, false);
        form.addFormComponente("", "", getEditNumeroNfce(), 12, false);
        form.addFormComponente("", "", getEditSerieNfce(), 6, true);
        form.addFormComponente("", "", getTxtCliente(), 50, false);
        form.addFormComponente("", getLabelCnpjCpfCliente(), false);
        form.addFormComponente("", null, getTxtCnpjCpfCliente(), 22, false, false);
        form.addFormComponente("", "", getTxtInscricaoEstadualCliente(), 22, false, true);
        form.addFormComponente("", "", getTxtVendedor(), 50, true);
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
            form.addFormComponente("", "", getTxtVendedor2(), 50, true);
        }
        // Fiscal operation wins. The natureza de operacao combo shows only when operations are
        // unused and calcularImpostos is set, and otherwise neither combo appears.
        if (utilizaOperacaoFiscal()) {
            form.addFormComponente("", "", getComboOperacaoFiscal(), 50, true);
        } else if (calcularImpostos) {
            form.addFormComponente("", "", getComboNaturezaOperacao(), 50, true);
        }
        form.addFormComponente("", "", getComboCondPagto(), 50, true);
        // The price list combo is hidden while ATACAREJO is active.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO)) {
            form.addFormComponente("", "", getComboPautaPreco(), 30, false);
        }
        form.addFormComponente("", "", getComboLocalEstoque(), 30, true);
        return form;
    }

    @SuppressWarnings("unchecked")
    @Override
    public UnicoFormPanel getTabPanel() {
        // Built once. There is no carrier tab, and the complementary tab carries only observations
        // and extra fields, without the delivery form.
        if (tabPanel == null) {
            tabPanel = new UnicoFormPanel<>(AbaAbstractFaturamentoView.ABA_PRODUTOS.getId(), "");
            tabPanel.add("", getFormProdutos(), false);
            tabPanel.addNovaTab(AbaAbstractFaturamentoView.ABA_SERVICOS.getId(), "");
            tabPanel.add("", getFormServicos(), false);
            tabPanel.addNovaTab(AbaAbstractFaturamentoView.ABA_SUBTOTAL.getId(), "");
            tabPanel.add("", getPanelSubtotal(), false);
            // Always the detailed financial panel, matching isFinanceiroDetalhado.
            tabPanel.add("", getFormFinanceiroDetalhado(), false);
            tabPanel.addNovaTab(AbaAbstractFaturamentoView.ABA_INF_COMPLEMENTAR.getId(), "");
            tabPanel.add("", getFormObs(), true);
            tabPanel.add("", getFormCamposExtras(), true);
            // A VendaNfceViewFocusAdapter bound to this view takes the place of the inherited
            // getFocusListenerTab, while the change listener stays the inherited one.
            tabPanel.getTabbedPane().addFocusListener(new VendaNfceViewFocusAdapter(this));
            tabPanel.getTabbedPane().addChangeListener(getChangeListenerTab());
        }
        return tabPanel;
    }

    @Override
    public Component getComponenteParaFocoNaAbaInformacaoComplementar() {
        return getTxtObs();
    }

    @Override
    protected VendaNfceItemRN getRegraNegocioItem() {
        return VendaNfceItemRN.getInstance();
    }

    @Override
    public String getTabelaCamposExtras() {
        return TipoDocumentoDAV.VENDA_NFCE.getTabelaCamposExtra();
    }

    @Override
    protected boolean isExibirLucroTotal() {
        // Both the LUCRO_BRUTO_PEDIDOS feature and the user's permission are required, and the
        // permission is checked only when the feature is on.
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LUCRO_BRUTO_PEDIDOS)
                && PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getUsuario(), 146, "");
    }
}
