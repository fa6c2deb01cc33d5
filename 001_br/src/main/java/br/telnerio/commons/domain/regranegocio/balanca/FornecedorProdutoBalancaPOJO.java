/*
 * Plain data holder for a supplier record tied to a scale: an id plus address, identification and
 * scale-code fields, each read and written through a getter/setter pair with no validation,
 * formatting or derivation between fields.
 */
package br.telnerio.commons.domain.regranegocio.balanca;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class FornecedorProdutoBalancaPOJO extends AbstractPojo {

	/**
	 * Version stamp for Java serialization; it only takes effect if the parent makes the class
	 * Serializable.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Identity reached through the getId/setId overrides of AbstractPojo; null until a caller
	 * assigns it.
	 */
	private Long id;

	private String bairro;
	private String cidade;
	private String cnpjCpf;
	/**
	 * Boxed, so null means no scale code was set; callers that unbox it must check for null first.
	 */
	private Integer codigoBalanca;
	private String endereco;
	/**
	 * Kept apart from endereco, numero, bairro, cidade and estado: no setter here rebuilds it, so
	 * it matches them only if the caller sets it too.
	 */
	private String enderecoCompleto;
	private String estado;
	private String inscricaoEstadual;
	private String nome;
	private String numero;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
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

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	public Integer getCodigoBalanca() {
		return codigoBalanca;
	}

	public void setCodigoBalanca(Integer codigoBalanca) {
		this.codigoBalanca = codigoBalanca;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getEnderecoCompleto() {
		return enderecoCompleto;
	}

	public void setEnderecoCompleto(String enderecoCompleto) {
		this.enderecoCompleto = enderecoCompleto;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}
}
