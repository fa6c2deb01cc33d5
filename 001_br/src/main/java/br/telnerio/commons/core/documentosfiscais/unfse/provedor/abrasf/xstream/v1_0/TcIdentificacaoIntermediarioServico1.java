/*
 * XStream mapping bean for the intermediary identification: corporate name, a shared TcCpfCnpj
 * document holder and a municipal registration.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@SuppressWarnings("all")
@XStreamAlias("IdentificacaoIntermediarioServico")
public class TcIdentificacaoIntermediarioServico1 {

    /**
     * XStream writes fields in the order they are declared, so reordering these changes the order
     * of the elements in the output.
     */
    private String RazaoSocial;
    private TcCpfCnpj CpfCnpj;
    private String InscricaoMunicipal;


    public String getRazaoSocial() {
        return RazaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        RazaoSocial = razaoSocial;
    }

    public TcCpfCnpj getCpfCnpj() {
        return CpfCnpj;
    }

    public void setCpfCnpj(TcCpfCnpj cpfCnpj) {
        CpfCnpj = cpfCnpj;
    }

    public String getInscricaoMunicipal() {
        return InscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        InscricaoMunicipal = inscricaoMunicipal;
    }
}
