/*
 * Maps the tomador element of the Joinville layout: the taker's type, tax ids, names, address,
 * email and business phone as fifteen string children named exactly after the fields. No field is
 * checked or formatted here, so digits, masks and lengths reach the XML as the caller set them,
 * and a null field drops its element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("tomador")
public class TomadorJoinville {

	/**
	 * Free text; nothing here ties it to whether cpfcnpj holds a CPF or a CNPJ.
	 */
	private String tipo;

	private String cpfcnpj;

	private String ie;

	/**
	 * XStream's default name coder writes an underscore in a field name as two underscores, so
	 * nome_razao_social and the other underscored names come out as declared only when the XStream
	 * instance uses a name coder that keeps them.
	 */
	private String nome_razao_social;

	private String sobrenome_nome_fantasia;

	private String logradouro;

	private String email;

	private String numero_residencia;

	private String complemento;

	private String ponto_referencia;

	private String bairro;

	private String cidade;

	/**
	 * The postal code, area code and phone are Strings, so leading zeros survive in the XML as
	 * set.
	 */
	private String cep;

	private String ddd_fone_comercial;

	private String fone_comercial;

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getCpfcnpj() {
		return cpfcnpj;
	}

	public void setCpfcnpj(String cpfcnpj) {
		this.cpfcnpj = cpfcnpj;
	}

	public String getIe() {
		return ie;
	}

	public void setIe(String ie) {
		this.ie = ie;
	}

	public String getNome_razao_social() {
		return nome_razao_social;
	}

	public void setNome_razao_social(String nome_razao_social) {
		this.nome_razao_social = nome_razao_social;
	}

	public String getSobrenome_nome_fantasia() {
		return sobrenome_nome_fantasia;
	}

	public void setSobrenome_nome_fantasia(String sobrenome_nome_fantasia) {
		this.sobrenome_nome_fantasia = sobrenome_nome_fantasia;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNumero_residencia() {
		return numero_residencia;
	}

	public void setNumero_residencia(String numero_residencia) {
		this.numero_residencia = numero_residencia;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getPonto_referencia() {
		return ponto_referencia;
	}

	public void setPonto_referencia(String ponto_referencia) {
		this.ponto_referencia = ponto_referencia;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getDdd_fone_comercial() {
		return ddd_fone_comercial;
	}

	public void setDdd_fone_comercial(String ddd_fone_comercial) {
		this.ddd_fone_comercial = ddd_fone_comercial;
	}

	public String getFone_comercial() {
		return fone_comercial;
	}

	public void setFone_comercial(String fone_comercial) {
		this.fone_comercial = fone_comercial;
	}
}
