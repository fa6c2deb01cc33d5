/*
 * Flat address of the issuer. Unlike Endereco, which nests an endNac or endExt location, it keeps
 * the municipality code, UF and CEP beside the street fields, so it can only hold a national
 * address. Setters store values as given.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * National address of the NFS-e issuer (enderNac). Field names, or their aliases, are the XML element names.
 */
public class EnderecoEmitente {

    private String xLgr;
    private String nro;
    private String xCpl;
    private String xBairro;
    /**
     * The municipality code is kept as text, like every field here, so leading zeros and
     * formatting are preserved exactly.
     */
    private String cMun;
    @XStreamAlias("UF")
    private String uf;
    /**
     * Only UF and CEP need aliases, since their element names are upper case; the other fields
     * match the elements by name.
     */
    @XStreamAlias("CEP")
    private String cep;

    public String getxLgr() {
        return xLgr;
    }

    public void setxLgr(String xLgr) {
        this.xLgr = xLgr;
    }

    public String getNro() {
        return nro;
    }

    public void setNro(String nro) {
        this.nro = nro;
    }

    public String getxCpl() {
        return xCpl;
    }

    public void setxCpl(String xCpl) {
        this.xCpl = xCpl;
    }

    public String getxBairro() {
        return xBairro;
    }

    public void setxBairro(String xBairro) {
        this.xBairro = xBairro;
    }

    public String getcMun() {
        return cMun;
    }

    public void setcMun(String cMun) {
        this.cMun = cMun;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }
}
