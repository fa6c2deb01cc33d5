/*
 * Holds the client data for a promotion entry: document number, client code, a client group
 * string, the entity id, name and a CPF token. Each member only stores and returns its value.
 * Nothing here formats or validates cnpjCpf or links idEntidade to a loaded record.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class PromocaoEntidade extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String cnpjCpf;
	private String codigoCliente;
	/**
	 * Stored as free text; the setter takes any string, null included, without checking it.
	 */
	private String grupoClienteScanntech;
	private Long idEntidade;
	private String nome;
	private String tokenCpf;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	public String getGrupoClienteScanntech() {
		return grupoClienteScanntech;
	}

	public void setGrupoClienteScanntech(String grupoClienteScanntech) {
		this.grupoClienteScanntech = grupoClienteScanntech;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getTokenCpf() {
		return tokenCpf;
	}

	public void setTokenCpf(String tokenCpf) {
		this.tokenCpf = tokenCpf;
	}
}
