/*
 * Holds the data of the sacador avalista of a boleto, filled by chaining com* setters on an
 * instance from novoSacadorAvalista, each assigning one field and returning the same object.
 * Unlike Pagador, no field is initialised, so every getter returns null until its setter runs. The
 * unmasked CPF/CNPJ and the document-type check are derived from cpfCnpj on every call through
 * CPFCNPJ rather than stored.
 */
package br.telnerio.commons.core.uboleto.boleto;

import br.telnerio.commons.core.util.CPFCNPJ;

public class SacadorAvalista {
	private String nome;
	private String cpfCnpj;
	/**
	 * Independent of endereco, numeroEndereco and complemento: setting the full address does not
	 * split it into those fields, nor do they build it.
	 */
	private String enderecoCompleto;
	private String endereco;
	private String numeroEndereco;
	private String complemento;
	private String bairro;
	private String cidade;
	private String uf;
	private String cep;

	/**
	 * No constructor is declared, so the implicit public one also exists and this factory is only
	 * a starting point for the fluent chain.
	 */
	public static SacadorAvalista novoSacadorAvalista(){
		return new SacadorAvalista();
	}

	public String getNome() {
		return nome;
	}

	public SacadorAvalista comNome(String nome) {
		this.nome = nome;
		return this;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public SacadorAvalista comCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
		return this;
	}
	
	public String getCpfCnpjAlfaNumerico() {
		return CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj);
	}

	public boolean isPessoaJuridica(){
		return CPFCNPJ.isCNPJ(cpfCnpj) ;
	}

	public String getEnderecoCompleto() {
		return enderecoCompleto;
	}

	public SacadorAvalista comEnderecoCompleto(String enderecoCompleto) {
		this.enderecoCompleto = enderecoCompleto;
		return this;
	}

	public String getEndereco() {
		return endereco;
	}

	public SacadorAvalista comEndereco(String endereco) {
		this.endereco = endereco;
		return this;
	}

	public String getNumeroEndereco() {
		return numeroEndereco;
	}

	public SacadorAvalista comNumeroEndereco(String numeroEndereco) {
		this.numeroEndereco = numeroEndereco;
		return this;
	}

	public String getComplemento() {
		return complemento;
	}

	public SacadorAvalista comComplemento(String complemento) {
		this.complemento = complemento;
		return this;
	}

	public String getBairro() {
		return bairro;
	}

	public SacadorAvalista comBairro(String bairro) {
		this.bairro = bairro;
		return this;
	}

	public String getCidade() {
		return cidade;
	}

	public SacadorAvalista comCidade(String cidade) {
		this.cidade = cidade;
		return this;
	}

	public String getUf() {
		return uf;
	}

	public SacadorAvalista comUf(String uf) {
		this.uf = uf;
		return this;
	}

	public String getCep() {
		return cep;
	}

	public SacadorAvalista comCep(String cep) {
		this.cep = cep;
		return this;
	}
}
