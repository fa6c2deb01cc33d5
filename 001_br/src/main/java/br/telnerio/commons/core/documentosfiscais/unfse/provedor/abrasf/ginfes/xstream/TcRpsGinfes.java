/*
 * Wraps one InfRps bean; unlike its siblings, the class alias itself carries the "tipos:" prefix,
 * matching the item name used by the list.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("tipos:Rps")
public class TcRpsGinfes {
    @XStreamAlias("tipos:InfRps")
    private TcInfRpsGinfes InfRps;

    public TcInfRpsGinfes getInfRps() {
        return InfRps;
    }

    public void setInfRps(TcInfRpsGinfes infRps) {
        InfRps = infRps;
    }
}
