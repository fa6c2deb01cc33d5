/*
 * Holds the settings of one database connection: the database kind, host, port, database name, two
 * credential pairs, the application name, SSL and test flags, and pool sizes. The fields are read
 * and written only through getters and setters that check nothing, so unset fields stay null,
 * false or 0.
 */
package br.telnerio.commons.core.sql;

/**
 * Parameters of a database connection: where, who, and how the pool behaves.
 */
public class ParametroConexao {

	/**
	 * Spelled sgdb in the field and in its accessors, although its type is SGBD.
	 */
	private SGBD sgdb;
	private String host;
	/**
	 * The port is text, so nothing here checks that it is numeric.
	 */
	private String porta;
	private String baseDados;
	private String usuario;
	private String senha;
	/**
	 * A second credential pair kept beside usuario and senha. loginUsuarioAntigo is stored with
	 * them, and nothing in this class chooses between the two pairs.
	 */
	private String usuarioAntigo;
	private String senhaAntiga;
	private boolean loginUsuarioAntigo;
	private String nomeAplicacao;
	private boolean sslModeRequire;
	private boolean testarConexaoAtiva;
	/**
	 * Holds only true or false despite its name; it is not a number.
	 */
	private boolean fetchSize;
	/**
	 * The pool numbers default to 0 when never set, and nothing here keeps minPoolSize at or below
	 * maxPoolSize.
	 */
	private int minPoolSize;
	private int maxPoolSize;
	private int acquireIncrement;
	private int maxIdleTime;

	public SGBD getSgdb() {
		return sgdb;
	}

	public void setSgdb(SGBD sgdb) {
		this.sgdb = sgdb;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPorta() {
		return porta;
	}

	public void setPorta(String porta) {
		this.porta = porta;
	}

	public String getBaseDados() {
		return baseDados;
	}

	public void setBaseDados(String baseDados) {
		this.baseDados = baseDados;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getUsuarioAntigo() {
		return usuarioAntigo;
	}

	public void setUsuarioAntigo(String usuarioAntigo) {
		this.usuarioAntigo = usuarioAntigo;
	}

	public String getSenhaAntiga() {
		return senhaAntiga;
	}

	public void setSenhaAntiga(String senhaAntiga) {
		this.senhaAntiga = senhaAntiga;
	}

	public boolean isLoginUsuarioAntigo() {
		return loginUsuarioAntigo;
	}

	public void setLoginUsuarioAntigo(boolean loginUsuarioAntigo) {
		this.loginUsuarioAntigo = loginUsuarioAntigo;
	}

	public String getNomeAplicacao() {
		return nomeAplicacao;
	}

	public void setNomeAplicacao(String nomeAplicacao) {
		this.nomeAplicacao = nomeAplicacao;
	}

	public boolean isSslModeRequire() {
		return sslModeRequire;
	}

	public void setSslModeRequire(boolean sslModeRequire) {
		this.sslModeRequire = sslModeRequire;
	}

	public boolean isTestarConexaoAtiva() {
		return testarConexaoAtiva;
	}

	public void setTestarConexaoAtiva(boolean testarConexaoAtiva) {
		this.testarConexaoAtiva = testarConexaoAtiva;
	}

	public boolean isFetchSize() {
		return fetchSize;
	}

	public void setFetchSize(boolean fetchSize) {
		this.fetchSize = fetchSize;
	}

	public int getMinPoolSize() {
		return minPoolSize;
	}

	public void setMinPoolSize(int minPoolSize) {
		this.minPoolSize = minPoolSize;
	}

	public int getMaxPoolSize() {
		return maxPoolSize;
	}

	public void setMaxPoolSize(int maxPoolSize) {
		this.maxPoolSize = maxPoolSize;
	}

	public int getAcquireIncrement() {
		return acquireIncrement;
	}

	public void setAcquireIncrement(int acquireIncrement) {
		this.acquireIncrement = acquireIncrement;
	}

	public int getMaxIdleTime() {
		return maxIdleTime;
	}

	public void setMaxIdleTime(int maxIdleTime) {
		this.maxIdleTime = maxIdleTime;
	}
}
