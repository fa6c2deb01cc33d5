/*
 * Maps the pedidoNFSe XML element for XStream. The root element carries xmlns and versao as
 * attributes, and CNPJ and chvAcessoNFS-e are written as child elements built from the fields.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("pedidoNFSe")
public class PedidoXmlNfseInfisc {

    /**
     * The namespace is set by the caller through setXmlns and is written as the xmlns attribute of
     * the root element.
     */
    @XStreamAsAttribute
    private String xmlns;

    @XStreamAsAttribute
    private String versao = "1.0";

    private String CNPJ;

    /**
     * The alias ties this field to the hyphenated element name chvAcessoNFS-e, because a Java
     * field name cannot contain a hyphen.
     */
    @XStreamAlias("chvAcessoNFS-e")
    private String chaveAcesso;

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }


}
