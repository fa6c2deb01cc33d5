/*
 * Maps a CT-e number invalidation request onto XStream fields: namespace and version as
 * attributes, the infInut block and its XML signature.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;
import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("")
public class InutilizacaoCTe {
    /**
     * The namespace value comes from the XMLNS annotation, and XStreamAsAttribute writes it as an
     * attribute of the root element.
     */
    @XStreamAsAttribute
    @XMLNS(xmlns = "http://www.portalfiscal.inf.br/cte")
    private String xmlns;

    @XStreamAsAttribute
    private String versao;

    /**
     * The infInut content is typed as InformacaoInutilizacaoEncioCTe.
     */
    @XStreamAlias("infInut")
    private InformacaoInutilizacaoEncioCTe informacao;

    /**
     * The Signature element is mapped to the shared Signature type.
     */
    @XStreamAlias("Signature")
    private Signature signature;

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public InformacaoInutilizacaoEncioCTe getInformacao() {
        return informacao;
    }

    public void setInformacao(InformacaoInutilizacaoEncioCTe informacao) {
        this.informacao = informacao;
    }

    public Signature getSignature() {
        return signature;
    }

    public void setSignature(Signature signature) {
        this.signature = signature;
    }
}
