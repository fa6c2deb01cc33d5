/*
 * Plain holder for one entity row with seventeen String fields covering type, code, tax numbers,
 * names, address and phones. Each field has a bare getter and setter, with no conversion, trimming
 * or validation, so values keep exactly what the setter received, including null.
 */
package br.telnerio.commons.modulo.importacao.sistema.g5.tabela;

public class TabelaEntidadeG5 {

	/**
	 * tipo is free text; no rule here ties it to whether cnpj or cpf is filled.
	 */
	private String tipo;
	private String codigo;
	/**
	 * cnpj and cpf are separate fields, so a row may carry both, either or neither, and nothing
	 * here enforces a choice.
	 */
	private String cnpj;
	private String nome;
	private String nomeFantasia;
	/**
	 * ie and rg are kept as text, so punctuation and leading zeros survive unchanged.
	 */
	private String ie;
	private String cpf;
	private String rg;
	private String endereco;
	/**
	 * numero is a String, so non-numeric values such as a letter suffix pass through as given.
	 */
	private String numero;
	private String complemento;
	private String bairro;
	private String cidade;
	/**
	 * estado is stored as given, with no check of length or case.
	 */
	private String estado;
	/**
	 * cep as text keeps leading zeros that a numeric type would drop.
	 */
	private String cep;
	/**
	 * telefone and celular are independent fields, and either may be null.
	 */
	private String telefone;
	private String celular;

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNomeFantasia() {
		return nomeFantasia;
	}

	public void setNomeFantasia(String nomeFantasia) {
		this.nomeFantasia = nomeFantasia;
	}

	public String getIe() {
		return ie;
	}

	public void setIe(String ie) {
		this.ie = ie;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getRg() {
		return rg;
	}

	public void setRg(String rg) {
		this.rg = rg;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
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

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}
}
