package br.telnerio.commons.bridge;

/**
 * Controle da conexao/transacao do servidor (web) usada por UnicoTransacao quando o sistema roda na web.
 */
public interface IBridgeConnectionScheduler {

	boolean isConnected();

	boolean isAutoCommit();

	void beginTransaction();

	void commit();

	void rollback();
}
