/*
 * Holds integration settings for one company: a Long company id, a user and password pair and a
 * ponteiro string, stored as plain values with no validation.
 */
package br.telnerio.commons.domain.pojo.systax;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class SystaxConfiguracao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idEmpresa;
	/**
	 * Kept as an opaque String that this class neither parses nor builds; the per-state product
	 * record in this package has a field of the same name.
	 */
	private String ponteiro;
	private String senha;
	private String usuario;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public String getPonteiro() {
		return ponteiro;
	}

	public void setPonteiro(String ponteiro) {
		this.ponteiro = ponteiro;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
}
