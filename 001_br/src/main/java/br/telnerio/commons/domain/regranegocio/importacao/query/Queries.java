/*
 * XStream mapping for a "queries" XML element whose repeated "query" children are read into, and
 * written from, one list of Query objects.
 */
package br.telnerio.commons.domain.regranegocio.importacao.query;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("queries")
public class Queries {

    /**
     * Implicit collection, so the query elements sit directly under "queries" with no wrapping
     * list element.
     */
    @XStreamImplicit(itemFieldName = "query")
    private List<Query> lista;

    public List<Query> getLista() {
        return lista;
    }

    public void setLista(List<Query> lista) {
        this.lista = lista;
    }

}
