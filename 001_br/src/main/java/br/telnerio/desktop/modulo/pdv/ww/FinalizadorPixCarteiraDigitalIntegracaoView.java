/*
 * Builds the finalizer view for an integrated document type. The constructor adds a tab holding
 * getContaCorrenteView only under a multi-branch license. adicionarOutrosComponentes always adds
 * the account combo first, then the plan-of-accounts combo when PLANO_DE_CONTAS is active, then
 * the customer, value and supervisor password checkboxes. getExecoesOperacoes returns the loyalty
 * card checkbox, and isPainelPdvHabilitado returns true.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.sistema.ChamadaMenu;

import com.google.common.collect.Sets;

import java.util.Set;

public class FinalizadorPixCarteiraDigitalIntegracaoView extends FinalizadorView {

    public FinalizadorPixCarteiraDigitalIntegracaoView(TipoDocumentoFinalizador tipoDocumentoFinalizador) {
        super(tipoDocumentoFinalizador);
        // The constructor checks the license once. Without multi-branch, no extra tab exists, yet
        // the account combo below is still added to the form.
        if (LicencaManager.getInstance().isMultiFilial()) {
            addNovaTab(ChamadaMenu.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
            add(ChamadaMenu.IIiiIiiiiIIii(""), getContaCorrenteView(), 5 >> 2 != 0);
        }
    }

    @Override
    public void adicionarOutrosComponentes(UnicoForm form) {
        // The int is 50 (0x3a & 0x77 = 0x32). The flag is true because 5 >> 2 is 1.
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getCmbContaCorrente(),
                0x3a & 0x77, 5 >> 2 != 0);
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboPlanoContas(),
                    0x73 & 0x3e, -(-1) != 0);
        }
        // The int is 15 (0x7f & 0xf) and the flag is false because 3 & 4 is 0. The value checkbox
        // below receives the same pair.
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), "", getChkCliente(),
                0x7f & 0xf, (3 & 4) != 0);
        form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getChkValor(),
                0x7f & 0xf, (3 & 4) != 0);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), "", getChkExigeSenhaSupervisor(),
                0x1f & 0x6f, 5 >> 2 != 0);
    }

    @Override
    protected Set<UnicoCheckBox> getExecoesOperacoes() {
        return Sets.newHashSet(getChkCartaoFidelidade());
    }

    @Override
    protected boolean isPainelPdvHabilitado() {
        // Always true, because 3 & 5 is 1.
        return (3 & 5) != 0;
    }
}
