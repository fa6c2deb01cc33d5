/*
 * Identifies the service provider by CNPJ and municipal registration, which XStream writes as
 * "tipos:" child elements of the provider element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("IdentificacaoPrestador")
public class TcIdentificacaoPrestadorGinfes {

    @XStreamAlias("tipos:Cnpj")
    private String Cnpj;

    @XStreamAlias("tipos:InscricaoMunicipal")
    private String InscricaoMunicipal;

    /**
     * Written as an attribute named "xmlns:tipos", so setting it declares the namespace that the
     * "tipos:" prefix of the sibling elements uses; while it is null XStream omits the attribute,
     * and any declaration must come from an enclosing element.
     */
    @XStreamAsAttribute
    @XStreamAlias("xmlns:tipos")
    private String xmlnsTipos;

    public String getCnpj() {
        return Cnpj;
    }

    public void setCnpj(String cnpj) {
        Cnpj = cnpj;
    }

    public String getInscricaoMunicipal() {
        return InscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        InscricaoMunicipal = inscricaoMunicipal;
    }

    public String getXmlnsTipos() {
        return xmlnsTipos;
    }

    public void setXmlnsTipos(String xmlnsTipos) {
        this.xmlnsTipos = xmlnsTipos;
    }
}
