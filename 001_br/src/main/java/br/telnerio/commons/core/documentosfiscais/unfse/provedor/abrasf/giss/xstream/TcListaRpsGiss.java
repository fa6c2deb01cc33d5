/*
 * Wraps the RPS declarations of a batch so that XStream writes them as repeated tipos:Rps elements
 * inside ListaRps.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias(value = "ListaRps")
public class TcListaRpsGiss {
    
    /**
     * The implicit mapping writes each list item directly as a tipos:Rps element, with no extra
     * collection wrapper. A null list writes no items.
     */
    @XStreamImplicit (itemFieldName = "tipos:Rps")
    @XStreamAlias(value = "tipos:Rps")
    private List<TcDeclaracaoPrestacaoServicoGiss> Rps;

    /**
     * @return the rps
     */
    public List<TcDeclaracaoPrestacaoServicoGiss> getRps() {
        return Rps;
    }

    
    /**
     * @param rps the rps to set
     */
    public void setRps(List<TcDeclaracaoPrestacaoServicoGiss> rps) {
        // The list is stored by reference, so later changes the caller makes to it show up when
        // the batch is serialized.
        Rps = rps;
    }

   
}
