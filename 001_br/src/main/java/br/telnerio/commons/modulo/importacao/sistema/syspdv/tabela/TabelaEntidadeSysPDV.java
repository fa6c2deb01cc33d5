/*
 * Mutable holder for one party record read during import: identification (type, code, company and
 * trade names, tax number, person type, registration id), address parts and two phone numbers.
 * Every field is a String with a plain getter and setter and no validation or conversion, so null
 * stays null and any formatting in the tax number, postal code or phones is kept exactly as given.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.tabela;

public class TabelaEntidadeSysPDV {

	/**
	 * Separate from tipoPessoa below; both are raw Strings and nothing in this class relates one
	 * to the other.
	 */
	private String tipo;
	private String codigo;
	private String razaoSocial;
	private String nome;
	/**
	 * One field for either kind of tax number; nothing here checks which kind it is or whether its
	 * digits are valid.
	 */
	private String cnpjCpf;
	private String tipoPessoa;
	private String rgIE;
	private String endereco;
	/**
	 * Kept as text rather than a number, so whatever the source holds for the house number is
	 * stored unchanged.
	 */
	private String numero;
	private String complemento;
	private String bairro;
	private String cidade;
	private String estado;
	private String cep;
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

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	public String getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(String tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	public String getRgIE() {
		return rgIE;
	}

	public void setRgIE(String rgIE) {
		this.rgIE = rgIE;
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
