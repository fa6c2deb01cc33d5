/*
 * Sets up the cheque finalizer's form on top of FinalizadorView. adicionarOutrosComponentes
 * appends rows to the given form in a fixed order: first the financial controls, then the cheque
 * checkboxes and the maximum-value field. getExecoesOperacoes names only the loyalty-card
 * checkbox, and isPainelPdvHabilitado turns the PDV panel on. The account and issuer checkboxes
 * exist only in this class and are created lazily by their own getters.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;

import com.google.common.collect.Sets;

import java.util.Set;

public class FinalizadorChequeView extends FinalizadorView {

    public FinalizadorChequeView(TipoDocumentoFinalizador finalizador) {
        super(finalizador);
    }

    @Override
    public void adicionarOutrosComponentes(UnicoForm form) {
        // Each row passes labels, a component, a width and one or two booleans. The widths vary
        // per row (30, 15, 5, 40, 20), and UnicoForm.addFormComponente decides how the booleans
        // affect layout.
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getChkGerarFinanceiro(), 30, false, true);
        form.addFormComponente(
                UnicoFormItem.IIiiIiiiiIIii(""),
                 UnicoFormItem.IIiiIiiiiIIii(""),
                getComboTipoParcela(), 30, true);
        form.addFormComponente(
                UnicoFormItem.IIiiIiiiiIIii(""),
                UnicoFormItem.IIiiIiiiiIIii(""),
                getTxtNumeroMaximoParcela(), 15, true);

        // The three edit checkboxes share a width of 5, and only the last of them ends with true.
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getChkEditarData(), 5, false, false);
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getChkEditarValor(), 5, false, false);
        form.addFormComponente(
                UnicoFormItem.IIiiIiiiiIIii(""),
                UnicoFormItem.IIiiIiiiiIIii(""),
                getChkEditarDocumento(), 5, false, true);

        form.addFormComponente(
                UnicoFormItem.IIiiIiiiiIIii(""),
                UnicoFormItem.IIiiIiiiiIIii(""),
                getComboTipoDocumentoFinanceiro(), 40, false, true);

        // The plans-of-accounts combo is added only when FuncionalidadeManager reports
        // PLANO_DE_CONTAS as active. Otherwise this row is left out and the following rows are
        // still added as usual.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            form.addFormComponente(
                    UnicoFormItem.IIiiIiiiiIIii(""),
                     UnicoFormItem.IIiiIiiiiIIii(""),
                    getComboPlanoContas(), 40, true);
        }
        form.addFormComponente(
                 UnicoFormItem.IIiiIiiiiIIii(""),
                  UnicoFormItem.IIiiIiiiiIIii(""),
                 getComboTroco(), 20, true);
        form.addFormComponente(
                UnicoFormItem.IIiiIiiiiIIii(""),
                 UnicoFormItem.IIiiIiiiiIIii(""),
                getComboTipoVencimento(), 30, true, true);
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getChkCliente(), 15, false);
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getChkConta(), 20, true);
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getChkValor(), 15, false);
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getChkEmitente(), 20, true);
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getChkExigeSenhaSupervisor(), 15, true);
        form.addFormComponente(
                 UnicoFormItem.IIiiIiiiiIIii(""),
                 UnicoFormItem.IIiiIiiiiIIii(""),
                getTxtValorMaximo(), 20, true);
    }

    @Override
    protected Set<UnicoCheckBox> getExecoesOperacoes() {
        // This single-element exception set contrasts with the five checkboxes in the cash-back
        // view.
        return Sets.newHashSet(getChkCartaoFidelidade());
    }

    @Override
    protected boolean isPainelPdvHabilitado() {
        // Overrides FinalizadorView's isPainelPdvHabilitado so that the PDV panel is always
        // enabled for cheques.
        return true;
    }

    /**
     * Both fields stay null until their getter first runs. Each getter then builds its checkbox
     * once and returns that same instance afterwards, so the form and any later reader share one
     * component.
     */
    private UnicoCheckBox chkConta;
    private UnicoCheckBox chkEmitente;

    private UnicoCheckBox getChkConta() {
        if (chkConta == null) {
            // The constructor argument and the setText text both come from the same UnicoFormItem
            // call.
            chkConta = new UnicoCheckBox( UnicoFormItem.IIiiIiiiiIIii(""));
            chkConta.setText(UnicoFormItem.IIiiIiiiiIIii(""));
        }
        return chkConta;
    }

    private UnicoCheckBox getChkEmitente() {
        if (chkEmitente == null) {
            chkEmitente = new UnicoCheckBox( UnicoFormItem.IIiiIiiiiIIii(""));
            chkEmitente.setText(UnicoFormItem.IIiiIiiiiIIii(""));
        }
        return chkEmitente;
    }
}
