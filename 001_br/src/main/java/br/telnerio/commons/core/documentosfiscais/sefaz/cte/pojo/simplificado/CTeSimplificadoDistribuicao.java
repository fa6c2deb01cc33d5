/*
 * Binds the cteSimpProc XML envelope to Java fields through the XStream annotations, pairing a
 * simplified CT-e document with its authorization protocol. It implements the shared distribution
 * interface, so callers can handle it like the other CT-e envelopes. isSimplificado always reports
 * true, and the generic getCteXML and setCteXML go through the simplified document field.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeDistribuicaoInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ProtocoloCTe;
import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias(value = "cteSimpProc")
public class CTeSimplificadoDistribuicao implements CTeDistribuicaoInterface {

    /**
     * xmlns is written as an attribute of cteSimpProc, and the XMLNS annotation carries the CT-e
     * namespace for it.
     */
    @XStreamAsAttribute
    @XMLNS(xmlns = "http://www.portalfiscal.inf.br/cte")
    private String xmlns;
    @XStreamAsAttribute
    private String versao;
    @XStreamAlias(value = "CTeSimp")
    private CTeXMLSimplificado cteXMLSimplificado;
    @XStreamAlias(value = "protCTe")
    private ProtocoloCTe protocolo;

    @Override
    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    @Override
    public String getVersao() {
        return versao;
    }

    @Override
    public void setVersao(String versao) {
        this.versao = versao;
    }

    public CTeXMLSimplificado getCteXMLSimplificado() {
        return cteXMLSimplificado;
    }

    public void setCteXMLSimplificado(CTeXMLSimplificado cteXMLSimplificado) {
        this.cteXMLSimplificado = cteXMLSimplificado;
    }

    @Override
    public ProtocoloCTe getProtocolo() {
        return protocolo;
    }

    @Override
    public void setProtocolo(ProtocoloCTe protocolo) {
        this.protocolo = protocolo;
    }

    @Override
    public boolean isSimplificado() {
        return true;
    }

    @Override
    public CTeXML getCteXML() {
        return getCteXMLSimplificado();
    }

    @Override
    public void setCteXML(CTeXML xml) {
        // The cast means that any CTeXML other than CTeXMLSimplificado raises ClassCastException,
        // while null passes the cast and clears the field.
        setCteXMLSimplificado((CTeXMLSimplificado) xml);
    }

}
