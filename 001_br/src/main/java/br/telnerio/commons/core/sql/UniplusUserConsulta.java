/*
 * Runs a fixed chain of SQL statements over the JDBC connection given to the constructor, with
 * every statement and error text coming from IiIIiiiiiiIiiI calls. manusear runs a query first and
 * runs a first update only when that query returns no row, then runs two further updates in that
 * order. The static concederSelectNaView does not use that connection and goes through SqlNativo
 * instead.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoRetornoEventoMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UniplusUserConsulta {

	public static final String USUARIO = "";

	private Connection cnn;

	public UniplusUserConsulta(Connection cnn) {
		this.cnn = cnn;
	}

	/**
	 * The conditional step runs before the two unconditional updates, and an exception from any
	 * step skips the steps after it.
	 */
	public void manusear() throws UnicoMensagemUsuarioException {
		criarSeNaoExiste();
		removerPermissoes();
		concederPermissaoSelect();
	}

	public static void concederSelectNaView(String nomeView) {
		SGBDManager sgbdManager = SGBDManager.getInstance();
		if (sgbdManager instanceof PostgreSQLManager
				&& sgbdManager.existeUsuario(USUARIO)) {
			// The statement is built as fragment + nomeView + fragment + USUARIO and runs only on
			// a PostgreSQLManager that reports USUARIO as existing.
			SqlNativo.executaComandoSql(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI("") + nomeView + InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("")
					+ USUARIO);
		}
	}

	private void removerPermissoes() throws UnicoMensagemUsuarioException {
		update(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
	}

	private void concederPermissaoSelect() throws UnicoMensagemUsuarioException {
		update(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""));
	}

	private void criarSeNaoExiste() throws UnicoMensagemUsuarioException {
		if (!existeUsuario()) {
			update(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
		}
		
	}

	private boolean existeUsuario() throws UnicoMensagemUsuarioException {
		try {
			String sql = InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("");
			try (PreparedStatement pst = cnn.prepareStatement(sql); ResultSet rs = pst.executeQuery()) {
				// The result is true when the query yields at least one row, and the row's columns
				// are never read.
				return rs.next();
			}
		} catch (SQLException e) {
			throw new UnicoMensagemUsuarioException(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), e);
		}
	}

	private void update(String sql) throws UnicoMensagemUsuarioException {
		try {
			// Try-with-resources closes the statement even when executeUpdate throws, and the
			// update count is discarded.
			try (PreparedStatement pst = cnn.prepareStatement(sql)) {
				pst.executeUpdate();
			}
		} catch (SQLException e) {
			throw new UnicoMensagemUsuarioException(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), e);
		}
		
	}

}
