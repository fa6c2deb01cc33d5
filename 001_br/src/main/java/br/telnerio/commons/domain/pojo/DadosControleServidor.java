/*
 * Holds server-side control data: the current system build string, the kind of handling to use for
 * update errors, and a flag that decides whether a connection-failure message is shown. It is a
 * plain mutable bean with no defaults.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoTratamentoErroAtualizacao;

public class DadosControleServidor {
	/* Versão do build atual */
	private String buildSistema;
	/**
	 * Null until set, so a caller reading it must deal with a missing value.
	 */
	private TipoTratamentoErroAtualizacao tipoTratamentoErroAtualizacao;
	/**
	 * A primitive boolean, so it reads false unless it is set explicitly.
	 */
	private boolean exibirMsgFalhaConexaoYoda;

	public String getBuildSistema() {
		return buildSistema;
	}

	public void setBuildSistema(String buildSistema) {
		this.buildSistema = buildSistema;
	}

	public TipoTratamentoErroAtualizacao getTipoTratamentoErroAtualizacao() {
		return tipoTratamentoErroAtualizacao;
	}

	public void setTipoTratamentoErroAtualizacao(TipoTratamentoErroAtualizacao tipoTratamentoErroAtualizacao) {
		this.tipoTratamentoErroAtualizacao = tipoTratamentoErroAtualizacao;
	}

	public boolean isExibirMsgFalhaConexaoYoda() {
		return exibirMsgFalhaConexaoYoda;
	}

	public void setExibirMsgFalhaConexaoYoda(boolean exibirMsgFalhaConexaoYoda) {
		this.exibirMsgFalhaConexaoYoda = exibirMsgFalhaConexaoYoda;
	}
}
