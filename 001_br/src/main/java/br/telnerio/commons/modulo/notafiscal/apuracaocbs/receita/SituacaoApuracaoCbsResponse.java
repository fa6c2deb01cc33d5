/*
 * Response of a CBS assessment status check, with the situation, error flag and code, error
 * message and a completion flag.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class SituacaoApuracaoCbsResponse extends UniRestResponse {

	/**
	 * erro and concluida are primitive booleans that start false, so an unfilled response reads as
	 * neither failed nor finished.
	 */
	private boolean erro;
	private String situacao;
	private String codigoErro;
	private String mensagemErro;
	private boolean concluida;

	public boolean isErro() {
		return erro;
	}

	public void setErro(boolean erro) {
		this.erro = erro;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public String getCodigoErro() {
		return codigoErro;
	}

	public void setCodigoErro(String codigoErro) {
		this.codigoErro = codigoErro;
	}

	public String getMensagemErro() {
		return mensagemErro;
	}

	public void setMensagemErro(String mensagemErro) {
		this.mensagemErro = mensagemErro;
	}

	public boolean isConcluida() {
		return concluida;
	}

	public void setConcluida(boolean concluida) {
		this.concluida = concluida;
	}

	/**
	 * Same text as getMensagemErro, offered through the UniRestResponse method.
	 */
	@Override
	public String getMensagemUsuario() {
		return mensagemErro;
	}
}
