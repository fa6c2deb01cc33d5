/*
 * Holds the issuer block as read from or written to XML by XStream, with one setter per element
 * and no checks. Unlike Pessoa it does not implement EntidadeInterface, because its address is an
 * EnderecoEmitente under enderNac, not an Endereco under end.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Issuer of the NFS-e (emit). Field names, or their aliases, are the XML element names, in layout order.
 */
public class Emitente {

    /**
     * CNPJ and CPF are independent fields. Setting one does not clear the other, so a caller that
     * fills both gets both elements.
     */
    @XStreamAlias("CNPJ")
    private String cnpj;
    @XStreamAlias("CPF")
    private String cpf;
    @XStreamAlias("IM")
    private String im;
    private String xNome;
    private EnderecoEmitente enderNac;
    private String fone;
    private String email;

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getIm() {
        return im;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public String getxNome() {
        return xNome;
    }

    public void setxNome(String xNome) {
        this.xNome = xNome;
    }

    public EnderecoEmitente getEnderNac() {
        return enderNac;
    }

    public void setEnderNac(EnderecoEmitente enderNac) {
        this.enderNac = enderNac;
    }

    public String getFone() {
        return fone;
    }

    public void setFone(String fone) {
        this.fone = fone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
