/*
 * Root of the LeRPSeGravaNotaResult response, whose Nota children are read straight into a list of
 * GefiscoNota.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("LeRPSeGravaNotaResult")
public class GefiscoLeRPSeGravaNotaResult {
    /**
     * Implicit, so the Nota elements sit directly under the root with no wrapper element.
     */
    @XStreamImplicit(itemFieldName = "Nota")
    private List<GefiscoNota> listaNotas;

    /**
     * Unlike the tNota and tItens holders, this getter does no lazy creation and can return null.
     */
    public List<GefiscoNota> getListaNotas() {
        return listaNotas;
    }

    public void setListaNotas(List<GefiscoNota> listaNotas) {
        this.listaNotas = listaNotas;
    }
}
