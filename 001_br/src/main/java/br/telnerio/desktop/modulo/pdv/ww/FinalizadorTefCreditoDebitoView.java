/*
 * Configures the finalizer screen for a TEF credit/debit document type, extending FinalizadorView.
 * On a multi-branch licence the constructor adds a tab and then the inherited account view under
 * the same label. adicionarOutrosComponentes adds to the form it receives the generate-finance
 * checkbox, the financial document type combo, the plan-of-accounts combo when that feature is
 * active, three checkboxes and a maximum-value field. Unlike the digital-wallet screen, it adds no
 * account combo or rate field to the form.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

import java.util.Set;

import org.apache.commons.compress.utils.Sets;

public class FinalizadorTefCreditoDebitoView extends FinalizadorView {

    public FinalizadorTefCreditoDebitoView(TipoDocumentoFinalizador pTipoDocumentoFinalizador) {
        super(pTipoDocumentoFinalizador);

        if (LicencaManager.getInstance().isMultiFilial()) {
            addNovaTab(ActionEncerrarMdfe.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""));
            // 3 >> 1 is 1, so the flag passed is true.
            add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), getContaCorrenteView(), 3 >> 1 != 0);
        }

    }

    @Override
    public void adicionarOutrosComponentes(UnicoForm pForm) {

        // 0x5e & 0x1f evaluates to 30.
        pForm.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", getChkGerarFinanceiro(), 0x5e & 0x1f, false, true);
        pForm.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""),
                getComboTipoDocumentoFinanceiro(), 40, false, true);
        // Checked each time the form is built, so this combo only appears while the
        // PLANO_DE_CONTAS feature is active.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            pForm.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getComboPlanoContas(),
                    40, true);
        }
        pForm.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "", getChkCliente(), 20, false);
        pForm.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", getChkExigeSenhaSupervisor(), 20, true);
        pForm.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "", getChkValor(), 20, true);
        // 5 >> 2 is 1, so the last argument is true.
        pForm.addFormComponente(Fontes.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtValorMaximo(),
                20, 5 >> 2 != 0);
    }

    @Override
    protected boolean isPainelPdvHabilitado() {
        return true;
    }

    @Override
    protected Set<UnicoCheckBox> getExecoesOperacoes() {
        // Builds a fresh set per call, with the loyalty-card checkbox as its only member.
        return Sets.newHashSet(//
                getChkCartaoFidelidade()//
        );
    }

}
