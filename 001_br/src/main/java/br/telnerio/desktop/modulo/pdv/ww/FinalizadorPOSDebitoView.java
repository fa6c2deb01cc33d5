/*
 * Configures the finalizer editing view for the given document type by overriding FinalizadorView
 * hooks. adicionarOutrosComponentes adds components to the form in this order:
 * getChkGerarFinanceiro, getComboTipoDocumentoFinanceiro, getComboPlanoContas (only when
 * PLANO_DE_CONTAS is active), getChkCliente, getChkExigeSenhaSupervisor, getChkValor,
 * getChkInformaAutorizacaoPOS and getTxtValorMaximo. getExecoesOperacoes returns a set holding the
 * loyalty card checkbox, and isPainelPdvHabilitado returns true.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;

import com.google.common.collect.Sets;

import java.util.Set;

public class FinalizadorPOSDebitoView extends FinalizadorView {

    public FinalizadorPOSDebitoView(TipoDocumentoFinalizador tipoDocumento) {
        super(tipoDocumento);
    }

    @Override
    public void adicionarOutrosComponentes(UnicoForm form) {
        // The int argument is 0x1e, i.e. 30. The first flag is false because 3 ^ 3 is 0, and the
        // second is true because 4 ^ 5 is 1.
        form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), "", getChkGerarFinanceiro(),
                0x5f & 0x3e, (3 ^ 3) != 0, (4 ^ 5) != 0);
        form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""),
                PainelDePrecoMain.IIiiIiiiiIIii(""), getComboTipoDocumentoFinanceiro(),
                0x7b & 0x2c, (2 & 5) != 0, 5 >> 2 != 0);
        // The feature is checked each time this method runs, so the plan-of-accounts combo appears
        // only if PLANO_DE_CONTAS is active at that moment.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""),
                    PainelDePrecoMain.IIiiIiiiiIIii(""), getComboPlanoContas(),
                    0x7e & 0x29, -(-1) != 0);
        }
        form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), "", getChkCliente(),
                0x34 & 0x5f, 3 >> 2 != 0);
        form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), "", getChkExigeSenhaSupervisor(),
                0x14 & 0x7f, -(-1) != 0);
        form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), "", getChkValor(),
                0x7c & 0x17, (2 & 5) != 0);
        // The int here is 35 (0x6f & 0x33 = 0x23). The int for the value checkbox above and for
        // the maximum value field below is 20.
        form.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), "", getChkInformaAutorizacaoPOS(), 0x6f & 0x33, -(-1) != 0);
        form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""),
                PainelDePrecoMain.IIiiIiiiiIIii(""), getTxtValorMaximo(),
                0x3e & 0x55, -(-1) != 0);
    }

    @Override
    protected Set<UnicoCheckBox> getExecoesOperacoes() {
        return Sets.newHashSet(getChkCartaoFidelidade());
    }

    @Override
    protected boolean isPainelPdvHabilitado() {
        // Always true, because -(-1) is 1.
        return -(-1) != 0;
    }
}
