/*
 * Top-level tbnfd element of a receipt query reply. XStream binds by field name, so the child
 * element must be nfdok whatever the accessor names say.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("tbnfd")
public class RespostaConsultaReciboSmarapd {

    private NfdokSmarapd nfdok;

    public RespostaConsultaReciboSmarapd() {
        // do nothing;
    }

    public NfdokSmarapd getNfdokSmarapd() {
        return nfdok;
    }

    public void setNfdokSmarapd(NfdokSmarapd nfdok) {
        this.nfdok = nfdok;
    }

}
