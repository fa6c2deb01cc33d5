/*
 * Holds the delivery-address group of a CF-e as plain strings, each bound by @XStreamAlias to its
 * XML element so XStream can write or read it; no field is checked or formatted here, so callers
 * must supply values already in the layout's form.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Address group of the CF-e (delivery location): street, number, complement, district, city and
 * state.
 */
public class EnderecoCFE {

    /**
     * Street name; like every field here it stays null until set.
     */
    @XStreamAlias("xLgr")
    private String logradouro;

    @XStreamAlias("nro")
    private String numero;

    @XStreamAlias("xCpl")
    private String complemento;

    @XStreamAlias("xBairro")
    private String bairro;

    @XStreamAlias("xMun")
    private String municipio;

    /**
     * Written as given; nothing here checks its length or case.
     */
    @XStreamAlias("UF")
    private String uf;

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
