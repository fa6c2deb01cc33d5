/*
 * Carries an address as plain strings that XStream writes as "tipos:"-prefixed child elements, in
 * the order the fields are declared. No value is checked or formatted here, so codes such as
 * CodigoMunicipio, Uf and Cep are written exactly as set, and XStream leaves a null field out of
 * the output.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Endereco")
public class TcEnderecoGinfes {

    /**
     * The street field is also named Endereco, so it becomes a nested "tipos:Endereco" element
     * inside the element that holds this bean, and both share a local name.
     */
    @XStreamAlias("tipos:Endereco")
    private String Endereco;

    @XStreamAlias("tipos:Numero")
    private String Numero;

    @XStreamAlias("tipos:Complemento")
    private String Complemento;

    @XStreamAlias("tipos:Bairro")
    private String Bairro;

    @XStreamAlias("tipos:CodigoMunicipio")
    private String CodigoMunicipio;

    /**
     * Uf and Cep are strings, so leading zeros and any separators pass through unchanged.
     */
    @XStreamAlias("tipos:Uf")
    private String Uf;

    @XStreamAlias("tipos:Cep")
    private String Cep;

    public String getEndereco() {
        return Endereco;
    }

    public void setEndereco(String endereco) {
        Endereco = endereco;
    }

    public String getNumero() {
        return Numero;
    }

    public void setNumero(String numero) {
        Numero = numero;
    }

    public String getComplemento() {
        return Complemento;
    }

    public void setComplemento(String complemento) {
        Complemento = complemento;
    }

    public String getBairro() {
        return Bairro;
    }

    public void setBairro(String bairro) {
        Bairro = bairro;
    }

    public String getCodigoMunicipio() {
        return CodigoMunicipio;
    }

    public void setCodigoMunicipio(String codigoMunicipio) {
        CodigoMunicipio = codigoMunicipio;
    }

    public String getUf() {
        return Uf;
    }

    public void setUf(String uf) {
        Uf = uf;
    }

    public String getCep() {
        return Cep;
    }

    public void setCep(String cep) {
        Cep = cep;
    }
}
