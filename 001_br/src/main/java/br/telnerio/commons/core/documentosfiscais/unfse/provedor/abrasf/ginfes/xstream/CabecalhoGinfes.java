/*
 * Models a header element that XStream writes as ns2:cabecalho. The namespace declaration and the
 * version are attributes, and the data version is a child element. It also holds three static
 * helpers that each cast an Object to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ns2:cabecalho")
public class CabecalhoGinfes {

    /**
     * Emitted as the xmlns:ns2 attribute that declares the prefix used in the element name;
     * XStream leaves out a null attribute.
     */
    @XStreamAsAttribute
    @XStreamAlias("xmlns:ns2")
    private String xmlns;

    @XStreamAsAttribute
    private String versao;

    private String versaoDados;

    public String getVersaoDados() {
        return versaoDados;
    }

    public void setVersaoDados(String versaoDados) {
        this.versaoDados = versaoDados;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    /**
     * Casts without any conversion: null passes through as null, and any non-String argument
     * throws ClassCastException. The two methods below behave the same way.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
