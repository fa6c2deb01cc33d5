/*
 * Configures the meal-ticket finalizer screen on FinalizadorView. adicionarOutrosComponentes adds
 * only the supervisor-password checkbox. getExecoesOperacoes lists seven operation checkboxes,
 * from loyalty card to gas voucher, in a new set on each call. Unlike the TEF screens, it neither
 * overrides isPainelPdvHabilitado nor adds a multi-branch tab.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.util.ProcessoManager;

import com.google.common.collect.Sets;

import java.util.Set;

public class FinalizadorTicketRefeicaoView extends FinalizadorView {

    public FinalizadorTicketRefeicaoView(TipoDocumentoFinalizador pTipoDocumentoFinalizador) {
        super(pTipoDocumentoFinalizador);
    }

    @Override
    public void adicionarOutrosComponentes(UnicoForm pForm) {
        // 0x5f & 0x0f is 15; 9 ^ 10 is 3, so -3 != 0 passes true.
        pForm.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), "", getChkExigeSenhaSupervisor(), 0x5f & 0x0f, -(9 ^ 10) != 0);
    }

    @Override
    protected Set<UnicoCheckBox> getExecoesOperacoes() {
        return Sets.newHashSet(//
                getChkCartaoFidelidade(), //
                getChkPrePago(), //
                getChkValePresente(), //
                getChkRecebimento(), //
                getChkRecargaCelular(), //
                getChkTicketRefeicao(), //
                getChkValeGas()//
        );
    }

}
