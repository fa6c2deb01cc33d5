/*
 * Identifies a service intermediary by legal name, a nested CPF/CNPJ bean and a municipal
 * registration, each serialized by XStream as a "tipos:" child element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IdentificacaoIntermediarioServico")
public class TcIdentificacaoIntermediarioServicoGinfes {
    @XStreamAlias("tipos:RazaoSocial")
    private String RazaoSocial;
    /**
     * A nested bean, so XStream writes its own child elements under "tipos:CpfCnpj" rather than a
     * single text value; left null, the element is omitted.
     */
    @XStreamAlias("tipos:CpfCnpj")
    private TcCpfCnpjGinfes CpfCnpj;
    @XStreamAlias("tipos:InscricaoMunicipal")
    private String InscricaoMunicipal;

    public String getRazaoSocial() {
        return RazaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        RazaoSocial = razaoSocial;
    }

    public TcCpfCnpjGinfes getCpfCnpj() {
        return CpfCnpj;
    }

    public void setCpfCnpj(TcCpfCnpjGinfes cpfCnpj) {
        CpfCnpj = cpfCnpj;
    }

    public String getInscricaoMunicipal() {
        return InscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        InscricaoMunicipal = inscricaoMunicipal;
    }
}
