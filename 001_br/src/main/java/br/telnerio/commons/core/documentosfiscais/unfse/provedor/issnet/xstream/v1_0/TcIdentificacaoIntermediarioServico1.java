/*
 * Identifies a service intermediary for XStream by CpfCnpj, RazaoSocial and InscricaoMunicipal,
 * each field aliased to a tc:-prefixed element. The getters and setters only store and return
 * references, with no checks.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcCpfCnpj;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class TcIdentificacaoIntermediarioServico1 {

    /**
     * The shared TcCpfCnpj type decides what is written inside tc:CpfCnpj; this class only holds
     * the reference, and a null value leaves the element out.
     */
    @XStreamAlias("tc:CpfCnpj")
    private TcCpfCnpj CpfCnpj;

    @XStreamAlias("tc:RazaoSocial")
    private String RazaoSocial;

    @XStreamAlias("tc:InscricaoMunicipal")
    private String InscricaoMunicipal;

    /**
     * @return the razaoSocial
     */
    public String getRazaoSocial() {
        return this.RazaoSocial;
    }

    /**
     * @param razaoSocial
     *            the razaoSocial to set
     */
    public void setRazaoSocial(String razaoSocial) {
        this.RazaoSocial = razaoSocial;
    }

    /**
     * @return the cpfCnpj
     */
    public TcCpfCnpj getCpfCnpj() {
        return this.CpfCnpj;
    }

    /**
     * @param cnpj
     *            the cpfCnpj to set
     */
    public void setCpfCnpj(TcCpfCnpj cnpj) {
        this.CpfCnpj = cnpj;
    }

    /**
     * @return the inscricaoMunicipal
     */
    public String getInscricaoMunicipal() {
        return this.InscricaoMunicipal;
    }

    /**
     * @param inscricaoMunicipal
     *            the inscricaoMunicipal to set
     */
    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.InscricaoMunicipal = inscricaoMunicipal;
    }

}
