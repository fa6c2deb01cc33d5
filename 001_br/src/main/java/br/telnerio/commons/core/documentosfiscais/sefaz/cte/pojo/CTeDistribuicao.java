/*
 * Holds one CTe document and its protocol as the cteProc XML root that XStream reads and writes.
 * Plain getters and setters carry the values with no checks, so any field left unset stays null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias(value = "cteProc")
public class CTeDistribuicao
{
    /**
     * Written as an attribute of cteProc rather than as a child element. The fixed namespace value
     * sits in the XMLNS annotation, while the field itself starts null until it is set.
     */
    @XStreamAsAttribute
    @XMLNS(xmlns = "http://www.portalfiscal.inf.br/cte")
    private String xmlns;

    @XStreamAsAttribute
    private String versao;

    @XStreamAlias("CTe")
    private CTeXML cteXML;

    @XStreamAlias("")
    private ProtocoloCTe protocolo;

    public String getXmlns()
    {
        return xmlns;
    }

    public void setXmlns(String valor)
    {
        this.xmlns = valor;
    }

    public String getVersao()
    {
        return versao;
    }

    public void setVersao(String valor)
    {
        this.versao = valor;
    }

    public CTeXML getCteXML()
    {
        return cteXML;
    }

    public void setCteXML(CTeXML valor)
    {
        this.cteXML = valor;
    }

    public ProtocoloCTe getProtocolo()
    {
        return protocolo;
    }

    public void setProtocolo(ProtocoloCTe valor)
    {
        this.protocolo = valor;
    }

}
