/*
 * Holds an address for XStream as seven text fields: street, number, complement, district,
 * municipality, state and postal code, each aliased to a tc:-prefixed element. Values stay strings
 * exactly as read, with no parsing or checks, so formats such as the postal code are left to
 * callers. The class has no alias, so its element name comes from the field that holds it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class TcEndereco1 {

    /**
     * The street element has the same tc:Endereco name that TcDadosTomador1 uses for the whole
     * address, which gives a nested tc:Endereco.
     */
    @XStreamAlias("tc:Endereco")
    private String Endereco;

    @XStreamAlias("tc:Numero")
    private String Numero;

    @XStreamAlias("tc:Complemento")
    private String Complemento;

    @XStreamAlias("tc:Bairro")
    private String Bairro;

    /**
     * The Java and XML names differ: CodigoMunicipio is read from and written to tc:Cidade.
     */
    @XStreamAlias("tc:Cidade")
    private String CodigoMunicipio;

    /**
     * Uf maps to tc:Estado, not tc:Uf.
     */
    @XStreamAlias("tc:Estado")
    private String Uf;

    @XStreamAlias("tc:Cep")
    private String Cep;

    /**
     * @return the endereco
     */
    public String getEndereco() {
        return this.Endereco;
    }

    /**
     * @param endereco
     *            the endereco to set
     */
    public void setEndereco(String endereco) {
        this.Endereco = endereco;
    }

    /**
     * @return the numero
     */
    public String getNumero() {
        return this.Numero;
    }

    /**
     * @param numero
     *            the numero to set
     */
    public void setNumero(String numero) {
        this.Numero = numero;
    }

    /**
     * @return the complemento
     */
    public String getComplemento() {
        return this.Complemento;
    }

    /**
     * @param complemento
     *            the complemento to set
     */
    public void setComplemento(String complemento) {
        this.Complemento = complemento;
    }

    /**
     * @return the bairro
     */
    public String getBairro() {
        return this.Bairro;
    }

    /**
     * @param bairro
     *            the bairro to set
     */
    public void setBairro(String bairro) {
        this.Bairro = bairro;
    }

    /**
     * @return the codigoMunicipio
     */
    public String getCodigoMunicipio() {
        return this.CodigoMunicipio;
    }

    /**
     * @param codigoMunicipio
     *            the codigoMunicipio to set
     */
    public void setCodigoMunicipio(String codigoMunicipio) {
        this.CodigoMunicipio = codigoMunicipio;
    }

    /**
     * @return the uf
     */
    public String getUf() {
        return this.Uf;
    }

    /**
     * @param uf
     *            the uf to set
     */
    public void setUf(String uf) {
        this.Uf = uf;
    }

    /**
     * @return the cep
     */
    public String getCep() {
        return this.Cep;
    }

    /**
     * @param cep
     *            the cep to set
     */
    public void setCep(String cep) {
        this.Cep = cep;
    }
}
