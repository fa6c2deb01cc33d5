/*
 * Defines the parameter screens of a cheque position report on top of PosicaoFinanceiroView, which
 * supplies the filter components through its getters and the shared panelFiltrosAdicionais field.
 * getFormPanelParametros lays out a main form with branch, emission period and retroactive date,
 * then adds the inherited filters pane below it. The optional filters are built by
 * getPanelFiltrosAdicionais, once, and cached. The document types offered are narrowed to those
 * with a cheque action, and the last two overrides supply the title and document-type strings.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.List;

/**
 * Relatório para controle dos cheques a receber.
 */
public class PosicaoChequesReceberRelatorio extends PosicaoFinanceiroView {

    /**
     * Fixed serialization id; changing it stops instances serialized under the current value from
     * being read back.
     */
    public static final long serialVersionUID = -538944835272431133L;

    /**
     * Only passes a string up to PosicaoFinanceiroView; no form is built here, so the panel
     * getters below do all the layout work when they are called.
     */
    public PosicaoChequesReceberRelatorio() {
        super(UnicoTratamentoExcecao.IIiiIiiiiIIii("")); //$NON-NLS-1$
    }

    /**
     * Nothing is cached here: each call creates a new panel and a new form around the components
     * the inherited getters return, so callers that need one stable panel must keep the result
     * themselves.
     */
    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {

        UnicoFormPanel formPanel = new UnicoFormPanel();

        UnicoForm form = new UnicoForm(
                RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")); //$NON-NLS-1$

        // The branch selector gets a null second label and 0 as its numeric argument, unlike the
        // two period components below, which pass a second label and 50 or 15.
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), null, getCbxFilial(), //$NON-NLS-1$
                0, true);

        form.addFormComponente(
                RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                UnicoTratamentoExcecao.IIiiIiiiiIIii(""), //$NON-NLS-1$ //$NON-NLS-2$
                getEditPeriodoEmissao(), 50, true);
        // The retroactive-date combo closes the main form; all three components pass true as the
        // last argument.
        form.addFormComponente(
                RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                UnicoTratamentoExcecao.IIiiIiiiiIIii(""), //$NON-NLS-1$ //$NON-NLS-2$
                getComboDataRetroativa(), 15, true);

        // The main form is added to the panel before the inherited filters pane, so the parameters
        // appear above the general filters.
        formPanel.add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                form, true);

        formPanel.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getPaneFiltros(), //$NON-NLS-1$
                true);

        return formPanel;

    }

    /**
     * Builds the optional filter panel only when the inherited panelFiltrosAdicionais field is
     * null, then returns that same instance on every later call. Resetting the field to null is
     * the only way the next call rebuilds it.
     */
    @Override
    protected UnicoFormPanel<?> getPanelFiltrosAdicionais() {
        if (panelFiltrosAdicionais == null) {

            panelFiltrosAdicionais = new UnicoFormPanel();

            // form1 groups the three date-period filters: getEditPeriodoVencimento,
            // getEditPeriodoPagamento and getEditPeriodoBaixa, each with 50 and true.
            UnicoForm form1 = new UnicoForm();
            form1.addFormComponente(
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    UnicoTratamentoExcecao.IIiiIiiiiIIii(""), //$NON-NLS-1$ //$NON-NLS-2$
                    getEditPeriodoVencimento(), 50, true);
            form1.addFormComponente(
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    UnicoTratamentoExcecao.IIiiIiiiiIIii(""), //$NON-NLS-1$ //$NON-NLS-2$
                    getEditPeriodoPagamento(), 50, true);
            form1.addFormComponente(
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    UnicoTratamentoExcecao.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    getEditPeriodoBaixa(), 50, true);

            // form2 holds three value ranges (valor, saldo, pago). Each initial field passes false
            // as the last argument and its final partner passes true, so a new range added here
            // should follow the same false-then-true pairing.
            UnicoForm form2 = new UnicoForm();
            form2.addFormComponente(
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getTxtValorInicial(), 15, false); //$NON-NLS-1$
            form2.addFormComponente(
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getTxtValorFinal(), //$NON-NLS-1$
                    15, true);
            form2.addFormComponente(
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    UnicoTratamentoExcecao.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    getTxtSaldoInicial(), 15, false);
            form2.addFormComponente(
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getTxtSaldoFinal(), //$NON-NLS-1$
                    15, true);

            form2.addFormComponente(
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    UnicoTratamentoExcecao.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    getTxtPagoInicial(), 15, false);
            form2.addFormComponente(
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getTxtPagoFinal(), //$NON-NLS-1$
                    15, true);

            // The third form holds lookup and text filters. For entidade, vendedor, portador and
            // banco, the code field is added first with 15 and false, then its getTextDisplay()
            // companion with a null second label, 40 and true, so each code stays next to its
            // description.
            UnicoForm form = new UnicoForm();
            // The entity code field is the only one here with an empty literal as its second label
            // rather than a looked-up string.
            form.addFormComponente(
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    "", getTxtEntidade(), 15, false); //$NON-NLS-1$
            form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), null, //$NON-NLS-1$
                    getTxtEntidade().getTextDisplay(), 40, true);

            form.addFormComponente(
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getTxtVendedor(), //$NON-NLS-1$ //$NON-NLS-2$
                    15, false);
            form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    null, getTxtVendedor().getTextDisplay(), 40, true);

            form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getTxtPortador(), //$NON-NLS-1$ //$NON-NLS-2$
                    15, false);
            form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), null, getTxtPortador() //$NON-NLS-1$
                    .getTextDisplay(), 40, true);

            // The document number filter is a single field with 20 and true, so no display
            // companion follows it.
            form.addFormComponente(
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getTxtDocumento(), 20, true); //$NON-NLS-1$

            // The plan-of-accounts combo is added only when the PLANO_DE_CONTAS feature is active.
            // Because the panel is cached, this check runs once, at first build, and a later
            // change in the feature state neither adds nor removes the combo.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
                form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                        UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getComboPlanoContabil(), //$NON-NLS-1$
                        50, true);
            }

            form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getTxtBanco(), 15, //$NON-NLS-1$
                    false);
            form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    null, getTxtBanco().getTextDisplay(), 40, true);
            // Agency and account are single fields; only the bank above uses the code-plus-display
            // pair. The account passes 21 and true, closing the banking group.
            form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getTxtAgencia(), 15, false); //$NON-NLS-1$
            form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getTxtContaBanco(), 21, //$NON-NLS-1$
                    true);
            // Issuer CNPJ/CPF, issuer name and observation follow as single text filters, each
            // passing 50 and true.
            form
                    .addFormComponente(
                            UnicoTratamentoExcecao.IIiiIiiiiIIii(""), //$NON-NLS-1$
                            RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                            getTxtCnpjCpfEmitente(), 50, true);
            form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getTxtNomeEmitente(), 50, //$NON-NLS-1$
                    true);
            form.addFormComponente(
                    UnicoTratamentoExcecao.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), //$NON-NLS-1$
                    getTxtObservacao(), 50, true);

            // form1 and form2 are added with false; the status radio group and the lookup form are
            // added with true, and the four sections go into the panel in this order.
            panelFiltrosAdicionais.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), form1, false); //$NON-NLS-1$
            panelFiltrosAdicionais.add(
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), form2, false); //$NON-NLS-1$

            panelFiltrosAdicionais.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getStatusRadioGroup(), true);//$NON-NLS-1$
            panelFiltrosAdicionais
                    .add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), form, true); //$NON-NLS-1$

        }
        return panelFiltrosAdicionais;
    }

    /**
     * Unlike the other two position reports, which return null here, this report asks the
     * TipoDocumentoFinanceiroRN singleton only for document types that have a cheque action.
     */
    @Override
    public List<TipoDocumentoFinanceiro> getTiposDocumentoFinanceiro() {
        return TipoDocumentoFinanceiroRN.getInstance().buscaTiposDocumentosComAcaoCheque();
    }

    /**
     * Title and document type are plain string returns with no state, computed again on each call.
     */
    @Override
    public String getTituloRelatorio() {
        return UnicoTratamentoExcecao.IIiiIiiiiIIii(""); //$NON-NLS-1$
    }

    @Override
    public String getTipoDocumentoRelatorio() {
        return RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""); //$NON-NLS-1$
    }

}
