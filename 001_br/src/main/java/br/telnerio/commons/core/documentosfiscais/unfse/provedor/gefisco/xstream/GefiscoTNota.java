/*
 * Holds notes as repeated Nota elements directly under tNota, each a GefiscoNota. The list is
 * created on first read, so addNota needs no prior setListaNotas call.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("tNota")
public class GefiscoTNota {
    @XStreamImplicit(itemFieldName = "Nota")
    private List<GefiscoNota> listaNotas;

    public List<GefiscoNota> getListaNotas() {
        if (listaNotas == null) {
            listaNotas = new ArrayList<>();
        }
        return listaNotas;
    }

    /**
     * Stores the given list itself, so later addNota calls append to that same list. A null
     * argument is replaced by a new empty list on the next read.
     */
    public void setListaNotas(List<GefiscoNota> listaNotas) {
        this.listaNotas = listaNotas;
    }

    public void addNota(GefiscoNota nota) {
        this.getListaNotas().add(nota);
    }

}
