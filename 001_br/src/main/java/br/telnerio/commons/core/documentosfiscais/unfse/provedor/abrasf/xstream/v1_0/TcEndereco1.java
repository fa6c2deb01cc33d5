/*
 * XStream mapping bean for a postal address, with every part held as a string. The field names are
 * the tag names, so the inner Endereco field makes an Endereco element nested inside the Endereco
 * element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@SuppressWarnings("all")
@XStreamAlias("Endereco")
public class TcEndereco1 {

    /**
     * This field has the same name as the class alias. The nested tag is intended, and renaming
     * the field would change it.
     */
    private String Endereco;
    private String Numero;
    private String Complemento;
    private String Bairro;
    /**
     * Municipality, state and postal codes are strings, so a value such as 0123 keeps its leading
     * zero.
     */
    private String CodigoMunicipio;
    private String Uf;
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
