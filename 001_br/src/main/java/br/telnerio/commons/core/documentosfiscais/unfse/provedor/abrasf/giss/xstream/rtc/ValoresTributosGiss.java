/*
 * Groups tax values for XStream as two nested beans: federal taxes under tipos:tribFed and totals
 * under tipos:totTrib. Each stays null until its setter is called.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class ValoresTributosGiss {

    @XStreamAlias("tipos:tribFed")
    private TributosFederaisGiss tribFed;

    @XStreamAlias("tipos:totTrib")
    private TotalTributosGiss totTrib;

    public TributosFederaisGiss getTribFed() {
        return tribFed;
    }

    public void setTribFed(TributosFederaisGiss tribFed) {
        this.tribFed = tribFed;
    }

    public TotalTributosGiss getTotTrib() {
        return totTrib;
    }

    public void setTotTrib(TotalTributosGiss totTrib) {
        this.totTrib = totTrib;
    }

}
