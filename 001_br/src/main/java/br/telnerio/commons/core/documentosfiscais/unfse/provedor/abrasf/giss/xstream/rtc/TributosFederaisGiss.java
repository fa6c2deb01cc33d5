/*
 * Holds the federal-tax group for XStream, with the piscofins bean written under the
 * tipos:piscofins element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class TributosFederaisGiss {

    @XStreamAlias("tipos:piscofins")
    private PisCofinsGiss piscofins;

    public PisCofinsGiss getPiscofins() {
        return piscofins;
    }

    public void setPiscofins(PisCofinsGiss piscofins) {
        this.piscofins = piscofins;
    }

}
