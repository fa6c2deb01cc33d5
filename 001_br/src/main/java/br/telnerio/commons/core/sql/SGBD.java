package br.telnerio.commons.core.sql;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Database systems the system connects to, with the JDBC driver, the URL template (host, port
 * and database between braces) and the default port of each. The id is the constant's name, as
 * written in the connection properties.
 */
public enum SGBD implements AbstractEnum<String> {

	POSTGRES("org.postgresql.Driver", "jdbc:postgresql://{host}:{porta}/{base}", 5432),
	SQLSERVER("com.microsoft.sqlserver.jdbc.SQLServerDriver", "jdbc:sqlserver://{host}:{porta};databaseName={base}", 1433),
	ORACLE("oracle.jdbc.OracleDriver", "jdbc:oracle:thin:@{host}:{porta}:{base}", 1521),
	H2("org.h2.Driver", "jdbc:h2:tcp://{host}:{porta}/{base}", 9092);

	private final String driver;
	private final String url;
	private final int portaPadrao;

	private SGBD(String driver, String url, int portaPadrao) {
		this.driver = driver;
		this.url = url;
		this.portaPadrao = portaPadrao;
	}

	public String getDriver() {
		return driver;
	}

	public String getUrl() {
		return url;
	}

	public int getPortaPadrao() {
		return portaPadrao;
	}

	@Override
	public String getId() {
		return name();
	}

	@Override
	public String getDescricao() {
		return name();
	}
}
