/*
 * Groups five String settings: a checking-account id, a callback URL, a tenant, a cooperative code
 * and an access password. Each setting has a getter and a setter, and there are no defaults or
 * checks, so every field starts null. Unlike the result classes in this package, it does not
 * extend AbstractPojoSimplificado.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

public class ConfigInicialWrapper {

	private String idContaCorrente;
	private String urlCallback;
	private String tenant;
	private String codigoCooperativa;
	/**
	 * Kept as a plain String and returned by its getter exactly as it was set.
	 */
	private String senhaAcesso;
	
	public String getIdContaCorrente() {
		return idContaCorrente;
	}
	
	public void setIdContaCorrente(String idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}
	
	public String getUrlCallback() {
		return urlCallback;
	}
	
	public void setUrlCallback(String urlCallback) {
		this.urlCallback = urlCallback;
	}
	
	public String getTenant() {
		return tenant;
	}
	
	public void setTenant(String tenant) {
		this.tenant = tenant;
	}
	
	public String getCodigoCooperativa() {
		return codigoCooperativa;
	}
	
	public void setCodigoCooperativa(String codigoCooperativa) {
		this.codigoCooperativa = codigoCooperativa;
	}
	
	public String getSenhaAcesso() {
		return senhaAcesso;
	}
	
	public void setSenhaAcesso(String senhaAcesso) {
		this.senhaAcesso = senhaAcesso;
	}
	
}
