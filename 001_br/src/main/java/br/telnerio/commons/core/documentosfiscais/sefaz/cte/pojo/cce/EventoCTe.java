/*
 * Binds the eventoCTe element: versao and xmlns become attributes, while the event information and
 * its signature become the child elements infEvento and Signature.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoRetornoEventoCTE;
import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias(value = "eventoCTe")
public class EventoCTe {
    /**
     * No accessor reads or writes this field; its namespace text appears only inside the XMLNS
     * annotation.
     */
    @XStreamAsAttribute
    @XMLNS(xmlns = "http://www.portalfiscal.inf.br/cte")
    private String xmlns;

    /**
     * Defaults to 3.00 and has no setter, so only reflective deserialization can replace the
     * value.
     */
    @XStreamAsAttribute
    private String versao = "3.00";

    @XStreamAlias(value = "infEvento")
    private InformacaoRetornoEventoCTE informacaoEvento;

    @XStreamAlias(value = "Signature")
    private Signature signature;

    public InformacaoRetornoEventoCTE getInformacaoEvento() {
        return informacaoEvento;
    }

    public void setInformacaoEvento(InformacaoRetornoEventoCTE informacaoEvento) {
        this.informacaoEvento = informacaoEvento;
    }

    public Signature getSignature() {
        return signature;
    }

    public void setSignature(Signature signature) {
        this.signature = signature;
    }

    
}
