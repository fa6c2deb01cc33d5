/*
 * Branch record with id, code, name and CNPJ held as plain strings. Nothing here formats the CNPJ
 * or validates its check digits.
 */
package br.telnerio.commons.modulo.uniplusgo.dto;

public class FilialDTO {

	private Long id;
	private String codigo;
	private String nome;
	private String cnpj;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}
}
