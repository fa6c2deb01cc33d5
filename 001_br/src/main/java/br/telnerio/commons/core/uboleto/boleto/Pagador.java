/*
 * Holds the payer data of a boleto as mutable strings, filled by chaining the com* setters on an
 * instance from novoPagador. Each setter assigns one field and returns the same object. Every
 * field starts as an empty string, so getters return "" rather than null until a setter stores
 * something else. The document-type check and the unmasked CPF/CNPJ are computed on each call from
 * the stored cpfCnpj through CPFCNPJ, so they always follow the latest comCpfCnpj value.
 */
package br.telnerio.commons.core.uboleto.boleto;

import br.telnerio.commons.core.util.CPFCNPJ;

public class Pagador {
	private String nome = "";
	private String nomeFantasia = "";
	private String cpfCnpj = "";
	private String endereco = "";
	/**
	 * Kept apart from endereco, and setting either one never updates the other or numeroEndereco,
	 * so callers must fill whichever form they later read.
	 */
	private String enderecoSemNumero = ""; 
	private String numeroEndereco = "";
	private String cep = "";
	private String bairro = "";
	private String cidade = "";
	private String uf = "";
	private String email = "";
	private String celular = "";
	/**
	 * Private, so instances come only from novoPagador.
	 */
	private Pagador(){}
	public static Pagador novoPagador(){
		return new Pagador();
	}
	public String getNome() {
		return nome;
	}
	public Pagador comNome(String nome) {
		this.nome = nome;
		return this;
	}
	public String getNomeFantasia() {
		return nomeFantasia;
	}
	public Pagador comNomeFantasia(String nomeFantasia) {
		this.nomeFantasia = nomeFantasia;
		return this;
	}
	public String getCpfCnpj() {
		return cpfCnpj;
	}
	public Pagador comCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
		return this;
	}
	public String getEndereco() {
		return endereco;
	}
	public Pagador comEndereco(String endereco) {
		this.endereco = endereco;
		return this;
	}
	public String getEnderecoSemNumero() {
		return enderecoSemNumero;
	}
	public Pagador comEnderecoSemNumero(String enderecoSemNumero) {
		this.enderecoSemNumero = enderecoSemNumero;
		return this;
	}
	public String getNumeroEndereco() {
		return numeroEndereco;
	}
	public Pagador comNumeroEndereco(String numeroEndereco) {
		this.numeroEndereco = numeroEndereco;
		return this;
	}
	public String getCep() {
		return cep;
	}
	public Pagador comCep(String cep) {
		this.cep = cep;
		return this;
	}
	public String getBairro() {
		return bairro;
	}
	public Pagador comBairro(String bairro) {
		this.bairro = bairro;
		return this;
	}
	public String getCidade() {
		return cidade;
	}
	public Pagador comCidade(String cidade) {
		this.cidade = cidade;
		return this;
	}
	public String getUf() {
		return uf;
	}
	public Pagador comUf(String uf) {
		this.uf = uf;
		return this;
	}
	
	/**
	 * Delegates to CPFCNPJ.isCNPJ on the stored string, so the answer depends only on what
	 * comCpfCnpj last received.
	 */
	public boolean isPessoaJuridica(){
		return CPFCNPJ.isCNPJ(cpfCnpj) ;
	}
	
	public String getCpfCnpjAlfaNumerico() {
		return CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj);
	}
	
	public String getEmail() {
		return email;
	}
	
	public Pagador comEmail(String email) {
		this.email = email;
		return this;
	}
	
	public String getCelular() {
		return celular;
	}
	
	public Pagador comCelular(String celular) {
		this.celular = celular;
		return this;
	}
}
