/*
 * Lists the possible outcomes of an update over the internet, each with a Portuguese message for
 * the user that getDescricao returns.
 */
package br.telnerio.commons.core.util;

/**
 * Result of an update of the system through the internet.
 */
public enum AtualizacaoInternetStatus {

	/**
	 * Success and already being up to date are separate results; the last two are failures, the
	 * last for when the update server could not be reached.
	 */
	RETORNO_ATUALIZACAO_OK("Atualização realizada com sucesso."),
	RETORNO_NAO_PRECISOU_ATUALIZAR("O sistema já está atualizado."),
	RETORNO_ATUALIZACAO_FALHOU("Não foi possível concluir a atualização."),
	RETORNO_NAO_CONECTOU_SERVIDOR("Não foi possível conectar ao servidor de atualização.");

	private final String descricao;

	AtualizacaoInternetStatus(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
