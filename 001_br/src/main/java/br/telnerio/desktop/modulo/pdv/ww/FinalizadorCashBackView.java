/*
 * Sets up the cash-back finalizer's form on top of FinalizadorView. It adds a client checkbox and
 * a supervisor-password checkbox, and names five operation checkboxes as this finalizer's
 * exception set.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.util.ProcessoManager;

import com.google.common.collect.Sets;

import java.util.Set;

public class FinalizadorCashBackView extends FinalizadorView {
    public FinalizadorCashBackView(TipoDocumentoFinalizador finalizador) {
        super(finalizador);
    }

    @Override
    public void adicionarOutrosComponentes(UnicoForm form) {
         // The final boolean differs between the two rows: false here, true on the next. Its
         // effect on layout is decided inside UnicoForm.addFormComponente.
         form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), "", getChkCliente(), 15, false);
         form.addFormComponente(Controle.IIiiIiiiiIIii(""), "", getChkExigeSenhaSupervisor(), 15, true);
    }

    @Override
    protected Set<UnicoCheckBox> getExecoesOperacoes() {
        // Sets.newHashSet builds a new set on every call, so a caller can change the returned set
        // without affecting later calls.
        return Sets.newHashSet(
                getChkRecebimento(),
                getChkRecargaCelular(),
                getChkCartaoFidelidade(),
                getChkPrePago(),
                getChkValeGas()
        );
    }

}
