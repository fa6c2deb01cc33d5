/*
 * Static helpers that open, close and update the terminal's local PostgreSQL database.
 * conectarBaseLocal reads host, database and port from Configuracao. It registers those parameters
 * and the resulting Connection in ConnectionSql and installs a PostgreSQLManager. desconectar
 * closes and clears that shared connection. atualizarBaseDados runs the schema update, but in
 * network mode it first reads the control table. getControle reads through
 * SGBDManager.getInstance(), which conectarBaseLocal sets, so connecting comes before the check.
 */
package Sistema.Sql;

import Sistema.Control.PdvControl;
import Sistema.Model.Configuracao;
import Sistema.RN.Operacao.VerificaOperacaoInterrompida;
import Sistema.Util.AutorizaEcf;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConectaBanco;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ParametroConexao;
import br.telnerio.commons.core.sql.PostgreSQLManager;
import br.telnerio.commons.core.sql.SGBD;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SenhaBanco;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ConexaoEvdeMex {

    // construtor
    private ConexaoEvdeMex() {
    }

    /**
     * Builds a ConectaBanco, logs its URL and user, then connects. An exception reported by
     * ConectaBanco is only logged, not rethrown, and the connection is returned anyway. Callers
     * therefore cannot rely on an exception to detect a failed connection.
     */
    public static Connection conectar(ParametroConexao parametroConexao) throws UnicoMensagemUsuarioException {
        PdvControl pdvControl = PdvControl.getPdvControl();
        ConectaBanco conectaBanco = new ConectaBanco(parametroConexao);
        pdvControl.getLog().escreve(AutorizaEcf.IIiiIiiIIiIi(""), VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), conectaBanco.getUrl());
        pdvControl.getLog().escreve(AutorizaEcf.IIiiIiiIIiIi(""), VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), parametroConexao.getUsuario());
        Connection connection = conectaBanco.conectar();
        if (conectaBanco.getException() != null) {
            pdvControl.getLog().escreveErro(AutorizaEcf.IIiiIiiIIiIi(""), conectaBanco.getException());
        }
        return connection;
    }

    /**
     * Does nothing when no shared connection exists. Otherwise it closes the connection and clears
     * the holder, so a later conectarBaseLocal starts fresh. If close throws, the SQLException is
     * wrapped and setConnection(null) is not reached.
     */
    public static void desconectar() throws UnicoMensagemUsuarioException {
        try {
            if (ConnectionSql.getConnection() == null) {
                return;
            } else {
                ConnectionSql.getConnection().close();
                ConnectionSql.setConnection(null);
            }
        } catch (SQLException e) {
            throw new UnicoMensagemUsuarioException(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""), e);
        }
    }

    public static void conectarBaseLocal() throws UnicoMensagemUsuarioException {
        // DriverManager's login timeout is JVM-wide, so these 30 seconds apply to every later
        // connection attempt, not only this one.
        DriverManager.setLoginTimeout(30);
        ParametroConexao parametroConexao = getParametroConexao();
        // The parameters are registered before the connection is opened, and the PostgreSQL
        // manager is installed last.
        ConnectionSql.setConfiguraConexao(parametroConexao);
        ConnectionSql.setConnection(ConexaoEvdeMex.conectar(parametroConexao));
        SGBDManager.setInstance(new PostgreSQLManager());
    }

    /**
     * Only assembles parameters and opens nothing. Host, database and port come from Configuracao,
     * PostgreSQL is the SGBD, and the password comes from SenhaBanco. A previous user and password
     * pair is also set, and active-connection testing is turned off.
     */
    public static ParametroConexao getParametroConexao() {
        String host = Configuracao.getInstance().getString(AutorizaEcf.IIiiIiiIIiIi(""),
                VerificaOperacaoInterrompida.IIiiIiiIIiIi(""));
        String databaseName = Configuracao.getInstance().getString(AutorizaEcf.IIiiIiiIIiIi(""),
                VerificaOperacaoInterrompida.IIiiIiiIIiIi(""));
        String port = Configuracao.getInstance().getString(AutorizaEcf.IIiiIiiIIiIi(""),
                VerificaOperacaoInterrompida.IIiiIiiIIiIi(""));
        ParametroConexao parametroConexao = new ParametroConexao();
        parametroConexao.setBaseDados(databaseName);
        parametroConexao.setHost(host);
        parametroConexao.setPorta(port);
        parametroConexao.setSgdb(SGBD.POSTGRES);
        parametroConexao.setUsuario(AutorizaEcf.IIiiIiiIIiIi(""));
        parametroConexao.setSenha(new SenhaBanco().getPwd());
        parametroConexao.setUsuarioAntigo(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""));
        parametroConexao.setSenhaAntiga(AutorizaEcf.IIiiIiiIIiIi(""));
        parametroConexao.setTestarConexaoAtiva(false);
        parametroConexao.setNomeAplicacao(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""));
        return parametroConexao;
    }

    /**
     * Delegates straight to conectar, with the same logging and the same handling of a failed
     * connection.
     */
    public static Connection getConexaoBaseLocal(ParametroConexao parametroConexao) throws UnicoMensagemUsuarioException {
        return ConexaoEvdeMex.conectar(parametroConexao);
    }

    /**
     * The update can be refused before it runs. In network mode a control row with a foreign-key
     * count above 0 throws UnicoMensagemUsuarioException before AtualizacaoBase is touched. A
     * missing row or a count of 0 lets the update go ahead. Outside network mode the check is
     * skipped.
     */
    public static void atualizarBaseDados() throws UnicoMensagemUsuarioException {
        PdvControl pdvControl = PdvControl.getPdvControl();
        pdvControl.getLog().escreve(AutorizaEcf.IIiiIiiIIiIi(""),
                VerificaOperacaoInterrompida.IIiiIiiIIiIi(""));
        if (pdvControl.isModoOperacaoRede()) {
            Controle controle = getControle();
            if (controle != null
                    && controle.getChavesEstrangeiras() > 0) {
                throw new UnicoMensagemUsuarioException(AutorizaEcf.IIiiIiiIIiIi(""),
                        VerificaOperacaoInterrompida.IIiiIiiIIiIi(""));
            }
        }
        pdvControl.getLog().escreve(AutorizaEcf.IIiiIiiIIiIi(""),
                VerificaOperacaoInterrompida.IIiiIiiIIiIi(""));
        AtualizacaoBase atualizacaoBase = AtualizacaoBase.getInstance();
        // The same false value is passed for both arguments of atualizar.
        boolean resetaChavesEstrangeiras = false;
        atualizacaoBase.atualizar(resetaChavesEstrangeiras, resetaChavesEstrangeiras);
    }

    /**
     * The SQL is built from a base part, an extra part added only when the table has a given
     * column, and a tail. The method returns null when the query yields no row. chavesEstrangeiras
     * is read only when its column exists; otherwise it is left as Controle sets it.
     */
    private static Controle getControle() {
        Controle controle = null;
        Tabela tabela = SGBDManager.getInstance().getTabelaBanco(AutorizaEcf.IIiiIiiIIiIi(""));
        String sql = VerificaOperacaoInterrompida.IIiiIiiIIiIi("");
        if (tabela.contemColuna(AutorizaEcf.IIiiIiiIIiIi(""))) {
            sql += VerificaOperacaoInterrompida.IIiiIiiIIiIi("");
        }
        SqlNativo sqlNativo = new SqlNativo(sql
                + AutorizaEcf.IIiiIiiIIiIi(""), 1);
        sqlNativo.executaQuery();
        if (sqlNativo.next()) {
            controle = new Controle();
            controle.setId(sqlNativo.getLong(VerificaOperacaoInterrompida.IIiiIiiIIiIi("")));
            controle.setVersaoDB(sqlNativo.getInt(AutorizaEcf.IIiiIiiIIiIi("")));
            if (tabela.contemColuna(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""))) {
                controle.setChavesEstrangeiras(sqlNativo.getInt(AutorizaEcf.IIiiIiiIIiIi("")));
            }
        }
        sqlNativo.close();
        return controle;
    }

    // Decodifica o texto usando como chave o nome da classe e do método chamador
    public static String IIiiIiiIIiIi(Object paramObject) {
        // The key here is the class name followed by the method name, because of insert at 0,
        // which is the reverse of SatUtilFactory's version. The masks are 45 and 25, so the two
        // methods give different results for the same input and caller.
        StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(stackTraceElement.getMethodName()).insert(0, stackTraceElement.getClassName()).toString();
        int fimChave = chave.length() - 1;
        String str = (String) paramObject;
        int tamanho = str.length();
        char[] arrayOfChar = new char[tamanho];
        int mascaraSegunda = 25;
        int mascaraPrimeira = 45;
        int posicaoChave = fimChave;
        int indice = tamanho - 1;
        // Same backward walk as SatUtilFactory: the character at each odd offset from the end uses
        // mask 45 and the next one uses mask 25. Both share one key character, and the key moves
        // back a step per pair and wraps to its end.
        while (indice >= 0) {
            int atual = indice--;
            arrayOfChar[atual] = (char) (mascaraPrimeira ^ (str.charAt(atual) ^ chave.charAt(posicaoChave)));
            if (indice < 0) {
                break;
            }
            int proximo = indice--;
            arrayOfChar[proximo] = (char) (mascaraSegunda ^ (str.charAt(proximo) ^ chave.charAt(posicaoChave)));
            if (--posicaoChave < 0) {
                posicaoChave = fimChave;
            }
        }
        return new String(arrayOfChar);
    }

}
