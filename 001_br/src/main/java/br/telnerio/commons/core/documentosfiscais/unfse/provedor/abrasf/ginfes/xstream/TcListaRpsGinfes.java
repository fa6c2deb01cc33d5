/*
 * Wraps the RPS entries of a batch; the implicit list is written as repeated "tipos:Rps" elements
 * directly inside ListaRps, with no extra collection wrapper element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaRps")
public class TcListaRpsGinfes {
    @XStreamImplicit(itemFieldName = "tipos:Rps")
    @XStreamAlias("tipos:Rps")
    private List<TcRpsGinfes> Rps;

    public List<TcRpsGinfes> getRps() {
        return Rps;
    }

    public void setRps(List<TcRpsGinfes> rps) {
        Rps = rps;
    }
}
