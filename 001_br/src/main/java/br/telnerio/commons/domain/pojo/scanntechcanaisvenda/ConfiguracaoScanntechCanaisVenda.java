/*
 * Holds connection settings for a sales-channel integration: a base URL, a user and password pair,
 * a company string and a price-list id. Each is kept exactly as set, with no validation or
 * defaults.
 */
package br.telnerio.commons.domain.pojo.scanntechcanaisvenda;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class ConfiguracaoScanntechCanaisVenda extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String empresa;
	/**
	 * A boxed Long, so it stays null until set, where a primitive would start at 0.
	 */
	private Long pautaPrecoEcommerceMmc;
	/**
	 * Stored and returned as a plain String, like usuario; this class does not transform or check
	 * it.
	 */
	private String senha;
	private String urlBase;
	private String usuario;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public Long getPautaPrecoEcommerceMmc() {
		return pautaPrecoEcommerceMmc;
	}

	public void setPautaPrecoEcommerceMmc(Long pautaPrecoEcommerceMmc) {
		this.pautaPrecoEcommerceMmc = pautaPrecoEcommerceMmc;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getUrlBase() {
		return urlBase;
	}

	public void setUrlBase(String urlBase) {
		this.urlBase = urlBase;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
}
