package unico.importacao;

/**
 * Bancos de dados de origem suportados pela importação de dados, com o driver JDBC, a porta padrão,
 * o modelo da URL de conexão e a biblioteca do driver.
 */
public enum BancoDados {

	POSTGRESQL("PostgreSQL", "org.postgresql.Driver", "5432", "jdbc:postgresql://{host}:{porta}/{base}", "lib/postgresql.jar"),
	FIREBIRD("Firebird", "org.firebirdsql.jdbc.FBDriver", "3050", "jdbc:firebirdsql://{host}:{porta}/{base}", "lib/jaybird.jar"),
	MYSQL("MySQL", "com.mysql.jdbc.Driver", "3306", "jdbc:mysql://{host}:{porta}/{base}", "lib/mysql-connector.jar"),
	SQLSERVER("SQL Server", "net.sourceforge.jtds.jdbc.Driver", "1433", "jdbc:jtds:sqlserver://{host}:{porta}/{base}", "lib/jtds.jar"),
	ORACLE("Oracle", "oracle.jdbc.OracleDriver", "1521", "jdbc:oracle:thin:@{host}:{porta}:{base}", "lib/ojdbc.jar"),
	ODBC("ODBC", "sun.jdbc.odbc.JdbcOdbcDriver", "", "jdbc:odbc:{base}", "");

	private final String descricao;
	private final String driver;
	private final String portaPadrao;
	private final String url;
	private final String jar;

	private BancoDados(String descricao, String driver, String portaPadrao, String url, String jar) {
		this.descricao = descricao;
		this.driver = driver;
		this.portaPadrao = portaPadrao;
		this.url = url;
		this.jar = jar;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getDriver() {
		return driver;
	}

	public String getPortaPadrao() {
		return portaPadrao;
	}

	public String getUrl() {
		return url;
	}

	public String getJar() {
		return jar;
	}
}
