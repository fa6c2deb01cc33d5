/*
 * Builds and drives the subtotal panel of a nota fiscal screen. It shows the note's discount,
 * additional costs and tax totals, and spreads any value the user types there across the note's
 * items. Every input field is created lazily by its getter, and two shared focus listeners react
 * when an editable field loses focus: one for the subtotal discount fields and one for the
 * additional-cost and tax fields. Each listener runs a rateio (calculaRateioDescontoSubTotal or
 * calculaRateioValor), and that rateio makes the owning NotaFiscalView2's product and service
 * panels recompute their items. totalizaValores then copies the resulting NotaFiscal totals back
 * into the fields, the financial panel and the complementary-information panel.
 * aplicarVisibilidadeTributosLegados and habilitaCamposParaRateioDeImpostos only change which
 * fields are shown or editable, while verificaRateioImpostos asks whether typed tax values may be
 * cleared before the note is saved.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.CampoRateioCalculoImposto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.EscopoTributosLegados;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.vendas.regranegocio.MotivoDescontoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.AtualizadorArquivos;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends UnicoFormPanel; every calculation reads the note, its items and its parameters through
 * the NotaFiscalView2 it was built with, and writes results back into that view's panels.
 */
public class NotaFiscalViewSubTotal extends UnicoFormPanel {

    /**
     * Owning screen, set once in the constructor; nearly every method calls into it, so it must be
     * non-null before initComponents runs.
     */
    private NotaFiscalView2 notaFiscalView;
    private UnicoNumberField txtTotalSemDescontoProdutoServico;
    private UnicoNumberField txtTotalProdutoServico;
    private UnicoNumberField txtBaseDescontoSubtotal;
    private UnicoNumberField txtPercentualDescontoNota;
    UnicoNumberField txtValorDescontoNota;
    private UnicoNumberField txtValorLiquidoNota;
    private UnicoAutoCompletionComboBox comboMotivoDescontoNota;

    UnicoNumberField txtValorSubsICMS;
    UnicoNumberField txtValorFrete;
    UnicoNumberField txtValorSeguro;
    UnicoNumberField txtValorOutrasDespesas;
    UnicoNumberField txtValorIPI;
    private UnicoNumberField editTotalIcmsMonoRet;
    UnicoNumberField txtValorFunrural;

    UnicoNumberField txtBaseICMS;
    UnicoNumberField txtValorICMS;
    UnicoNumberField txtBaseSubsICMS;
    private UnicoNumberField txtValorISS;
    private UnicoNumberField txtValorRetencaoISS;
    UnicoNumberField txtValorPIS;
    UnicoNumberField txtValorCOFINS;
    private UnicoNumberField txtValorPISRetido;
    private UnicoNumberField txtValorCOFINSRetido;
    private UnicoNumberField txtValorIR;
    private UnicoNumberField txtValorINSS;
    private UnicoNumberField txtValorContribuicaoSocial;
    UnicoNumberField txtValorImpostoImportacao;
    UnicoNumberField txtValorDespesasAduaneiras;
    private UnicoNumberField txtTotalImpostosIncentivados;
    private UnicoNumberField txtValorImpostoAproximado;
    UnicoNumberField txtValorVendor;
    private UnicoNumberField txtValorFCPInterno;
    private UnicoNumberField txtValorFCPST;
    private UnicoNumberField txtBaseICMSSTAnterior;
    private UnicoNumberField txtValorICMSSTAnterior;
    private UnicoNumberField txtBaseIcmsEfetivo;
    private UnicoNumberField txtValorIcmsEfetivo;
    /**
     * One listener instance, created on first request and shared by the percentage, discount value
     * and net value fields; it tells them apart by the event's source component.
     */
    private FocusListener focusAdapterCalculaDesconto;
    /**
     * One instance shared by every additional-cost and tax field that triggers a rateio; the
     * source component decides which item field receives the typed value.
     */
    private FocusAdapter focusAdapterCalculaTotais;
    /**
     * Re-entrancy guard for the outras-despesas recalculation in totalizaValores: it is true only
     * while that block's own calculaRateioValor call is running.
     */
    private boolean retotalizandoValores;

    private UnicoNumberField editBaseCalculoIbsCbs;
    private UnicoNumberField editValorIbsUf;
    private UnicoNumberField editValorIbsMun;
    private UnicoNumberField editValorIbs;
    private UnicoNumberField editValorCbs;
    private UnicoForm formOutrosValores;
    private UnicoForm formImpostosProdutos;
    private UnicoForm formImpostosServicos;
    private UnicoForm formIbsCbs;

    /**
     * Builds all forms immediately, so the owning view must already answer isMei, isNotaEntrada
     * and the IBS/CBS query at construction time.
     */
    public NotaFiscalViewSubTotal(NotaFiscalView2 notaFiscalView) {
        super(1);
        this.notaFiscalView = notaFiscalView;

        initComponents();
    }

    /**
     * Assembles up to five forms in order: subtotal and discount, additional values, IBS/CBS,
     * product taxes and service taxes. Calling the getters here is what creates most fields, so
     * the focus listeners that read fields directly can count on them existing after construction.
     */
    private void initComponents() {
        //Sub total
        UnicoForm formula = new UnicoForm(AtualizadorArquivos.IIiiIiiiiIIii(""));
        formula.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtTotalSemDescontoProdutoServico(), 15, false, true);
        formula.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtTotalProdutoServico(), 15, false, true);
        formula.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtBaseDescontoSubtotal(), 15, false, true);
        formula.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtPercentualDescontoNota(), 15, true);
        formula.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorDescontoNota(), 15, true);
        formula.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorLiquidoNota(), 15, false, true);
        formula.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getComboMotivoDescontoNota(), 30, true);
        add(DicaDoDia.IIiiIiiiiIIii(""), formula, true);
        
        formOutrosValores = new UnicoForm(AtualizadorArquivos.IIiiIiiiiIIii(""));
        
        // For an MEI note the ICMS-ST and FCP-ST fields are not added to the additional-values
        // form.
        if (!notaFiscalView.isMei()) {
            formOutrosValores.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorSubsICMS(), 15, true);
            formOutrosValores.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorFCPST(), 15, true);
        }

        formOutrosValores.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorFrete(), 15, true);
        formOutrosValores.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorSeguro(), 15, true);
        formOutrosValores.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorOutrasDespesas(), 15, true);

        // IPI and the monophasic ICMS retention total are likewise left out for MEI.
        if (!notaFiscalView.isMei()) {
            formOutrosValores.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorIPI(), 15, true);
            formOutrosValores.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getEditTotalIcmsMonoRet(), 15, true);

        }

        // The vendor field exists in this form only for entry notes.
        if (notaFiscalView.isNotaEntrada()) {
            formOutrosValores.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorVendor(), 15, true);
        }

        // Evaluated once here; the resulting flag is also passed to the add call of the
        // additional-values form, so that form's placement depends on whether IBS/CBS is shown.
        boolean exibirIbsCbs = isExibirIbsCbs();
        add(DicaDoDia.IIiiIiiiiIIii(""), formOutrosValores, !exibirIbsCbs);

        // The IBS/CBS form is always built and added, so it can be shown or hidden later by
        // toggling setVisible rather than by rebuilding the panel.
        formIbsCbs = new UnicoForm(AtualizadorArquivos.IIiiIiiiiIIii(""));
        formIbsCbs.setMargem(5, 24, 7, 7);
        add(DicaDoDia.IIiiIiiiiIIii(""), formIbsCbs, true);
        formIbsCbs.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), getEditBaseCalculoIbsCbs(), 15, true);
        formIbsCbs.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), getEditValorIbsUf(), 15, true);
        formIbsCbs.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), getEditValorIbsMun(), 15, true);
        formIbsCbs.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), getEditValorIbs(), 15, true);
        formIbsCbs.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), getEditValorCbs(), 15, true);
        formIbsCbs.setVisible(exibirIbsCbs);

        // For MEI neither tax form is created; formImpostosProdutos and formImpostosServicos then
        // stay null, which is why aplicarVisibilidadeTributosLegados checks them.
        if (!notaFiscalView.isMei()) {

            formImpostosProdutos = new UnicoForm(AtualizadorArquivos.IIiiIiiiiIIii(""));
            formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtBaseICMS(), 15, true);
            formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorICMS(), 15, true);
            formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorFCPInterno(), 15, true);
            formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtBaseIcmsEfetivo(), 15, true);
            formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorIcmsEfetivo(), 15, true);
            formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtBaseSubsICMS(), 15, true);
            formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtBaseICMSSTAnterior(), 15, true);
            formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorICMSSTAnterior(), 15, true);
            formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorPIS(), 15, true);
            formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorCOFINS(), 15, true);

            // Import tax and customs expense fields appear only on entry notes.
            if (notaFiscalView.isNotaEntrada()) {
                formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorImpostoImportacao(), 15, true);
                formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorDespesasAduaneiras(), 15, true);
            }

            formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorImpostoAproximado(), 15, true);
            formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtTotalImpostosIncentivados(), 15, true);

            formImpostosProdutos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorFunrural(), 15, true);
            add(DicaDoDia.IIiiIiiiiIIii(""), formImpostosProdutos, true);

            // Service withholding taxes; every field in this form is disabled and only receives
            // values from totalizaValores.
            formImpostosServicos = new UnicoForm(AtualizadorArquivos.IIiiIiiiiIIii(""));
            formImpostosServicos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorISS(), 15, true);
            formImpostosServicos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorRetencaoISS(), 15, true);
            formImpostosServicos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorPISRetido(), 15, true);
            formImpostosServicos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorCOFINSRetido(), 15, true);
            formImpostosServicos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorIR(), 15, true);
            formImpostosServicos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorINSS(), 15, true);
            formImpostosServicos.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtValorContribuicaoSocial(), 15, true);
            add(DicaDoDia.IIiiIiiiiIIii(""), formImpostosServicos, false);
        }
    }

    /**
     * Shows or hides tax fields according to the legacy tax scope reported by the view. A scope of
     * none hides the whole product tax form. Most product tax items follow the ICMS/ISS/II
     * permission, two follow the PIS/COFINS permission, and the service form follows the
     * ICMS/ISS/II permission as a whole. Each form is repacked after its items change.
     */
    public void aplicarVisibilidadeTributosLegados() {
        EscopoTributosLegados escoposLegados = getNotaFiscalView().getEscopoTributosLegados();
        boolean exibirIcmsIssII = escoposLegados.isPermiteIcmsIssII();
        boolean exibirIpi = escoposLegados.isPermiteIpi();
        boolean exibirPisCofins = escoposLegados.isPermitePisCofins();

        // Null for MEI notes, because initComponents skips both tax forms there.
        if (formImpostosProdutos != null) {
            formImpostosProdutos.setVisible(!escoposLegados.isNenhum());

            // Thirteen item keys whose visibility follows the ICMS/ISS/II permission; each key is
            // looked up in the form's item map by setItemFormVisivel.
            Arrays.asList(
                AtualizadorArquivos.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii("")
            ).forEach(campo -> {
                setItemFormVisivel(formImpostosProdutos, campo, exibirIcmsIssII);
            });

            // These two product tax items follow only the PIS/COFINS permission.
            setItemFormVisivel(formImpostosProdutos, DicaDoDia.IIiiIiiiiIIii(""), exibirPisCofins);
            setItemFormVisivel(formImpostosProdutos, AtualizadorArquivos.IIiiIiiiiIIii(""), exibirPisCofins);

            formImpostosProdutos.repack();
        }

        if (formImpostosServicos != null) {
            formImpostosServicos.setVisible(exibirIcmsIssII);
        }

        // In the additional-values form four items follow the ICMS/ISS/II permission and one
        // follows the IPI permission.
        if (formOutrosValores != null) {
            setItemFormVisivel(formOutrosValores, DicaDoDia.IIiiIiiiiIIii(""), exibirIcmsIssII);

            setItemFormVisivel(formOutrosValores, AtualizadorArquivos.IIiiIiiiiIIii(""), exibirIcmsIssII);
            setItemFormVisivel(formOutrosValores, DicaDoDia.IIiiIiiiiIIii(""), exibirIpi);
            setItemFormVisivel(formOutrosValores, AtualizadorArquivos.IIiiIiiiiIIii(""), exibirIcmsIssII);
            setItemFormVisivel(formOutrosValores, DicaDoDia.IIiiIiiiiIIii(""), exibirIcmsIssII);

            formOutrosValores.repack();
        }

        // Re-asked here instead of reusing the flag from initComponents, because the filial or the
        // effective NF-e purpose may have changed since the panel was built.
        if (formIbsCbs != null) {
            formIbsCbs.setVisible(isExibirIbsCbs());
        }

        // A final repack of every form after the per-form repacks, so that hidden rows collapse in
        // the panel layout as well.
        repackAllForms();
    }

    /**
     * Asks ClassificacaoTributariaIbsCbsRN whether IBS/CBS should be shown for the current filial
     * from Contexto and the view's effective NF-e purpose.
     */
    private boolean isExibirIbsCbs() {
        return ClassificacaoTributariaIbsCbsRN.getInstance().exibirIbsCbs(Contexto.getInstance().getFilial(), getNotaFiscalView().getFinalidadeEmissaoNfeEfetiva());
    }

    /**
     * Hides or shows one form row by its key in the form's item map: the item's own flag, its
     * component when that component is an AWT Component, and its associated label. A key that
     * isn't in the map is ignored without error, so MEI or exit-note layouts that lack an item are
     * harmless.
     */
    private void setItemFormVisivel(UnicoForm form, String nomeItem, boolean visivel) {
        UnicoFormItem item;
        if ((item = (UnicoFormItem) form.getMapItens().get(nomeItem)) != null) {
            item.setVisivel(visivel);
            if (item.getComponent() instanceof Component) {
                ((Component) item.getComponent()).setVisible(visivel);
            }
            if (item.getLabelAssossiado() != null) {
                item.getLabelAssossiado().setVisible(visivel);
            }
        }
    }

    /**
     * Read-only total; like every getter below, it creates the field on first call. A field that
     * initComponents never placed on a form, such as the product tax fields of an MEI note, still
     * exists once totalizaValores writes to it.
     */
    public UnicoNumberField getTxtTotalSemDescontoProdutoServico() {
        if (txtTotalSemDescontoProdutoServico == null) {
            txtTotalSemDescontoProdutoServico = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtTotalSemDescontoProdutoServico.setEnabled(false);
        }
        return txtTotalSemDescontoProdutoServico;
    }

    /**
     * Disabled because the value is always computed by totalizaValores and the view, never typed.
     */
    public UnicoNumberField getTxtTotalProdutoServico() {
        if (txtTotalProdutoServico == null) {
            txtTotalProdutoServico = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtTotalProdutoServico.setEnabled(false);
        }
        return txtTotalProdutoServico;
    }

    /**
     * Editing the percentage triggers the discount listener, which derives the discount value and
     * the net value from it.
     */
    public UnicoNumberField getTxtPercentualDescontoNota() {
        if (txtPercentualDescontoNota == null) {
            txtPercentualDescontoNota = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtPercentualDescontoNota.addFocusListener(getFocusAdapterCalculaDesconto());
        }
        return txtPercentualDescontoNota;
    }

    /**
     * Holds the discount base from NotaFiscalRN.buscarBaseDescontoDosItens; the discount listener
     * does nothing while this value is zero or negative.
     */
    public UnicoNumberField getTxtBaseDescontoSubtotal() {
        if (txtBaseDescontoSubtotal == null) {
            txtBaseDescontoSubtotal = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtBaseDescontoSubtotal.setEnabled(false);
        }
        return txtBaseDescontoSubtotal;
    }

    /**
     * Editing the discount value triggers the same discount listener, which derives the percentage
     * and the net value from it.
     */
    public UnicoNumberField getTxtValorDescontoNota() {
        if (txtValorDescontoNota == null) {
            txtValorDescontoNota = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtValorDescontoNota.addFocusListener(getFocusAdapterCalculaDesconto());
        }
        return txtValorDescontoNota;
    }

    /**
     * Editing the net value also triggers the discount listener; in that case it passes false for
     * both source flags to NotaFiscalRN.
     */
    public UnicoNumberField getTxtValorLiquidoNota() {
        if (txtValorLiquidoNota == null) {
            txtValorLiquidoNota = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtValorLiquidoNota.addFocusListener(getFocusAdapterCalculaDesconto());
        }
        return txtValorLiquidoNota;
    }

    /**
     * The discount reason combo takes its options through the MotivoDescontoRN singleton set as
     * its business rule.
     */
    public UnicoAutoCompletionComboBox getComboMotivoDescontoNota() {
        if (comboMotivoDescontoNota == null) {
            comboMotivoDescontoNota = new UnicoAutoCompletionComboBox(AtualizadorArquivos.IIiiIiiiiIIii(""), null);
            comboMotivoDescontoNota.setRegraNegocio(MotivoDescontoRN.getInstance());
        }
        return comboMotivoDescontoNota;
    }

    /**
     * Editing ICMS-ST spreads the typed total over the items through the totals listener.
     */
    public UnicoNumberField getTxtValorSubsICMS() {
        if (txtValorSubsICMS == null) {
            txtValorSubsICMS = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtValorSubsICMS.addFocusListener(getFocusAdapterCalculaTotais());
        }
        return txtValorSubsICMS;
    }

    public UnicoNumberField getTxtValorFrete() {
        if (txtValorFrete == null) {
            txtValorFrete = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtValorFrete.addFocusListener(getFocusAdapterCalculaTotais());
        }
        return txtValorFrete;
    }

    public UnicoNumberField getTxtValorSeguro() {
        if (txtValorSeguro == null) {
            txtValorSeguro = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtValorSeguro.addFocusListener(getFocusAdapterCalculaTotais());
        }
        return txtValorSeguro;
    }

    public UnicoNumberField getTxtValorOutrasDespesas() {
        if (txtValorOutrasDespesas == null) {
            txtValorOutrasDespesas = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtValorOutrasDespesas.addFocusListener(getFocusAdapterCalculaTotais());
        }
        return txtValorOutrasDespesas;
    }

    /**
     * The typed IPI total is spread over the items through the totals listener.
     */
    public UnicoNumberField getTxtValorIPI() {
        if (txtValorIPI == null) {
            txtValorIPI = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtValorIPI.addFocusListener(getFocusAdapterCalculaTotais());
        }
        return txtValorIPI;
    }

    /**
     * Display-only; filled from the note's monophasic ICMS retention total in totalizaValores.
     */
    public UnicoNumberField getEditTotalIcmsMonoRet() {
        if (editTotalIcmsMonoRet == null) {
            editTotalIcmsMonoRet = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            editTotalIcmsMonoRet.setEnabled(false);
        }
        return editTotalIcmsMonoRet;
    }

    /**
     * Disabled, yet it carries two listeners: the totals rateio and a handler that moves focus to
     * the transaction's next button when the field loses focus.
     */
    public UnicoNumberField getTxtValorFunrural() {
        if (txtValorFunrural == null) {
            txtValorFunrural = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtValorFunrural.setEnabled(false);
            txtValorFunrural.addFocusListener(getFocusAdapterCalculaTotais());

            txtValorFunrural.addFocusListener(new FocusAdapter() {
               @Override
               public void focusLost(FocusEvent evt) {
                   // Sends focus out of the panel to the view's transaction "next" button.
                   getNotaFiscalView().getTransacao().getBtnProximo().requestFocus();
               }
           });
        }
        return txtValorFunrural;
    }

    /**
     * The ICMS base and value fields, together with the PIS, COFINS, ICMS-ST base, IPI and customs
     * fields, make up the list that habilitaCamposParaRateioDeImpostos enables and
     * verificaRateioImpostos inspects.
     */
    public UnicoNumberField getTxtBaseICMS() {
        if (txtBaseICMS == null) {
            txtBaseICMS = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtBaseICMS.addFocusListener(getFocusAdapterCalculaTotais());
        }
        return txtBaseICMS;
    }

    public UnicoNumberField getTxtValorICMS() {
        if (txtValorICMS == null) {
            txtValorICMS = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtValorICMS.addFocusListener(getFocusAdapterCalculaTotais());
        }
        return txtValorICMS;
    }

    public UnicoNumberField getTxtBaseSubsICMS() {
        if (txtBaseSubsICMS == null) {
            txtBaseSubsICMS = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtBaseSubsICMS.addFocusListener(getFocusAdapterCalculaTotais());
        }
        return txtBaseSubsICMS;
    }

    /**
     * ISS and the withholding fields that follow are display-only values copied from the note in
     * totalizaValores.
     */
    public UnicoNumberField getTxtValorISS() {
        if (txtValorISS == null) {
            txtValorISS = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtValorISS.setEnabled(false);
        }
        return txtValorISS;
    }

    public UnicoNumberField getTxtValorRetencaoISS() {
        if (txtValorRetencaoISS == null) {
            txtValorRetencaoISS = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtValorRetencaoISS.setEnabled(false);
        }
        return txtValorRetencaoISS;
    }

    public UnicoNumberField getTxtValorPIS() {
        if (txtValorPIS == null) {
            txtValorPIS = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtValorPIS.addFocusListener(getFocusAdapterCalculaTotais());
        }
        return txtValorPIS;
    }

    public UnicoNumberField getTxtValorCOFINS() {
        if (txtValorCOFINS == null) {
            txtValorCOFINS = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtValorCOFINS.addFocusListener(getFocusAdapterCalculaTotais());
        }
        return txtValorCOFINS;
    }

    public UnicoNumberField getTxtValorCOFINSRetido() {
        if (txtValorCOFINSRetido == null) {
            txtValorCOFINSRetido = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtValorCOFINSRetido.setEnabled(false);
        }
        return txtValorCOFINSRetido;
    }

    public UnicoNumberField getTxtValorPISRetido() {
        if (txtValorPISRetido == null) {
            txtValorPISRetido = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtValorPISRetido.setEnabled(false);
        }
        return txtValorPISRetido;
    }

    public UnicoNumberField getTxtValorIR() {
        if (txtValorIR == null) {
            txtValorIR = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtValorIR.setEnabled(false);
        }
        return txtValorIR;
    }

    public UnicoNumberField getTxtValorINSS() {
        if (txtValorINSS == null) {
            txtValorINSS = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtValorINSS.setEnabled(false);
        }
        return txtValorINSS;
    }

    public UnicoNumberField getTxtValorContribuicaoSocial() {
        if (txtValorContribuicaoSocial == null) {
            txtValorContribuicaoSocial = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtValorContribuicaoSocial.setEnabled(false);
        }
        return txtValorContribuicaoSocial;
    }

    /**
     * Import tax on entry notes; editing it spreads the typed value over the items.
     */
    public UnicoNumberField getTxtValorImpostoImportacao() {
        if (txtValorImpostoImportacao == null) {
            txtValorImpostoImportacao = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtValorImpostoImportacao.addFocusListener(getFocusAdapterCalculaTotais());
        }
        return txtValorImpostoImportacao;
    }

    /**
     * Besides the totals rateio, losing focus here moves focus to the next button, the same way
     * the Funrural field does.
     */
    public UnicoNumberField getTxtValorDespesasAduaneiras() {
        if (txtValorDespesasAduaneiras == null) {
            txtValorDespesasAduaneiras = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtValorDespesasAduaneiras.addFocusListener(getFocusAdapterCalculaTotais());

            txtValorDespesasAduaneiras.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent evt) {
                    getNotaFiscalView().getTransacao().getBtnProximo().requestFocus();
                }
            });
        }
        return txtValorDespesasAduaneiras;
    }

    /**
     * Shows the note's approximate tax figure; read-only.
     */
    public UnicoNumberField getTxtValorImpostoAproximado() {
        if (txtValorImpostoAproximado == null) {
            txtValorImpostoAproximado = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtValorImpostoAproximado.setEnabled(false);
        }
        return txtValorImpostoAproximado;
    }

    public UnicoNumberField getTxtTotalImpostosIncentivados() {
        if (txtTotalImpostosIncentivados == null) {
            txtTotalImpostosIncentivados = new UnicoNumberField("", DicaDoDia.IIiiIiiiiIIii(""));
            txtTotalImpostosIncentivados.setEnabled(false);
        }
        return txtTotalImpostosIncentivados;
    }

    /**
     * The vendor value has its own listener instead of the shared totals one: it calls
     * calculaRateioValor with silent set to true, so for an own-emission entry note the user may
     * be asked whether to recalculate item taxes.
     */
    public UnicoNumberField getTxtValorVendor() {
        if (txtValorVendor == null) {
            txtValorVendor = new UnicoNumberField("", AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtValorVendor.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    try {
                        calculaRateioValor(DicaDoDia.IIiiIiiiiIIii(""),
                                getTxtValorVendor().getValor(), true, false, true);
                    } catch (UnicoMensagemUsuarioException ex) {
                        // A validation failure from the rateio is shown to the user; the typed
                        // value stays in the field.
                        MensagemSistema.showMensagem(ex.getMessage());
                    }
                }
            });
        }
        return txtValorVendor;
    }

    /**
     * FCP values are display-only copies of the note's poverty fund totals.
     */
    public UnicoNumberField getTxtValorFCPInterno() {
        if (txtValorFCPInterno == null) {
            txtValorFCPInterno = new UnicoNumberField(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtValorFCPInterno.setEnabled(false);
        }
        return txtValorFCPInterno;
    }

    public UnicoNumberField getTxtValorFCPST() {
        if (txtValorFCPST == null) {
            txtValorFCPST = new UnicoNumberField(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtValorFCPST.setEnabled(false);
        }
        return txtValorFCPST;
    }

    public UnicoNumberField getTxtBaseICMSSTAnterior() {
        if (txtBaseICMSSTAnterior == null) {
            txtBaseICMSSTAnterior = new UnicoNumberField(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtBaseICMSSTAnterior.setEnabled(false);
        }
        return txtBaseICMSSTAnterior;
    }

    public UnicoNumberField getTxtValorICMSSTAnterior() {
        if (txtValorICMSSTAnterior == null) {
            txtValorICMSSTAnterior = new UnicoNumberField(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtValorICMSSTAnterior.setEnabled(false);
        }
        return txtValorICMSSTAnterior;
    }

    public UnicoNumberField getTxtBaseIcmsEfetivo() {
        if (txtBaseIcmsEfetivo == null) {
            txtBaseIcmsEfetivo = new UnicoNumberField(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtBaseIcmsEfetivo.setEnabled(false);
        }
        return txtBaseIcmsEfetivo;
    }

    public UnicoNumberField getTxtValorIcmsEfetivo() {
        if (txtValorIcmsEfetivo == null) {
            txtValorIcmsEfetivo = new UnicoNumberField(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
            txtValorIcmsEfetivo.setEnabled(false);
        }
        return txtValorIcmsEfetivo;
    }

    /**
     * Lazily builds the shared listener for the discount fields; only focusLost does any work.
     */
    public FocusListener getFocusAdapterCalculaDesconto() {
        if ( focusAdapterCalculaDesconto == null){
            focusAdapterCalculaDesconto = new FocusListener() {
                @Override
                public void focusGained(FocusEvent e) {
                }

                @Override
                public void focusLost(FocusEvent e) {
                    // The source component identifies which of the three discount fields the user
                    // just left.
                    Object campo = e.getComponent();

                    // With no positive base there is nothing to discount from, so the typed values
                    // are left untouched and no rateio runs.
                    if (txtBaseDescontoSubtotal.getValor().compareTo(BigDecimal.ZERO) <= 0) {
                        return;
                    }

                    // NotaFiscalRN turns whichever field was edited into a percentage; the two
                    // booleans tell it whether the source was the percentage field or the discount
                    // value field, and both false means the net value field.
                    BigDecimal percWw = NotaFiscalRN.getInstance().calcularPercentualDescontoSubtotal(
                            txtBaseDescontoSubtotal.getValor(), txtPercentualDescontoNota.getValor(),
                            txtValorDescontoNota.getValor(), txtValorLiquidoNota.getValor(),
                            campo == txtPercentualDescontoNota, campo == txtValorDescontoNota);

                    // The amount is rebuilt from the returned percentage as base × percentage /
                    // Util.CEM, kept to three decimals with legacy rounding mode 0 (round up). The
                    // net value and the displayed percentage are then recomputed from that amount,
                    // so all three fields stay consistent whichever one was edited.
                    txtValorDescontoNota.setValor(percWw.multiply(txtBaseDescontoSubtotal.getValor()).divide(Util.CEM, 3, 0));
                    txtValorLiquidoNota.setValor(txtBaseDescontoSubtotal.getValor().subtract(txtValorDescontoNota.getValor()));
                    txtPercentualDescontoNota.setValor(Util.percentual(txtValorDescontoNota.getValor(), txtBaseDescontoSubtotal.getValor()));

                    // The amount is first spread over the items and the note is then re-totalled;
                    // a rule failure from either step is shown as a message instead of being
                    // propagated.
                    try {
                        calculaRateioDescontoSubTotal(txtValorDescontoNota.getValor() == null ? BigDecimal.ZERO : txtValorDescontoNota.getValor());
                        totalizaValores();
                    } catch (UnicoMensagemUsuarioException ex) {
                        MensagemSistema.showMensagem(ex.getMessage());
                    }
                }

            };
        }
        return focusAdapterCalculaDesconto;
    }

    /**
     * Lazily builds the shared listener for additional-cost and tax fields; it maps the field that
     * lost focus to the item field the total should be spread into.
     */
    public FocusAdapter getFocusAdapterCalculaTotais() {
         if (focusAdapterCalculaTotais==null){
             focusAdapterCalculaTotais= new  FocusAdapter() {
                 @Override
                 public void focusLost(FocusEvent e) {
                     Object campo = e.getComponent();

                    // Fields that use this listener but have no branch of their own (freight,
                    // other expenses, COFINS and Funrural) fall through to the final default key.
                    String campoRateio;
                     if (campo == txtValorDespesasAduaneiras) {
                         campoRateio = DicaDoDia.IIiiIiiiiIIii("");
                     }
                     else if (campo == txtValorImpostoImportacao) {
                         campoRateio = DicaDoDia.IIiiIiiiiIIii("");
                     }
                     else if (campo == txtValorSubsICMS) {
                         campoRateio = DicaDoDia.IIiiIiiiiIIii("");
                     }
                     else if (campo == txtValorSeguro) {
                         campoRateio = DicaDoDia.IIiiIiiiiIIii("");
                     }
                     else if (campo == txtValorIPI) {
                         campoRateio = DicaDoDia.IIiiIiiiiIIii("");
                     }
                     else if (campo == txtValorICMS) {
                         campoRateio = DicaDoDia.IIiiIiiiiIIii("");
                     }
                     else if (campo == txtValorPIS) {
                         campoRateio = DicaDoDia.IIiiIiiiiIIii("");
                     }
                     else if (campo == txtBaseSubsICMS) {
                         campoRateio = DicaDoDia.IIiiIiiiiIIii("");
                     }
                     else if (campo == txtBaseICMS) {
                         campoRateio = DicaDoDia.IIiiIiiiiIIii("");
                     }
                     else if (campo == txtValorFCPST) {
                         campoRateio = DicaDoDia.IIiiIiiiiIIii("");
                     }
                     else if (campo == txtValorFCPInterno) {
                         campoRateio = DicaDoDia.IIiiIiiiiIIii("");
                     }
                     else {
                         campoRateio = DicaDoDia.IIiiIiiiiIIii("");
                     }

                     try {
                         // The typed total is spread with silent false, so no question is asked.
                         // The last argument is true, which the five-argument overload passes on
                         // as the rateioParcial of the six-argument one.
                         calculaRateioValor(campoRateio, ((UnicoNumberField) campo).getValor(), false, false, true);
                     } catch (UnicoMensagemUsuarioException ex) {
                         MensagemSistema.showMensagem(ex.getMessage());
                     }
                 }
             };
         }
         return focusAdapterCalculaTotais;
     }

    /**
     * Spreads a subtotal discount over the eligible items in proportion to their gross totals and
     * then makes the product and service panels recompute. A zero discount is sent to
     * Util.zeraValorListaPojo together with the full item list, not only the eligible items.
     */
    public void calculaRateioDescontoSubTotal(BigDecimal totDesc) throws UnicoMensagemUsuarioException {
            BigDecimal base = BigDecimal.ZERO;
            List<NotaFiscalItem> itensRateio = getNotaFiscalView().getNotaFiscalItens();
            List<NotaFiscalItem> itensRateioAux = new ArrayList<NotaFiscalItem>();

            // Kit parent items and items marked as not counted in the note total are never
            // eligible; gifts are also excluded from the base even when NotaFiscalItemRN allows a
            // subtotal discount for the current filial.
            for (NotaFiscalItem item : itensRateio) {
                if (item.getTipoKit() == TipoKit.KIT_PAI.getId() || item.isNaoConsiderarValorTotalNota()) {
                    continue;
                }

                if (NotaFiscalItemRN.getInstance().permiteDescontoSubtotal(item, Contexto.getInstance().getFilial())) {
                    if (!item.isBrinde()){
                        base = base.add(item.getTotalBruto());
                        itensRateioAux.add(item);
                    }
                }
            }

            // When no item gives a positive base the method returns before any panel recalculation
            // happens.
            if (base.compareTo(BigDecimal.ZERO) <= 0) {
                return;
            }

            if (totDesc.compareTo(BigDecimal.ZERO) == 0) {
                Util.zeraValorListaPojo(itensRateio, DicaDoDia.IIiiIiiiiIIii(""));
            } else {
                // From here on only the eligible items collected above are touched.
                itensRateio = itensRateioAux;

                // Guard: the base left after the discount, multiplied by Util.CEM and floored
                // (legacy rounding mode 3), must exceed the number of items being discounted,
                // otherwise a UnicoMensagemUsuarioException is thrown and no item is changed.
                if (base.subtract(totDesc).multiply(Util.CEM).setScale(0, 3).compareTo(new BigDecimal(itensRateio.size())) <= 0) {
                    throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""),
                            new StringBuilder(DicaDoDia.IIiiIiiiiIIii("")).append(Util.newLine())
                            .append(AtualizadorArquivos.IIiiIiiiiIIii("")).toString());
                }
               
                BigDecimal total = BigDecimal.ZERO;
                BigDecimal totalComparacao = BigDecimal.ZERO;
                BigDecimal valorAnterior = BigDecimal.ZERO;
                NotaFiscalItem itemComOMaiorValor = null;
                
                // Each item receives gross ÷ base (30 decimals, half-even) × discount, rounded to
                // 2 decimals half-down. Example: items of 100 and 200 with a base of 300 and a
                // discount of 10 get 3.33 and 6.67, which add up to exactly 10.00.
                for (NotaFiscalItem item : itensRateio) {
                    if (item.getTipoKit() == TipoKit.KIT_PAI.getId() || item.isNaoConsiderarValorTotalNota()) {
                        continue;
                    }
                    valorAnterior = item.getTotalBruto();
                    total = valorAnterior
                            .divide(base, 30, 6)
                            .multiply(totDesc).setScale(2, 5);
                    
                    totalComparacao = totalComparacao.add(total);

                    item.setDescontoSubtotal(total);

                    // A strict comparison keeps the first item on ties. With three items of 50 and
                    // a discount of 10, each gets 3.33, the sum is 9.99, and the first item
                    // becomes 3.34.
                    if (itemComOMaiorValor == null || valorAnterior.compareTo(itemComOMaiorValor.getTotalBruto()) > 0) {
                        itemComOMaiorValor = item;
                    }
                }
                // a diferença de arredondamento fica no item de maior valor
                BigDecimal diferencaValor = totDesc.subtract(totalComparacao);
                if (itemComOMaiorValor != null){
                    itemComOMaiorValor.setDescontoSubtotal(itemComOMaiorValor.getDescontoSubtotal().add(diferencaValor));
                }
            }

            // The parameters can be null; in that case manual totals count as off.
            ParametrosNotaFiscalInterface parametros = getNotaFiscalView().getParametrosNotaFiscal();
            boolean iformaManual = (parametros != null && parametros.isInformarTotaisManualmente());
            // Item taxes are recalculated for exit notes and for own-emission entry notes that are
            // neither imports nor set to manual totals; every other case only re-sums the item
            // totals.
            boolean iformaManualCalculoImposto = ((getNotaFiscalView().isNotaSaida()
                    || (getNotaFiscalView().isNotaEntrada() && getNotaFiscalView().isEmissaoPropria()
                    && !getNotaFiscalView().isImportacao() && !iformaManual)) ? true : false);

            if (iformaManualCalculoImposto) {
                getNotaFiscalView().getPanelProduto().calcularImpostosItens();
                getNotaFiscalView().getPanelServico().calcularImpostosItens();
            } else {
                getNotaFiscalView().getPanelProduto().calcularTotalItens();
                getNotaFiscalView().getPanelServico().calcularTotalItens();
            }
    }

    /**
     * Convenience overload that spreads over all of the view's items. Arguments pass through by
     * position, so its fifth argument becomes the rateioParcial that the six-argument overload
     * hands to NotaFiscalItemCommonRN.
     */
    public void calculaRateioValor(
            String campoRateio, BigDecimal totDesp, boolean silent, boolean rateioParcial, boolean apenasParaNfRemessaTransferencia) throws UnicoMensagemUsuarioException {
        calculaRateioValor(getNotaFiscalView().getNotaFiscalItens(), campoRateio, totDesp, silent, rateioParcial, apenasParaNfRemessaTransferencia);
    }

    /**
     * NotaFiscalItemCommonRN spreads the total into the named item field, taking into account
     * whether the note is a complementary or adjustment note. After that the method decides how
     * far the panels recompute: full tax recalculation, IPI/PIS/COFINS bases, or plain totals.
     */
    public void calculaRateioValor(List<NotaFiscalItem> itensRateio, String campoRateio, BigDecimal totDesp, boolean silent, boolean ignorado, boolean rateioParcial) throws UnicoMensagemUsuarioException {
        NotaFiscalItemCommonRN.getInstance().calculaRateioValor(itensRateio, campoRateio, totDesp, getNotaFiscalView().isNotaComplementarAjuste(), rateioParcial);
        ParametrosNotaFiscalInterface parametros = getNotaFiscalView().getParametrosNotaFiscal();
        boolean informaManual = (parametros != null) && parametros.isInformarTotaisManualmente();
        boolean isImportacao = getNotaFiscalView().isImportacao();
        boolean isNotaSaida = getNotaFiscalView().isNotaSaida();
        // True only for own-emission entry notes that are neither imports nor set to manual
        // totals; exit notes qualify for tax recalculation without this flag.
        boolean iformaManualCalculoImposto = ((getNotaFiscalView().isNotaEntrada() &&getNotaFiscalView().isEmissaoPropria()) && !isImportacao && !informaManual);
        boolean podeCalcularImposto = (isNotaSaida || iformaManualCalculoImposto);

        // With silent true, exit notes always recalculate taxes without asking, while own-emission
        // entry notes ask first and recalculate only on a reply of 0; any other reply just re-sums
        // the totals.
        if (silent && podeCalcularImposto) {
            boolean calcularImposto = true;
            if (iformaManualCalculoImposto) {
                int resp = MensagemSistema.showMensagemPerguntaYESNO(DicaDoDia.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
                calcularImposto = (resp == 0);
            }
            if (calcularImposto) {
                getNotaFiscalView().getPanelProduto().calcularImpostosItens();
                getNotaFiscalView().getPanelServico().calcularImpostosItens();
            } else {
                getNotaFiscalView().getPanelProduto().calcularTotalItens();
                getNotaFiscalView().getPanelServico().calcularTotalItens();
            }
        } else {
            if (informaManual || isImportacao) {
                getNotaFiscalView().getPanelProduto().calcularTotalItens();
            } else {
                getNotaFiscalView().getPanelProduto().calcularBaseValorIpiPisCofinsItens();
            }
            getNotaFiscalView().getPanelServico().calcularTotalItens();
        }
    }

    public NotaFiscalView2 getNotaFiscalView() {
        return notaFiscalView;
    }

    /**
     * Refreshes every displayed total from the view's NotaFiscal after a change. It updates the
     * financial panel, the gross totals and the discount base, fills the tax fields, optionally
     * rebuilds the other-expenses total, and then has the view recompute the note total, its
     * observation text and the import and triangulation fields.
     */
    public void totalizaValores() throws UnicoMensagemUsuarioException {
        NotaFiscal nf = getNotaFiscalView().getObjeto();

        getNotaFiscalView().getPanelFinanceiro().calcularValorTotalFinanceiro(nf.getNotaFiscalItens(), nf.getValorVendor());

        getNotaFiscalView().getPanelProduto().getTxtTotalBrutoProdutos().setValor(nf.getTotalProduto());
        getNotaFiscalView().getPanelServico().getTxtTotalBrutoServicos().setValor(nf.getTotalServicos());

        // Only entry notes have the vendor value re-spread over the items here; this runs before
        // the fields below are filled.
        if (getNotaFiscalView().isNotaEntrada()) {
            NotaFiscalItemRN.getInstance().ratearVendor(nf.getValorVendor(), nf.getNotaFiscalItens());
        }

        getTxtValorDescontoNota().setValor(nf.getDescontoSubtotal());
        getTxtValorFunrural().setValor(nf.getFunrural());
        getTxtTotalImpostosIncentivados().setValor(nf.getValorImpostosIncentivados());
        getTxtValorRetencaoISS().setValor(nf.getRetencaoISS());
        getTxtValorISS().setValor(nf.getIss());
        getTxtValorImpostoAproximado().setValor(nf.getImpostoAproximado());

        getTxtValorFCPST().setValor(nf.getIcmsFundoPobrezaST());
        getTxtValorFCPInterno().setValor(nf.getIcmsFundoPobrezaInterno());
        
        BigDecimal baseDesconto = NotaFiscalRN.getInstance().buscarBaseDescontoDosItens(nf.getNotaFiscalItens(), Contexto.getInstance().getFilial());
        getTxtBaseDescontoSubtotal().setValor(baseDesconto);

        // habilita a edição do desconto conforme a propriedade da filial e a base de desconto
        if ( getNotaFiscalView().getTransacao().isTranscaoEditavel() ) {
            // Property 491 of the current filial applies only to notes originating from an order;
            // when it is set there, or when the discount base is null or zero, all three discount
            // fields are disabled.
            boolean bPropEditarDescontoOrigemPedido = ( getNotaFiscalView().isNotaOriginadaDePedido() ) && (PropriedadeRN.getInstance().getPropriedadeBoolean( Contexto.getInstance().getFilial(), 491));
            boolean bTemBaseDesconto = !Util.bigDecimalNullOrZero(baseDesconto);
            getTxtPercentualDescontoNota().setEnabled( !bPropEditarDescontoOrigemPedido && bTemBaseDesconto );
            getTxtValorDescontoNota().setEnabled( !bPropEditarDescontoOrigemPedido && bTemBaseDesconto  );
            getTxtValorLiquidoNota().setEnabled( !bPropEditarDescontoOrigemPedido && bTemBaseDesconto );
        }

        // Tax fields are overwritten from the note except on entry notes whose subtotal values are
        // entered manually; there the user's typed values are kept.
        if (!getNotaFiscalView().isNotaEntrada() || !getNotaFiscalView().isInformarValoresSubtotalManualmente()) {
            getTxtBaseICMS().setValor(nf.getBaseIcms());
            getTxtValorICMS().setValor(nf.getIcms());
            getTxtValorIPI().setValor(nf.getIpi());
            getEditTotalIcmsMonoRet().setValor(nf.getTotalIcmsMonofasicoRetencao());
            getTxtValorImpostoImportacao().setValor(nf.getImpostoImportacao());
            getTxtValorPIS().setValor(nf.getPis());
            getTxtValorCOFINS().setValor(nf.getCofins());
            getTxtValorPISRetido().setValor(nf.getPisRetido());
            getTxtValorCOFINSRetido().setValor(nf.getCofinsRetido());
            getTxtBaseSubsICMS().setValor(nf.getBaseIcmsSubstituicao());
            getTxtValorSubsICMS().setValor(nf.getIcmsSubstituicao());
            getTxtValorContribuicaoSocial().setValor(nf.getContribuicaoSocial());
            getTxtValorINSS().setValor(nf.getInss());
            getTxtValorIR().setValor(nf.getImpostoRenda());
            getTxtValorDespesasAduaneiras().setValor(nf.getDespesasImportacao());
            getTxtBaseICMSSTAnterior().setValor(nf.getBaseICMSSTAnterior());
            getTxtValorICMSSTAnterior().setValor(nf.getValorICMSSTAnterior());
            getTxtBaseIcmsEfetivo().setValor(nf.getBaseIcmsEfetivo());
            getTxtValorIcmsEfetivo().setValor(nf.getValorIcmsEfetivo());

            getEditBaseCalculoIbsCbs().setValor(nf.getBaseCalculoIbsCbs());
            getEditValorIbsMun().setValor(nf.getValorIbsMun());
            getEditValorIbsUf().setValor(nf.getValorIbsUf());
            getEditValorIbs().setValor(nf.getValorIbs());
            getEditValorCbs().setValor(nf.getValorCbs());
        }

        // Each parameter flag adds one note value to other expenses: the PIS flag adds PIS, the
        // COFINS flag adds COFINS, the Siscomex flag adds the fee typed in the
        // complementary-information panel, the accessory-expenses flag adds customs expenses and
        // the ICMS flag adds ICMS. With only the PIS and COFINS flags set, PIS 10 and COFINS 20
        // give other expenses of 30.
        ParametrosNotaFiscalInterface parametros = getNotaFiscalView().getParametrosNotaFiscal();
        boolean somarNoIcms = (parametros != null && parametros.isSomarCofinsOutrasDesp());
        boolean somarNoPis = (parametros != null && parametros.isSomarPisOutrasDesp());
        boolean somarNaTaxaSiscomex = (parametros != null && parametros.isSomarSiscomexOutrasDesp());
        boolean somarEnarDeDespesasAcessorias = (parametros != null && parametros.isSomarDespAcesOutrasDesp());
        boolean temIcmsNaNota = (parametros != null && parametros.isSomarIcmsOutrasDesp());

        // Skipped while the flag is set, so if this method is reached again during the rateio
        // below, the sum isn't rebuilt and redistributed a second time.
        if (!retotalizandoValores) {
            BigDecimal totOutrasDespesas = BigDecimal.ZERO;
            if (somarNoPis) {
                totOutrasDespesas = totOutrasDespesas.add(nf.getPis());
            }
            if (somarNoIcms) {
                totOutrasDespesas = totOutrasDespesas.add(nf.getCofins());
            }
            if (somarNaTaxaSiscomex) {
                totOutrasDespesas = totOutrasDespesas.add(getNotaFiscalView().getPanelInformacoesComplementares().getTxtValorTaxaSiscomex().getValor());
            }
            if (somarEnarDeDespesasAcessorias) {
                totOutrasDespesas = totOutrasDespesas.add(nf.getDespesasImportacao());
            }
            if (temIcmsNaNota) {
                totOutrasDespesas = totOutrasDespesas.add(nf.getIcms());
            }

            // The field and the items are changed only when at least one flag is on; with every
            // flag off, the typed other-expenses value is left alone.
            if (somarNoPis || somarNoIcms || somarNaTaxaSiscomex || somarEnarDeDespesasAcessorias || temIcmsNaNota) {
                getTxtValorOutrasDespesas().setValor(totOutrasDespesas);
                retotalizandoValores = true;
                calculaRateioValor(DicaDoDia.IIiiIiiiiIIii(""), totOutrasDespesas, false, false, false);
                retotalizandoValores = false;
            }
        }

        // The note total is recomputed only after every item-level change above.
        getNotaFiscalView().calculaTotalNotaFiscal(nf, false);

        // preenche o percentual a partir do desconto já existente na nota
        if ((nf.getDescontoSubtotal().compareTo(BigDecimal.ZERO) > 0) && (getTxtPercentualDescontoNota().getValor().compareTo(BigDecimal.ZERO) == 0)) {
            // Only runs when a discount exists but the percentage field shows zero, so a
            // percentage the user typed is never replaced.
            BigDecimal percDescSubtotal = Util.percentual(nf.getDescontoSubtotal(), getTxtBaseDescontoSubtotal().getValor());
            getTxtPercentualDescontoNota().setValor(percDescSubtotal);
        }

        // The observation text and the import and triangulation fields are refreshed last, after
        // all totals are final.
        getNotaFiscalView().gerarObservacaoNotaFiscal();

        getNotaFiscalView().getPanelInformacoesComplementares().atualizaCamposImportacao(getNotaFiscalView().isImportacao());
        getNotaFiscalView().getPanelInformacoesComplementares().atualizarCamposTriangulacao(nf.getNotaFiscalItens());
    }

    /**
     * Enables the eight tax rateio fields only when the transaction is editable, the note is an
     * entry note with parameters present and manual totals on, and it isn't a credit or ICMS
     * credit transfer note; in every other case they are disabled.
     */
    public void habilitaCamposParaRateioDeImpostos() {
        ParametrosNotaFiscalInterface parametros = getNotaFiscalView().getParametrosNotaFiscal();
        boolean habilitar = getTransacao().isTranscaoEditavel()
                &&getNotaFiscalView().isNotaEntrada()
                && parametros != null
                && parametros.isInformarTotaisManualmente()
                && !getNotaFiscalView().isNotaCreditoOuTransferenciaCreditoIcms();

        getComponentesDeRateioImpostos().forEach(c -> {
            c.setEnabled(habilitar);
        });
    }

    /**
     * Builds a new list on every call, always with the same eight fields in the same order; the
     * getters create any field that isn't built yet.
     */
    private List<UnicoNumberField> getComponentesDeRateioImpostos() {
        List<UnicoNumberField> lista = new ArrayList<>();
        lista.add(getTxtBaseICMS());
        lista.add(getTxtValorICMS());
        lista.add(getTxtValorPIS());
        lista.add(getTxtValorCOFINS());
        lista.add(getTxtBaseSubsICMS());
        lista.add(getTxtValorSubsICMS());
        lista.add(getTxtValorIPI());
        lista.add(getTxtValorDespesasAduaneiras());
        return lista;
    }

    /**
     * True when at least one of the eight tax rateio fields holds a non-null, non-zero value.
     */
    private boolean possuiValorImpostoRateadoInformado() {
        return getComponentesDeRateioImpostos().stream()
                .filter(c -> !Util.bigDecimalNullOrZero(c.getValor()))
                .count() > 0;
    }

    /**
     * Save check. For an entry note that has product rows, manual subtotal values and at least one
     * typed tax value, the user is asked; a reply of 0 clears the spread values and allows the
     * save, and any other reply blocks it. In every other case the save is allowed without asking.
     */
    public boolean verificaRateioImpostos(NotaFiscalItem itemNotaExcecao) throws UnicoMensagemUsuarioException {

        boolean podeSalvar = true;
        if (getNotaFiscalView().isNotaEntrada()
                && getNotaFiscalView().getPanelProduto().getTableProduto().getFonteDados().size() > 0
                && getNotaFiscalView().isInformarValoresSubtotalManualmente()
                && possuiValorImpostoRateadoInformado()) {

            if (MensagemSistema.showMensagemPerguntaYESNO( AtualizadorArquivos.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii("")) == 0) {
                zerarValoresRateados(itemNotaExcecao);
            } else {
                podeSalvar = false;
            }
        }

        return podeSalvar;
    }

    /**
     * Zeros every spread tax field on every product row and on the extra item when one is given,
     * spreading zero through CalculoImpostoRateio for each CampoRateioCalculoImposto value. It
     * then spreads zero once more through calculaRateioValor, blanks and validates the eight
     * fields, and recomputes the financial and note totals.
     */
    private void zerarValoresRateados(NotaFiscalItem itemNotaExcecao) throws UnicoMensagemUsuarioException {
        List<NotaFiscalItem> itens = new ArrayList<>();
        itens.addAll(getNotaFiscalView().getPanelProduto().getTableProduto().getFonteDados());
        // The extra item is added separately, since it may not be in the product table yet.
        if (itemNotaExcecao != null) {
            itens.add(itemNotaExcecao);
        }

        for (CampoRateioCalculoImposto campo : CampoRateioCalculoImposto.values()) {
            CalculoImpostoRateio.getInstance().ratearValoresDeImpostos(Contexto.getInstance().getFilial(),
                    itens, campo, BigDecimal.ZERO, getNotaFiscalView().getTipoDocumento());
        }

        // Zero is spread here with silent false, so no question is asked during the clearing.
        calculaRateioValor(AtualizadorArquivos.IIiiIiiiiIIii(""), BigDecimal.ZERO, false, false, true);
        getComponentesDeRateioImpostos().forEach(c -> {
            c.setValor(BigDecimal.ZERO);
            // Each field is marked valid after being zeroed, clearing any validation state it had
            // while it held a typed value.
            c.marcarValido();
        });

        getNotaFiscalView().getPanelFinanceiro().calcularValorTotalFinanceiro();
        getNotaFiscalView().calculaTotalNotaFiscal();
    }

    /**
     * The IBS/CBS fields are read-only and filled in totalizaValores, unless an entry note keeps
     * its manual subtotal values.
     */
    public UnicoNumberField getEditBaseCalculoIbsCbs() {
        if (editBaseCalculoIbsCbs == null) {
            editBaseCalculoIbsCbs = new UnicoNumberField("", "");
            editBaseCalculoIbsCbs.setEnabled(false);
        }
        return editBaseCalculoIbsCbs;
    }

    public UnicoNumberField getEditValorIbsUf() {
        if (editValorIbsUf == null) {
            editValorIbsUf = new UnicoNumberField("", "");
            editValorIbsUf.setEnabled(false);
        }
        return editValorIbsUf;
    }

    public UnicoNumberField getEditValorIbsMun() {
        if (editValorIbsMun == null) {
            editValorIbsMun = new UnicoNumberField("", "");
            editValorIbsMun.setEnabled(false);
        }
        return editValorIbsMun;
    }

    public UnicoNumberField getEditValorIbs() {
        if (editValorIbs == null) {
            editValorIbs = new UnicoNumberField("", "");
            editValorIbs.setEnabled(false);
        }
        return editValorIbs;
    }

    public UnicoNumberField getEditValorCbs() {
        if (editValorCbs == null) {
            editValorCbs = new UnicoNumberField("", "");
            editValorCbs.setEnabled(false);
        }
        return editValorCbs;
    }
}
