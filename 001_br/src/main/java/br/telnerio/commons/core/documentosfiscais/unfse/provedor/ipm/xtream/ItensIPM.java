/*
 * Wraps the itens XML element around a list of ListaIPM entries.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("itens")
public class ItensIPM {
    /**
     * Being implicit, the list has no wrapper element of its own: each entry appears directly
     * inside itens as a repeated lista child.
     */
    @XStreamImplicit(itemFieldName = "lista")
    private List<ListaIPM> lista;


    public List<ListaIPM> getLista() {
        return lista;
    }

    public void setLista(List<ListaIPM> lista) {
        this.lista = lista;
    }
}
