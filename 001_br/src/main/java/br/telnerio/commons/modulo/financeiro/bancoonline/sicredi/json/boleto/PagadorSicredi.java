/*
 * Mutable bean for payer data held entirely as strings: identity (document, person type, name),
 * postal address (street, postal code, city, state) and contact (email, phone). Each field has a
 * matching getter and setter, and it is the type of EnvioBoletoSicrediRequest's pagador field.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.boleto;

public class PagadorSicredi {

	private String documento;
	private String tipoPessoa;
	private String nome;
	private String endereco;
	/**
	 * cep is a String, so any leading zeros and formatting the caller passes are kept exactly as
	 * given.
	 */
	private String cep;
	private String cidade;
	private String uf;
	private String email;
	private String telefone;

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(String tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
}
