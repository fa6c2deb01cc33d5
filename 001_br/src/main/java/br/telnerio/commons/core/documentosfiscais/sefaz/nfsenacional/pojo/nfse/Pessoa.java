/*
 * Holds the identification block shared by tomador and intermediario and, through Prestador, by
 * the provider. Because it implements EntidadeInterface, code can fill any of these parties
 * through the interface's setters without knowing the concrete type. Setters store values
 * unchecked.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Identification of a party of the DPS (tomador, intermediario; base of the prestador). Field
 * names, or their aliases, are the XML element names, in layout order.
 */
public class Pessoa implements EntidadeInterface {

    /**
     * CNPJ and CPF are independent. Neither setter clears the other, so the caller must choose
     * which one to fill.
     */
    @XStreamAlias("CNPJ")
    private String cnpj;
    @XStreamAlias("CPF")
    private String cpf;
    @XStreamAlias("IM")
    private String im;
    private String xNome;
    /**
     * The address is an Endereco, which may hold either a national or a foreign location.
     */
    private Endereco end;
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

    public Endereco getEnd() {
        return end;
    }

    public void setEnd(Endereco end) {
        this.end = end;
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
