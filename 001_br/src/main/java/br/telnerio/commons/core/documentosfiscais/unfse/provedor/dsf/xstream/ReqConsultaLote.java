/*
 * Builds the XML body of a DSF lot query. XStream writes the root element with the ns1 prefix
 * taken literally from its alias, the four attribute fields as namespace and schema declarations,
 * and the Cabecalho object as the only child element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Lot query request (ReqConsultaLote): only the header, which carries the city, the sender and the lot number.
 */
@XStreamAlias("ns1:ReqConsultaLote")
public class ReqConsultaLote {

    /**
     * XStream treats ns1 as plain text in the element name, and this attribute is what binds that
     * prefix. Changing it or setting it to null leaves the ns1 prefix undeclared in the output.
     */
    @XStreamAsAttribute
    @XStreamAlias("xmlns:ns1")
    private String xmlnsNs1 = "http://localhost:8080/WsNFe2/lote";

    @XStreamAsAttribute
    @XStreamAlias("xmlns:tipos")
    private String xmlnsTipos = "http://localhost:8080/WsNFe2/tp";

    @XStreamAsAttribute
    @XStreamAlias("xmlns:xsi")
    private String xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";

    @XStreamAsAttribute
    @XStreamAlias("xsi:schemaLocation")
    private String xsiSchemaLocation = "http://localhost:8080/WsNFe2/lote http://localhost:8080/WsNFe2/xsd/ReqConsultaLote.xsd";

    /**
     * Written as a Cabecalho element named after the field. If it is left null, XStream omits it
     * and the request goes out with no header.
     */
    private Cabecalho Cabecalho;

    public String getXmlnsNs1() {
        return xmlnsNs1;
    }

    public void setXmlnsNs1(String xmlnsNs1) {
        this.xmlnsNs1 = xmlnsNs1;
    }

    public String getXmlnsTipos() {
        return xmlnsTipos;
    }

    public void setXmlnsTipos(String xmlnsTipos) {
        this.xmlnsTipos = xmlnsTipos;
    }

    public String getXmlnsXsi() {
        return xmlnsXsi;
    }

    public void setXmlnsXsi(String xmlnsXsi) {
        this.xmlnsXsi = xmlnsXsi;
    }

    public String getXsiSchemaLocation() {
        return xsiSchemaLocation;
    }

    public void setXsiSchemaLocation(String xsiSchemaLocation) {
        this.xsiSchemaLocation = xsiSchemaLocation;
    }

    public Cabecalho getCabecalho() {
        return Cabecalho;
    }

    public void setCabecalho(Cabecalho cabecalho) {
        this.Cabecalho = cabecalho;
    }
}
