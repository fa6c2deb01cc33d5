/*
 * User record with id, code, name, password and supervisor flag, each set and read unchanged. The
 * password is kept as a plain String, and supervisor is a primitive boolean that is false until
 * set.
 */
package br.telnerio.commons.modulo.uniplusgo.dto;

public class UsuarioDTO {

	private Long id;
	private String codigo;
	private String nome;
	private String senha;
	private boolean supervisor;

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

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public boolean isSupervisor() {
		return supervisor;
	}

	public void setSupervisor(boolean supervisor) {
		this.supervisor = supervisor;
	}
}
