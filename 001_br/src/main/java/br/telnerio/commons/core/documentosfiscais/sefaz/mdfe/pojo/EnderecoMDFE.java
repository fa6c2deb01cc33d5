/*
 * Plain bean of address fields that XStream maps to and from XML by reflection. Each annotated
 * field is renamed to its element name, such as xLgr or cMun. CEP and fone use a custom converter
 * instead of the default String handling. Callers fill the fields through the setters before
 * serialization, and nothing checks that they are complete or consistent with each other.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class EnderecoMDFE {

    @XStreamAlias("xLgr")
    private String logradouro;

    @XStreamAlias("nro")
    private String numero;

    @XStreamAlias("xCpl")
    private String complemento;

    @XStreamAlias("xBairro")
    private String bairro;

    /**
     * This field is a Long, so XStream reads the cMun element with its numeric converter and fails
     * on text that is not an integer.
     */
    @XStreamAlias("cMun")
    private Long codigoMunicipio;

    @XStreamAlias("xMun")
    private String nomeCidade;

    /**
     * On conversion the CEP goes through XStreamApenasNumeroConverter, the same converter used for
     * fone.
     */
    @XStreamAlias("CEP")
    @XStreamConverter(value = XStreamApenasNumeroConverter.class)
    private String cep;

    @XStreamAlias("UF")
    private String uf;
    
    @XStreamAlias("fone")
    @XStreamConverter(value = XStreamApenasNumeroConverter.class)
    private String fone;
    
    /**
     * This field has no alias, so unless XStream is configured otherwise its element name is the
     * field name, email.
     */
    private String email;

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

    public Long getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(Long codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    public String getNomeCidade() {
        return nomeCidade;
    }

    public void setNomeCidade(String nomeCidade) {
        this.nomeCidade = nomeCidade;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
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

	/**
	 * Stores the value as given; nothing here checks its format.
	 */
	public void setEmail(String email) {
		this.email = email;
	}
    
}
