/*
 * Holds the server settings for REST calls: a production flag, the system version and optional
 * credentials, all read from strings passed to the constructor.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

public class ServidorRest {
	
	private Boolean isProducao;
	private String versaoSistema;
	private String userName;
    private String authToken;
    
	public ServidorRest(String isProducao, String versaoSistema, String userName, String authToken) {
		if (isProducao == null || isProducao.isEmpty()) {
			// Without a flag, production is assumed and no credentials are kept
			this.isProducao = true;
			this.versaoSistema = versaoSistema;
		} else {
			// Only the exact string "1" means production, so "0", "true" or " 1" all give false.
			this.isProducao = isProducao.equals("1");
			this.versaoSistema = versaoSistema;
			this.userName = userName;
			this.authToken = authToken;
		}
	}
	
	/**
	 * A null flag is only possible after setIsProducao(null); the getter then restores true and
	 * stores it.
	 */
	public Boolean getIsProducao() {
		if (isProducao == null) {
			isProducao = true;
		}
		return isProducao;
	}
	
	public void setIsProducao(Boolean isProducao) {
		this.isProducao = isProducao;
	}
	
	public String getVersaoSistema() {
		return versaoSistema;
	}
	
	public void setVersaoSistema(String versaoSistema) {
		this.versaoSistema = versaoSistema;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getAuthToken() {
		return authToken;
	}
	
	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

}
