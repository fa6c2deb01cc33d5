/*
 * Describes a party on a boleto with person type, CPF or CNPJ, name, address, postal code, city,
 * state and an acceptance field, all held as Strings with no checks.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

public class PessoaBanrisul {

	/**
	 * tipoPessoa is free text with no enum behind it, so this class accepts any value for it.
	 */
	private String tipoPessoa;
	private String cpfCnpj;
	private String nome;
	private String endereco;
	private String cep;
	private String cidade;
	private String uf;
	/**
	 * aceite is a String, not a boolean, so its possible forms are whatever callers put in.
	 */
	private String aceite;

	public String getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(String tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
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

	public String getAceite() {
		return aceite;
	}

	public void setAceite(String aceite) {
		this.aceite = aceite;
	}
}
