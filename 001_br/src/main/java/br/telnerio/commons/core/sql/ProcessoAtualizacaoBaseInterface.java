package br.telnerio.commons.core.sql;

/**
 * Receives the messages of the steps the database update is doing.
 */
@FunctionalInterface
public interface ProcessoAtualizacaoBaseInterface {

	void enviarMensagem(String mensagem);
}
