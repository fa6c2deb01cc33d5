/*
 * Opens two JDBC connections to the same named database with fixed user credentials and keeps them
 * in static fields. On its first call, each getter builds a URL from a host and a port, loads the
 * driver class, logs the URL and connects; later calls return the cached connection untouched. The
 * two getters differ only in where the host comes from. Driver-loading and SQL failures are both
 * rethrown wrapped in UnicoException.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.SGBD;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class RelatorioTelnerioConnection {

    private static final String BASE = "gniows";
    private static final String USUARIO = "gnio";
    private static final String SENHA = "";
    /**
     * Set only by getConnection after a successful open and returned unchanged on every later
     * call.
     */
    private static Connection connection;
    /**
     * The getConnectionWS counterpart of the connection field, cached the same way.
     */
    private static Connection connectionWS;

    @SuppressFBWarnings(
            value = "DMI_CONSTANT_DB_PASSWORD",
            justification = "Mantido por compatibilidade")
    public static Connection getConnection() {
        try {
            if (connection == null) {
                // The host comes from the base.ip context property, while the port is resolved
                // from base.porta just below.
                String ip = Contexto.getInstance().getProperties().getProperty("base.ip");
                String porta = Contexto.getInstance().getProperties().getProperty("base.porta");

                // A null or blank base.porta falls back to the default PostgreSQL port from SGBD.
                if (Util.stringNullOrEmpty(porta)) {
                    porta = String.valueOf(SGBD.POSTGRES.getPortaPadrao());
                }

                String url = ImportacaoBase.IiIIiiiiiiIiiI("") + ip + ConversorProdutoREST.IiIIiiiiiiIiiI("") + porta
                        + "" + BASE;

                // Loading the driver class by name lets DriverManager find the driver before the
                // connect call.
                Class.forName(ImportacaoBase.IiIIiiiiiiIiiI(""));

                LogSistema.escreve(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("") + url);

                connection = DriverManager.getConnection(url, USUARIO, SENHA);
            }

            return connection;
        } catch (ClassNotFoundException | SQLException e) {
            throw new UnicoException(ConversorProdutoREST.IiIIiiiiiiIiiI(""), e);
        }
    }

    @SuppressFBWarnings(
            value = "DMI_CONSTANT_DB_PASSWORD",
            justification = "Mantido por compatibilidade")
    public static Connection getConnectionWS() {
        try {
            if (connectionWS == null) {
                connectionWS = null;

                // Unlike getConnection, the host is not read from base.ip but produced by a helper
                // call. Port fallback and database name are handled the same way.
                String ip = ImportacaoBase.IiIIiiiiiiIiiI("");
                String porta = Contexto.getInstance().getProperties().getProperty("base.porta");

                if (Util.stringNullOrEmpty(porta)) {
                    porta = String.valueOf(SGBD.POSTGRES.getPortaPadrao());
                }

                String url = ConversorProdutoREST.IiIIiiiiiiIiiI("") + ip + ImportacaoBase.IiIIiiiiiiIiiI("") + porta
                        + "" + BASE;

                Class.forName(ConversorProdutoREST.IiIIiiiiiiIiiI(""));

                LogSistema.escreve(ImportacaoBase.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI("") + url);

                connectionWS = DriverManager.getConnection(url, USUARIO, SENHA);
            }

            return connectionWS;
        } catch (ClassNotFoundException | SQLException e) {
            throw new UnicoException(ImportacaoBase.IiIIiiiiiiIiiI(""), e);
        }
    }
}
