/*
 * Configures the finalizer screen for a TEF digital-wallet document type on top of
 * FinalizadorView. On a multi-branch licence the constructor adds a tab and then adds the
 * inherited account view under the same label. adicionarOutrosComponentes adds to the form it
 * receives the generate-finance checkbox, the account combo, the rate field, the plan-of-accounts
 * combo (only when that feature is active) and three more checkboxes, in a fixed sequence.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;

import com.google.common.collect.Sets;

import java.util.Set;

public class FinalizadorTefCarteiraDigital extends FinalizadorView {

    public FinalizadorTefCarteiraDigital(TipoDocumentoFinalizador pTipoDocumentoFinalizador) {
        super(pTipoDocumentoFinalizador);

        // Only multi-branch licences get the extra tab; otherwise the constructor does nothing
        // beyond the super call.
        if (LicencaManager.getInstance().isMultiFilial()) {
            addNovaTab(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""));
            // 15 ^ 10 is 5, and -5 != 0, so the last argument is true.
            add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), getContaCorrenteView(), -(15 ^ 10) != 0);
        }

    }

    @Override
    public void adicionarOutrosComponentes(UnicoForm pForm) {
        pForm.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), "", getChkGerarFinanceiro(), 30, false, true);
        pForm.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getCmbContaCorrente(),
                50, false);
        pForm.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtTaxa(), 15, true);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            // 5 >> 2 is 1, so the last argument is true; the feature is checked each time the form
            // is built, so the combo follows the feature state at that moment.
            pForm.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getComboPlanoContas(),
                    50, 5 >> 2 != 0);
        }
        pForm.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "", getChkCliente(), 15, false);
        pForm.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), "", getChkValor(), 15, false);
        // 0x1f & 0x4f evaluates to 15, the same value passed for the client and value checkboxes.
        pForm.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "", getChkExigeSenhaSupervisor(), 0x1f & 0x4f, true);
    }

    @Override
    protected boolean isPainelPdvHabilitado() {
        return true;
    }

    @Override
    protected Set<UnicoCheckBox> getExecoesOperacoes() {
        // Builds a new set on every call, containing only the loyalty-card checkbox.
        return Sets.newHashSet(//
                getChkCartaoFidelidade()//
        );
    }

}
