package br.telnerio.commons.core.sql;

import java.sql.Connection;

public class ConexaoThread {
	private Connection cnn;
	private String threadNome;
	private boolean iniciouTransacao;
	private boolean autoCommit;

	public ConexaoThread(Connection cnn, boolean autoCommit, String nomeThread) {
		this(cnn, autoCommit);
		this.threadNome = nomeThread;
	}

	public ConexaoThread(Connection cnn, boolean autoCommit) {
		this.cnn = cnn;
		this.autoCommit = autoCommit;
	}

	/**
	 * @return the cnn
	 */
	public Connection getCnn() {
		return cnn;
	}

	/**
	 * @return the iniciouTransacao
	 */
	public boolean isIniciouTransacao() {
		return iniciouTransacao;
	}

	/**
	 * @param iniciouTransacao the iniciouTransacao to set
	 */
	public void setIniciouTransacao(boolean iniciouTransacao) {
		this.iniciouTransacao = iniciouTransacao;
	}

	/**
	 * @return the autoCommit
	 */
	public boolean isAutoCommit() {
		return autoCommit;
	}

	/**
	 * @param autoCommit the autoCommit to set
	 */
	public void setAutoCommit(boolean autoCommit) {
		this.autoCommit = autoCommit;
	}

	/**
	 * @return the threadNome
	 */
	public String getThreadNome() {
		return threadNome;
	}

	/**
	 * @param threadNome the threadNome to set
	 */
	public void setThreadNome(String threadNome) {
		this.threadNome = threadNome;
	}

}
