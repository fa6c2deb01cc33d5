/*
 * Sets up the finalizer configuration screen for POS credit-card payments on top of
 * FinalizadorView. adicionarOutrosComponentes fills the form in a fixed order: financial
 * generation, maximum installments, financial document type, the chart-of-accounts combo only
 * under its license, then customer, supervisor password, value, POS authorization entry and
 * maximum value. Loyalty card is the only operation exception, and the PDV panel is always
 * enabled.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import com.google.common.collect.Sets;

import java.util.Set;

public class FinalizadorPOSCreditoView extends FinalizadorView {

    public FinalizadorPOSCreditoView(TipoDocumentoFinalizador tipo) {
        super(tipo);
    }

    /**
     * All widgets come from base-view getters, so this method only chooses which ones appear and
     * in what order.
     */
    @Override
    public void adicionarOutrosComponentes(final UnicoForm ui) {
        ui.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                "",
                getChkGerarFinanceiro(),
                0x3e & 0x5f,
                3 >> 2 != 0,
                3 >> 1 != 0);
        ui.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                WhatsAppEnvio.IIiiIiiiiIIii(""),
                getTxtNumeroMaximoParcela(),
                0x5f & 0x2f,
                -(-1) != 0);
        ui.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                WhatsAppEnvio.IIiiIiiiiIIii(""),
                getComboTipoDocumentoFinanceiro(),
                0x78 & 0x2f,
                (2 & 5) != 0,
                5 >> 2 != 0);
        // The chart-of-accounts row exists only while the license feature PLANO_DE_CONTAS is
        // active; otherwise document type is followed directly by the customer checkbox.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            ui.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getComboPlanoContas(), 0x6c & 0x3b, 3 >> 1 != 0);
        }
        ui.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                "",
                getChkCliente(),
                0x57 & 0x3c,
                3 >> 2 != 0);

        ui.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                "",
                getChkExigeSenhaSupervisor(),
                0x37 & 0x5c,
                (3 & 5) != 0);
        ui.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                "",
                getChkValor(),
                0x7d & 0x16,
                (3 & 4) != 0);
        // The POS authorization checkbox and the maximum-value field close the form; neither
        // appears in the other finalizer views here.
        ui.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
                "",
                getChkInformaAutorizacaoPOS(),
                0x7b & 0x27,
                (3 & 5) != 0);
        ui.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                WhatsAppEnvio.IIiiIiiiiIIii(""),
                getTxtValorMaximo(),
                0x3d & 0x56,
                3 >> 1 != 0);
    }

    /**
     * Returns a new set holding only the loyalty-card checkbox on each call.
     */
    @Override
    protected Set<UnicoCheckBox> getExecoesOperacoes() {
        return Sets.newHashSet(getChkCartaoFidelidade());
    }

    /**
     * (2 ^ 3) != 0 is always true, so this view always reports the PDV panel as enabled.
     */
    @Override
    protected boolean isPainelPdvHabilitado() {
        return (2 ^ 3) != 0;
    }

}
