/*
 * Builds the query for a note by its RPS, written by XStream as a ConsultarNfseRpsEnvio root with
 * IdentificacaoRps and Prestador as children. Besides the plain xmlns attribute, the root also
 * carries xmlns:xsd and xmlns:xsi declarations. These are preset to the standard W3C XML Schema
 * namespaces unless a setter replaces them.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Bind do XML de envio do webservice consultarNfseRps para a versão 2.02 da
 * ABRASF.
 */
@SuppressWarnings("all")
@XStreamAlias("ConsultarNfseRpsEnvio")
public class ConsultarNfseRpsEnvio2 {

    @XStreamAsAttribute
    private String xmlns;

    /**
     * The field alias supplies the prefixed attribute name, which a Java field name cannot hold;
     * setting the value to null drops the attribute.
     */
    @XStreamAsAttribute
    @XStreamAlias("xmlns:xsd")
    private String xmlnsXsd = "http://www.w3.org/2001/XMLSchema";

    /**
     * Same pattern as xmlnsXsd, declaring the xsi prefix instead.
     */
    @XStreamAsAttribute
    @XStreamAlias("xmlns:xsi")
    private String xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * By default XStream writes child elements in field declaration order, so IdentificacaoRps
     * precedes Prestador.
     */
    private TcIdentificacaoRps IdentificacaoRps;
    private TcIdentificacaoPrestador2 Prestador;
    private TcIdentificacaoRequerente IdentificacaoRequerente;

    public TcIdentificacaoRps getIdentificacaoRps() {
        return IdentificacaoRps;
    }

    public void setIdentificacaoRps(TcIdentificacaoRps identificacaoRps) {
        IdentificacaoRps = identificacaoRps;
    }

    public TcIdentificacaoPrestador2 getPrestador() {
        return Prestador;
    }

    public void setPrestador(TcIdentificacaoPrestador2 prestador) {
        Prestador = prestador;
    }

    public TcIdentificacaoRequerente getIdentificacaoRequerente() {
        return IdentificacaoRequerente;
    }

    public void setIdentificacaoRequerente(TcIdentificacaoRequerente identificacaoRequerente) {
        IdentificacaoRequerente = identificacaoRequerente;
    }

    public String getXmlns() {
        return this.xmlns;
    }

    public void setXmlns(final String xmlns) {
        this.xmlns = xmlns;
    }

    public String getXmlnsXsd() {
        return this.xmlnsXsd;
    }

    public void setXmlnsXsd(final String xmlnsXsd) {
        this.xmlnsXsd = xmlnsXsd;
    }

    public String getXmlnsXsi() {
        return this.xmlnsXsi;
    }

    public void setXmlnsXsi(final String xmlnsXsi) {
        this.xmlnsXsi = xmlnsXsi;
    }

}
