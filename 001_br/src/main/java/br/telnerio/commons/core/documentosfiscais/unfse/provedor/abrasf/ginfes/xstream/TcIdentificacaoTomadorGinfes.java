/*
 * Identifies the service taker through a nested CPF/CNPJ bean and a municipal registration, which
 * XStream writes as "tipos:" child elements.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IdentificacaoTomador")
public class TcIdentificacaoTomadorGinfes {


    /**
     * A null value makes XStream leave out the CpfCnpj element entirely instead of writing an
     * empty one.
     */
    @XStreamAlias("tipos:CpfCnpj")
    private TcCpfCnpjGinfes CpfCnpj;

    @XStreamAlias("tipos:InscricaoMunicipal")
    private String InscricaoMunicipal;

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
