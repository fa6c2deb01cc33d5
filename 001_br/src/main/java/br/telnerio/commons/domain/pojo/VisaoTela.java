/*
 * Stores one named field value for a screen and a user profile. Each accessor sets or returns a
 * value directly, and nothing here checks that the screen id and name agree.
 */
package br.telnerio.commons.domain.pojo;


public class VisaoTela extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String campo;
	private Long idPerfilUsuario;
	/**
	 * The screen id is a primitive int, so an unset screen reads 0.
	 */
	private int idTela;
	private String nomeTela;
	private String valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public Long getIdPerfilUsuario() {
		return idPerfilUsuario;
	}

	public void setIdPerfilUsuario(Long idPerfilUsuario) {
		this.idPerfilUsuario = idPerfilUsuario;
	}

	public int getIdTela() {
		return idTela;
	}

	public void setIdTela(int idTela) {
		this.idTela = idTela;
	}

	public String getNomeTela() {
		return nomeTela;
	}

	public void setNomeTela(String nomeTela) {
		this.nomeTela = nomeTela;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
