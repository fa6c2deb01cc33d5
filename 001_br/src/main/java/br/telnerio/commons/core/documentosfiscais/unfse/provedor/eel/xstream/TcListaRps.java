/*
 * Wraps a batch's RPS list; because the list is implicit, each TcRps is written directly as an Rps
 * element inside ListaRps, with no extra collection wrapper.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaRps")
public class TcListaRps {

    @XStreamImplicit(itemFieldName = "Rps")
    private List<TcRps> Rps;

    public List<TcRps> getRps() {
        return Rps;
    }

    public void setRps(List<TcRps> rps) {
        Rps = rps;
    }
}
