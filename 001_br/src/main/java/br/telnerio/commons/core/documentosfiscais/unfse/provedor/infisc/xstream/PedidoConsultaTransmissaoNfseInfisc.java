package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Builds the pedConsultaTrans request. xmlns and versao are written as attributes, and CNPJ and
 * the access key as child elements. versao has no accessor, so it keeps its initial "1.0".
 */
@XStreamAlias("pedConsultaTrans")
public class PedidoConsultaTransmissaoNfseInfisc {

    /**
     * Written as an ordinary attribute named xmlns. Left null, XStream omits it, so setXmlns must
     * run before serialising if the request needs it.
     */
    @XStreamAsAttribute
    private String xmlns;
    
    @XStreamAsAttribute
    private String versao = "1.0";
    
    private String CNPJ;
    
    /**
     * The alias is needed because the hyphenated element name can't be a field name.
     */
    @XStreamAlias("chvAcessoNFS-e")
    private String chaveAcesso;

    public String getCNPJ() {
        return this.CNPJ;
    }

    public void setCNPJ(String cnpj) {
        this.CNPJ = cnpj;
    }

    public String getChaveAcesso() {
        return this.chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getXmlns() {
        return this.xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }
}
