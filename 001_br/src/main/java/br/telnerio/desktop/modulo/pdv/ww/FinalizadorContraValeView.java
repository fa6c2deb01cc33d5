/*
 * Sets up a finalizer view for the given TipoDocumentoFinalizador. It adds a print-type combo box
 * and a supervisor-password checkbox to the inherited form, then calls apenasOpcaoViaCaixa. It
 * also returns the prepaid and loyalty-card checkboxes as its operation exceptions.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.sistema.DicaDoDia;

import java.util.Set;

import org.apache.commons.compress.utils.Sets;

public class FinalizadorContraValeView extends FinalizadorView {

    public FinalizadorContraValeView(TipoDocumentoFinalizador finalizador) {
        super(finalizador);
    }

    @Override
    public void adicionarOutrosComponentes(UnicoForm formulario) {

        formulario.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), getComboTipoImpressao(), 40, true, true);
        formulario.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), "",
                getChkExigeSenhaSupervisor(), 15, true);

        apenasOpcaoViaCaixa();
    }


    @Override
    protected Set<UnicoCheckBox> getExecoesOperacoes() {
        // Uses Commons Compress Sets to build a fresh set holding these two checkboxes.
        return Sets.newHashSet(getChkPrePago(), getChkCartaoFidelidade());
    }
}
