/*
 * Opens JDBC connections from a ParametroConexao, building the URL once in the constructor.
 * conectar tries the current credentials. When that fails and the old login is allowed, it
 * connects with the old credentials, creates missing users and reconnects with the current ones.
 * Failures are wrapped in UnicoMensagemUsuarioException, and the first attempt's SQLException is
 * kept for getException.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import evlarix.integracao.ifood.jsonv2.Token;

public class ConectaBanco {

	private ParametroConexao param;
	private String url;
	private Exception exception;
	private static final String MSG_ERRO = "";

	/**
	 * This form leaves param and url null, so conectar and getUrl need the other constructor.
	 */
	public ConectaBanco() {
	}

	public ConectaBanco( ParametroConexao param ) {
		this.param = param;
		this.url = gerarUrl();
	}

	public Connection conectar() throws UnicoMensagemUsuarioException {
		Connection cnn;

		try {
			Class.forName(param.getSgdb().getDriver()).newInstance();

			cnn = DriverManager.getConnection( url, param.getUsuario(), param.getSenha() );

			// Auto-commit is off whenever fetch size is enabled: isFetchSize true gives
			// setAutoCommit(false).
			cnn.setAutoCommit( !param.isFetchSize() );
		} catch (SQLException e) {
			if ( param.isLoginUsuarioAntigo() ) {
				exception = e;

				// Only an SQLException leads to this fallback; driver-loading errors below are
				// wrapped without a retry.
				return conectarCredenciasAntigas();
			}

			throw new UnicoMensagemUsuarioException( Token.IiIIiiiiiiIiiI(""), e );

		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			throw new UnicoMensagemUsuarioException( ValoresCbsIPM.IiIIiiiiiiIiiI(""), MSG_ERRO, e );
		}

		return cnn;
	}

	private Connection conectarCredenciasAntigas() throws UnicoMensagemUsuarioException {
		// The old-credential connection only creates users and is closed by try-with-resources
		// before the new connection is returned.
		try ( Connection connAntiga = DriverManager.getConnection( url, param.getUsuarioAntigo(), param.getSenhaAntiga() ); ) {
			criarNovosUsuarios(connAntiga);

			return conectarCredenciasNovas();
		} catch (SQLException e) {
			throw new UnicoMensagemUsuarioException( Token.IiIIiiiiiiIiiI(""), MSG_ERRO, e );
		}
	}

	private Connection conectarCredenciasNovas() throws UnicoMensagemUsuarioException {
		Connection connNova;
		try {
			connNova = DriverManager.getConnection( url, param.getUsuario(), param.getSenha() );

			connNova.setAutoCommit( !param.isFetchSize() );
		} catch (SQLException e) {
			throw new UnicoMensagemUsuarioException( ValoresCbsIPM.IiIIiiiiiiIiiI(""), MSG_ERRO, e );
		}

		return connNova;
	}

	public void criarNovosUsuarios(Connection connAntiga) throws UnicoMensagemUsuarioException {
		String sqlUsuarioNovo = Token.IiIIiiiiiiIiiI("");

		String sqlUsuarioAntigo = ValoresCbsIPM.IiIIiiiiiiIiiI("");

		try {
			// Auto-commit is turned off so both user creations take effect together at commit.
			connAntiga.setAutoCommit(false);
			criarUsuarioSeNaoExiste(Token.IiIIiiiiiiIiiI(""), sqlUsuarioNovo, connAntiga);

			criarUsuarioSeNaoExiste(ValoresCbsIPM.IiIIiiiiiiIiiI(""), sqlUsuarioAntigo, connAntiga);

			connAntiga.commit();
		} catch (SQLException e) {
			try {
				connAntiga.rollback();
			} catch (SQLException e1) {
				// If rollback itself fails, the original failure is recorded in exception and
				// still rethrown.
				exception = e;
			}
			throw new UnicoMensagemUsuarioException( Token.IiIIiiiiiiIiiI(""), e );
		}

	}

	private void criarUsuarioSeNaoExiste(String nomeUsuario, String sqlCriacao, Connection connAntiga) throws UnicoMensagemUsuarioException {
		// The create statement runs only when existeUsuario finds no row, so repeated calls do not
		// recreate a user.
		if (!existeUsuario(nomeUsuario, connAntiga)) {
			try (PreparedStatement ps = connAntiga.prepareStatement( sqlCriacao ); ) {

				ps.executeUpdate();
			} catch (SQLException e) {
				throw new UnicoMensagemUsuarioException( ValoresCbsIPM.IiIIiiiiiiIiiI(""), e );
			}
		}
	}

	private boolean existeUsuario(String nomeUsuario, Connection connAntiga) throws UnicoMensagemUsuarioException {
		String sql = Token.IiIIiiiiiiIiiI("");

		try (PreparedStatement ps = connAntiga.prepareStatement(sql); ) {
			ps.setString(1, nomeUsuario);

			try (ResultSet rs = ps.executeQuery(); ) {
				// A user counts as existing when the query, bound to the user name, returns at
				// least one row.
				return rs.next();
			}
		} catch (SQLException e) {
			throw new UnicoMensagemUsuarioException( ValoresCbsIPM.IiIIiiiiiiIiiI(""), e );
		}
	}

	private String gerarUrl() {
		String parteAplicacao = param.isSslModeRequire() ? Token.IiIIiiiiiiIiiI("")+ "" : "";

		// Placeholders in the SGDB URL template are replaced with host, port and database in turn.
		// A suffix, the application name and the optional SSL part are then appended.
		return new StringBuilder(param.getSgdb()
				.getUrl().replace( Token.IiIIiiiiiiIiiI(""), param.getHost())
				.replace( ValoresCbsIPM.IiIIiiiiiiIiiI(""), param.getPorta())
				.replace( Token.IiIIiiiiiiIiiI(""), param.getBaseDados())
		).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")+ "").append(param.getNomeAplicacao()).append(parteAplicacao).toString();

	}

	public String getUrl() {
		return url;
	}

	public Exception getException() {
		return exception;
	}

}
