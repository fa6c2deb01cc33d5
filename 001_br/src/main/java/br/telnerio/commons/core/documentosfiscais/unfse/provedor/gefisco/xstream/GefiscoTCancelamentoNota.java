/*
 * Holds a list of GefiscoCancelamentoNota, written as repeated CancelamentoNota elements directly
 * under tCancelamentoNota. The getter creates the list on first read, so addNota works on a new
 * instance.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("tCancelamentoNota")
public class GefiscoTCancelamentoNota {
    @XStreamImplicit(itemFieldName = "CancelamentoNota")
    private List<GefiscoCancelamentoNota> listaNotas;

    public List<GefiscoCancelamentoNota> getListaNotas() {
        // The field is null until it is set or first read, and this keeps callers from ever
        // receiving null.
        if (listaNotas == null) {
            listaNotas = new ArrayList<>();
        }
        return listaNotas;
    }

    public void setListaNotas(List<GefiscoCancelamentoNota> listaNotas) {
        this.listaNotas = listaNotas;
    }

    public void addNota(GefiscoCancelamentoNota nota) {
        this.getListaNotas().add(nota);
    }

}
