/*
 * Holds a client group record with an id, a group code, a token and an inactive flag, all through
 * plain accessors; the id pair overrides AbstractPojo.
 */
package br.telnerio.commons.domain.pojo;

public class GrupoClienteScanntech extends AbstractPojo {
	
	private Long id;
	
	private String codigoGrupoScanntech;
	
	private String token;
	
	/**
	 * Starts false, so new instances read as active.
	 */
	private boolean inativo;

	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getCodigoGrupoScanntech() {
		return codigoGrupoScanntech;
	}
	
	public void setCodigoGrupoScanntech(String codigoGrupoScanntech) {
		this.codigoGrupoScanntech = codigoGrupoScanntech;
	}
	
	public String getToken() {
		return token;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

}
