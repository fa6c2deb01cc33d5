/*
 * Runs the header form and tab layout of a billing document view, built on AbstractFaturamentoView
 * with OrcamentoFaturamento items and no detailed financial form. Two item sub-forms, one for
 * products and one for services, are created lazily and shared: getTabPanel places them on its
 * first two tabs, and its focus listener reaches back into them. getFormGeral builds the header
 * from inherited field getters, with fields shown or hidden according to feature flags and the
 * inherited calcularImpostos setting. The tab panel is built once and kept in the inherited
 * tabPanel field, so its listeners are registered only a single time.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoAcaoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoItemRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.enuns.AbaAbstractFaturamentoView;
import br.telnerio.desktop.modulo.notafiscal.ww.AbstractViewFinanceiro;
import br.telnerio.desktop.util.AtualizadorArquivos;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class OrcamentoFaturamentoView
        extends AbstractFaturamentoView<OrcamentoFaturamento, OrcamentoFaturamentoViewItens, AbstractViewFinanceiro, OrcamentoFaturamentoItem, OrcamentoFaturamentoItemRN> {

    /**
     * Created on first access by getFormProdutos; the same instance is placed on the products tab
     * and targeted by the tab focus listener.
     */
    private OrcamentoFaturamentoViewItens viewProdutos;

    private OrcamentoFaturamentoViewItens viewServicos;

    private UnicoDateField editDataValidade;

    private UnicoCheckBox chkAprovado;

    /**
     * Passes null to the superclass; the sub-forms and extra fields of this view are then created
     * on demand by the getters below.
     */
    public OrcamentoFaturamentoView() {
        super(null);
    }

    @Override
    public OrcamentoFaturamentoViewItens getFormProdutos() {
        if (viewProdutos == null) {
            // The view passes itself so the item form can reach the header, and the PRODUTO type
            // separates this form from the services form built the same way.
            viewProdutos = new OrcamentoFaturamentoViewItens(this, TipoRegistroProduto.PRODUTO);
        }
        return viewProdutos;
    }

    @Override
    public OrcamentoFaturamentoViewItens getFormServicos() {
        if (viewServicos == null) {
            viewServicos = new OrcamentoFaturamentoViewItens(this, TipoRegistroProduto.SERVICO);
        }
        return viewServicos;
    }

    @Override
    public UnicoForm getFormGeral() {
        // Not cached: every call builds a new UnicoForm and adds the field components to it again.
        UnicoForm form = new UnicoForm(AtualizadorArquivos.IIiiIiiiiIIii(""));

        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""),
                getTxtDocumento(), 15, false);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""),
                getEditDataEmissao(), 13, false);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""),
                getEditDataValidade(), 13, false);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""),
                getEditDataEntrega(), 18, true);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", getTxtCliente(), 50,
                false);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), getLabelCnpjCpfCliente(), false);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), null, getTxtCnpjCpfCliente(),
                22, false, false);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                getTxtInscricaoEstadualCliente(), 22, false, true);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                getTxtVendedor(), 50, true);

        // The second commissioned seller field appears only when that feature is active.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
            form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                    getTxtVendedor2(), 50, true);
        }

        // True if any of the three features is active; the same flag goes as the last argument of
        // the operation combo below and decides whether the document type combo is added.
        boolean exibirTipoDocumento = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO) ||
                FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO) ||
                FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO);

        // Combo choice by tax setting: with calcularImpostos true, the fiscal operation combo is
        // shown if utilizaOperacaoFiscal() is true, otherwise the nature-of-operation combo; with
        // it false, only the fiscal operation combo can appear, and neither combo is shown when
        // utilizaOperacaoFiscal() is also false.
        if (calcularImpostos) {
            if (utilizaOperacaoFiscal()) {
                form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                        getComboOperacaoFiscal(), 50, exibirTipoDocumento);
            } else {
                form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                        getComboNaturezaOperacao(), 50, exibirTipoDocumento);
            }
        } else if (utilizaOperacaoFiscal()) {
            form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                    getComboOperacaoFiscal(), 50, exibirTipoDocumento);
        }

        if (exibirTipoDocumento) {
            form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                    getComboTipoDocumentoCabecalho(), 50, false);
        }

        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                getComboCondPagto(), 50, true);

        // The price list combo is left out whenever the ATACAREJO feature is active.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO)) {
            form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
                    getComboPautaPreco(), 30, false);
        }
        // The approval checkbox is added last in every case, after all conditional fields.
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, getChkAprovado(), 15, true);

        return form;
    }

    @Override
    public AbstractViewFinanceiro getFormFinanceiroDetalhado() {
        // This document has no detailed financial form, which matches isFinanceiroDetalhado
        // returning false.
        return null;
    }

    @Override
    public Boolean isFinanceiroDetalhado() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public UnicoFormPanel getTabPanel() {
        // Built only on the first call, so tabs and listeners are added once and later calls
        // return the same panel.
        if (tabPanel == null) {
            tabPanel = new UnicoFormPanel<>(AbaAbstractFaturamentoView.ABA_PRODUTOS.getId(), "");
            tabPanel.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getFormProdutos(), false);

            tabPanel.addNovaTab(AbaAbstractFaturamentoView.ABA_SERVICOS.getId(),
                    AtualizadorArquivos.IIiiIiiiiIIii(""));
            tabPanel.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getFormServicos(), false);

            tabPanel.addNovaTab(AbaAbstractFaturamentoView.ABA_SUBTOTAL.getId(),
                    AtualizadorArquivos.IIiiIiiiiIIii(""));
            tabPanel.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getPanelSubtotal(), false);

            // The transport tab is optional, so the tabs after it shift position; products and
            // services are always added first and keep indexes 0 and 1.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRANSPORTADORA_PEDIDO)) {
                tabPanel.addNovaTab(AbaAbstractFaturamentoView.ABA_TRANSPORTADORA.getId(),
                        AtualizadorArquivos.IIiiIiiiiIIii(""));
                tabPanel.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getFormTransportadora(), false);
            }

            tabPanel.addNovaTab(AbaAbstractFaturamentoView.ABA_INF_COMPLEMENTAR.getId(),
                    AtualizadorArquivos.IIiiIiiiiIIii(""));
            tabPanel.add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getFormObs(), true);
            tabPanel.add(AtualizadorArquivos.IIiiIiiiiIIii(""), getFormCamposExtras(), true);

            // Ao receber o foco, leva o cursor ao campo de produto da aba de produtos ou de servicos
            tabPanel.getTabbedPane().addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    // Index 0 is the products tab and index 1 the services tab, in the order they
                    // were added above; focusing any other tab moves no cursor.
                    if (tabPanel.getTabbedPane().getSelectedIndex() == 0) {
                        getFormProdutos().getTxtProduto().requestFocus();
                    } else if (tabPanel.getTabbedPane().getSelectedIndex() == 1) {
                        getFormServicos().getTxtProduto().requestFocus();
                    }
                }
            });
            // The inherited tab focus and change listeners are registered after the local focus
            // listener, on the same tabbed pane.
            tabPanel.getTabbedPane().addFocusListener(getFocusListenerTab());
            tabPanel.getTabbedPane().addChangeListener(getChangeListenerTab());
        }
        return tabPanel;
    }

    public UnicoDateField getEditDataValidade() {
        // Lazily created once and then reused by every call to getFormGeral.
        if (editDataValidade == null) {
            editDataValidade = new UnicoDateField(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return editDataValidade;
    }

    public UnicoCheckBox getChkAprovado() {
        // Created once, so every header form built by getFormGeral shows the same checkbox and its
        // state.
        if (chkAprovado == null) {
            chkAprovado = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""),
                    ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }
        return chkAprovado;
    }

    @Override
    public Component getComponenteParaFocoNaAbaInformacaoComplementar() {
        // The observations field receives focus when the complementary information tab is opened.
        return getTxtObs();
    }

    @Override
    protected OrcamentoFaturamentoItemRN getRegraNegocioItem() {
        return OrcamentoFaturamentoItemRN.getInstance();
    }

    @Override
    public String getTabelaCamposExtras() {
        // Extra fields come from the table configured for the ORCAMENTO_FATURAMENTO document type,
        // and getFormCamposExtras places them on the last tab.
        return TipoDocumentoDAV.ORCAMENTO_FATURAMENTO.getTabelaCamposExtra();
    }

    @Override
    protected boolean isExibirLucroTotal() {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LUCRO_BRUTO_PEDIDOS)) {
            // Total profit is shown only when the LUCRO_BRUTO_PEDIDOS feature is active and the
            // current context user holds permission for action code 146; either check failing
            // returns false.
            if (PermissaoAcaoRN.getInstance().possuiPermissao(Contexto.getInstance().getUsuario(), 146, AtualizadorArquivos.IIiiIiiiiIIii(""))) {
                return true;
            }
        }
        return false;
    }

}
