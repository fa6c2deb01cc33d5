/*
 * Configures the finalizer for the ABATIMENTO_PONTOS document type: it adds customer and
 * supervisor-password checkboxes to the inherited form, sets the customer box on and the
 * loyalty-card box off, and returns the loyalty-card checkbox as the only member of the set that
 * getExecoesOperacoes gives to the superclass.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.DicaDoDia;

import java.util.Set;

import org.apache.commons.compress.utils.Sets;

public class FinalizadorAbatimentoPontosView extends FinalizadorView {

    public FinalizadorAbatimentoPontosView() {
        super(TipoDocumentoFinalizador.ABATIMENTO_PONTOS);
    }

    @Override
    public void adicionarOutrosComponentes(UnicoForm form) {
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getChkCliente(), 15, false);
        form.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), "", getChkExigeSenhaSupervisor(), 15, true);
        // The values are set right after the components are added, so every build of the form
        // resets them to these defaults.
        getChkCliente().setValor(true);
        getChkCartaoFidelidade().setValor(false);
    }

    @Override
    protected Set<UnicoCheckBox> getExecoesOperacoes() {
        // A new set is built on each call, so changes made by a caller never carry over.
        return Sets.newHashSet(getChkCartaoFidelidade());
    }

}
