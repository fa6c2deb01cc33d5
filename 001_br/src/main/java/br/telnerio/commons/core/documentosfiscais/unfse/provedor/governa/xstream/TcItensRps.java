/*
 * Wraps a list of TcItemRps. The implicit-collection mapping puts each item as a repeated
 * tcItemRps child directly under tcItensRps, with no extra list element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("tcItensRps")
public class TcItensRps {

    @XStreamImplicit(itemFieldName = "tcItemRps")
    private List<TcItemRps> itensRps;

    /**
     * Creates the list on first access, so addItem works on a new object and after
     * setItensRps(null).
     */
    public List<TcItemRps> getItensRps() {

        if (itensRps == null) {
            itensRps = new ArrayList<>();
        }

        return itensRps;
    }

    public void setItensRps(List<TcItemRps> itensRps) {
        this.itensRps = itensRps;
    }

    public void addItem(TcItemRps itemRps){
        this.getItensRps().add(itemRps);
    }
}
