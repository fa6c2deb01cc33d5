/*
 * Top-level tbnfd element wrapping one nfd child bound to NotaSmarapd;
 * RespostaConsultaReciboSmarapd also uses the same element name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("tbnfd")
public class TbNotaSmarapd {

    private NotaSmarapd nfd;

    public TbNotaSmarapd() {
        // do nothing;
    }

    public NotaSmarapd getNfd() {
        return nfd;
    }

    public void setNfd(NotaSmarapd nfd) {
        this.nfd = nfd;
    }

}
