/*
 * Holds the settings for one quote-purchasing integration: a start date, the login, nome and senha
 * strings, and the integration type. Each value sits behind a plain getter and setter.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.modulo.integracao.cotacaocompras.TipoIntegracaoCotacaoCompras;

import java.time.LocalDate;

public class ParametroIntegracaoCotacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * LocalDate carries no time or zone, so the start is a whole day. It is null until set.
	 */
	private LocalDate dataInicioIntegracao;
	private String login;
	private String nome;
	private String senha;
	/**
	 * Enum from the integration module. It is null until set, so readers must handle a record with
	 * no type.
	 */
	private TipoIntegracaoCotacaoCompras tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataInicioIntegracao() {
		return dataInicioIntegracao;
	}

	public void setDataInicioIntegracao(LocalDate dataInicioIntegracao) {
		this.dataInicioIntegracao = dataInicioIntegracao;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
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

	public TipoIntegracaoCotacaoCompras getTipo() {
		return tipo;
	}

	public void setTipo(TipoIntegracaoCotacaoCompras tipo) {
		this.tipo = tipo;
	}
}
