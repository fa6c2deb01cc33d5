/*
 * Models a seller user with a Long id, a separate String idUsuario, an email, a name, a phone, a
 * deleted flag and a last-change stamp. The Long id and the String idUsuario are distinct fields
 * with their own accessors, so setting one leaves the other unchanged. excluido is a primitive and
 * reads false until set.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.usuario;

public class UsuarioVendedorMercosEcommerce {

	private Long id;
	private String email;
	private String nome;
	private String telefone;
	private String idUsuario;
	private boolean excluido;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(String idUsuario) {
		this.idUsuario = idUsuario;
	}

	public boolean isExcluido() {
		return excluido;
	}

	public void setExcluido(boolean excluido) {
		this.excluido = excluido;
	}
	private String ultimaAlteracao;

	public String getUltimaAlteracao() {
		return ultimaAlteracao;
	}
}
