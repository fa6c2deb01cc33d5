/*
 * Root of an XML reply named retConsCad, holding the versao attribute and the infCons child, which
 * XStream parses into InformacaoConsultaCadastroNFE; versao has no accessor, so it is set only
 * during parsing.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("retConsCad")
public class RetornoConsultaCadastroNFE {

    @XStreamAsAttribute
    private String versao;

    @XStreamAlias("infCons")
    private InformacaoConsultaCadastroNFE retornoConsultaCadastro;


    public InformacaoConsultaCadastroNFE getRetornoConsultaCadastro() {
        return retornoConsultaCadastro;
    }

    public void setRetornoConsultaCadastro(InformacaoConsultaCadastroNFE retornoConsultaCadastro) {
        this.retornoConsultaCadastro = retornoConsultaCadastro;
    }

}
