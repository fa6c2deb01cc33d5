/*
 * Reads a Governa cancellation answer, collecting the repeated tcInfRetNotCan elements into one
 * list.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a cancellation lot: one tcInfRetNotCan per note of the lot.
 */
@XStreamAlias("tcRetNotCan")
public class TcRetNotCan {

    @XStreamImplicit(itemFieldName = "tcInfRetNotCan")
    private List<TcInfRetNotCan> listaNotas;

    /**
     * Lazily creates an empty list when none was read or set, so callers never get null. It
     * returns the stored list itself.
     */
    public List<TcInfRetNotCan> getListaNotas() {
        if (listaNotas == null) {
            listaNotas = new ArrayList<TcInfRetNotCan>();
        }
        return listaNotas;
    }

    public void setListaNotas(List<TcInfRetNotCan> listaNotas) {
        this.listaNotas = listaNotas;
    }
}
