/*
 * Command-line program that reads key/value settings from a text file and opens a JDBC connection
 * with retries. It registers the connection and a PostgreSQL manager in shared static state, then
 * runs SQL before and after the manager's schema update and fails if any foreign key reported an
 * error. A static block loads a class by name before main runs. Apart from a settings-file read
 * error, which just returns, main ends through System.exit: 1 on no connection, any update failure
 * or a close failure, and 0 on success.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ParametroConexao;
import br.telnerio.commons.core.sql.PostgreSQLManager;
import br.telnerio.commons.core.sql.SGBD;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class AtualizarBaseGeradorInstalador {

    static {
        // Runs once when the class initialises; a missing class aborts initialisation with a
        // UnicoException wrapping the ClassNotFoundException.
        try {
            Class.forName(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
        } catch (ClassNotFoundException e) {
            throw new UnicoException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), e);
        }
    }

    public static void main(String[] args) {
        System.setProperty("", RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        Map<String, String> configuracao = new HashMap<>();
        try (BufferedReader br = new BufferedReader(new FileReader(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")))) {
            System.out.println(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            while (br.ready()) {
                String linha = br.readLine();
                if (null != linha) {
                    // Each line becomes key aux[0] and value aux[1]; pieces after the second are
                    // ignored, and a repeated key keeps its last value because HashMap.put
                    // replaces.
                    String[] aux = linha.split(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
                    configuracao.put(aux[0], aux[1]);
                }
            }
            System.out.println(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        } catch (IOException e) {
            // A read failure only prints the stack trace and leaves main, so no connection is
            // attempted.
            e.printStackTrace();
            return;
        }
        Connection con = null;
        String jdbcUrl = configuracao.get(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
        String username = configuracao.get(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        String password = configuracao.get(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
        // Up to 10 attempts with a 2000 ms Util.espera after each failure, so ten failures wait
        // about 20 seconds in total; the password is printed only as asterisks.
        for (int i = 0; i < 10; i++) {
            try {
                System.out.println(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + jdbcUrl + ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("") + username +
                        RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + "******");
                con = DriverManager.getConnection(jdbcUrl, username, password);
                // With autocommit on, each statement sent later commits by itself.
                con.setAutoCommit(true);
                System.out.println(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("") + jdbcUrl + RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + username +
                        ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("") + "******");
                break;
            } catch (SQLException e) {
                System.out.println(e);
                Util.espera(2000);
            }
        }
        // Still null only when all ten attempts threw SQLException.
        if (con == null) {
            System.out.println(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            System.exit(1);
        }

        try {
            // The ConnectionSql object is not kept; the SqlNativo and SGBDManager calls below take
            // no connection argument, so this step and setConfiguraConexao come first.
            new ConnectionSql(con);
            ParametroConexao pc = new ParametroConexao();
            pc.setSgdb(SGBD.POSTGRES);
            // The database name comes from the open connection's catalog, not from the settings
            // file.
            pc.setBaseDados(con.getCatalog());
            ConnectionSql.setConfiguraConexao(pc);

            System.out.println(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
            // Installed before the getInstance calls below, which all read this same instance.
            SGBDManager.setInstance(new PostgreSQLManager());

            System.out.println(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            SqlNativo.executaComandoSql(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));

            System.out.println(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            SGBDManager.getInstance().atualizarBase();
            SqlNativo.executaComandoSql(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));

            // Any foreign key recorded with an error fails the run: each is printed with table,
            // key name and referenced table plus its message, then the SQLException is caught
            // below and ends in exit code 1.
            if (!Util.mapNullOrEmpty(SGBDManager.getInstance().getChavesEstrangeirasComErro())) {
                System.out.println(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                for (Map.Entry<ChaveEstrangeira, String> entry : SGBDManager.getInstance().getChavesEstrangeirasComErro().entrySet()) {
                    ChaveEstrangeira chaveEstrangeira = entry.getKey();
                    String erro = entry.getValue();
                    System.out.println(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNomeTabela() +
                            RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNome() +
                            ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("") + chaveEstrangeira.getTabelaReferencia());
                    System.out.println(erro);
                }
                throw new SQLException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }
            System.out.println(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
        } catch (Throwable e) {
            // System.exit does not return, so after this the finally block does not run.
            System.err.println(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("") + e.getMessage());
            System.exit(1);
        } finally {
            try {
                con.close();
            } catch (Exception e) {
                System.err.println(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
                System.exit(1);
            }
        }
        System.out.println(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        // Reached only after the update succeeded and the connection closed without error.
        System.exit(0);
    }
}
