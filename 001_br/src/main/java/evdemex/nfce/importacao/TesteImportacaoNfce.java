/*
 * Compares two stored operations field by field, and then their items, by loading each record with
 * a select-by-id query and walking the two result sets column by column. testar drives the work:
 * it opens one query per side through the nested DAOs and hands both result sets to
 * compareResultSets with a list of column names to skip. It then closes the queries and repeats
 * the process for each pair of items, taken by list position. compareResultSets tallies equal and
 * differing columns and passes each difference and the totals to log. main only sets up the
 * database connection and the session, then exits.
 */
package evdemex.nfce.importacao;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

public class TesteImportacaoNfce extends AbstractDAO<Operacao> {

    /**
     * Método que confronta a especificação operacaoA com operacaoB, comparando todos os campos das operações e seus
     * respectivos itens e registrando as diferenças encontradas
     *
     * @param operacaoA Especificação
     * @param operacaoB Objeto a ser comparado
     */
    public static void testar(Operacao operacaoA, Operacao operacaoB) throws Exception {
        TesteOperacaoDAO operacaoDAO = new TesteOperacaoDAO();
        TesteItemDAO itemDAO = new TesteItemDAO();
        // Each side gets its own SqlNativo with its query already executed, and both stay open
        // until compareResultSets has read them.
        SqlNativo sqlNativoOperacaoA = operacaoDAO.criarSqlNativoPorId(operacaoA.getId());
        SqlNativo sqlNativoOperacaoB = operacaoDAO.criarSqlNativoPorId(operacaoB.getId());
        ResultSet rsOperacao = sqlNativoOperacaoA.getResultSet();
        ResultSet rsOperacaoB = sqlNativoOperacaoB.getResultSet();
        // The title joins the two operation ids with fixed text between them, so each block passed
        // to log names the pair being compared.
        String titulo = Totals.IiIIiiiiiiIiiI("")
                + operacaoA.getId()
                + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                operacaoB.getId();
        // Columns whose names are in this list are counted as equal without their values being
        // read.
        compareResultSets(rsOperacao, rsOperacaoB, titulo, Arrays.asList("",
                Totals.IiIIiiiiiiIiiI(""),
                "",
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI(""),
                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                Totals.IiIIiiiiiiIiiI("")));
        // Closed only after the comparison, since compareResultSets reads from their result sets.
        sqlNativoOperacaoB.close();
        sqlNativoOperacaoA.close();
        // Items are paired by their position in the two lists, so the comparison relies on both
        // lookups returning items in matching order.
        List<Item> itensOperacaoA = ItemRN.getInstance().buscarListaPorIdOperacao(operacaoA.getId());
        List<Item> itensOperacaoB = ItemRN.getInstance().buscarListaPorIdOperacao(operacaoB.getId());
        // When the counts differ, for example 3 items against 4, one message is logged and no item
        // is compared at all.
        if (itensOperacaoA.size() != itensOperacaoB.size()) {
            log(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        } else {
            for (int i = 0; i < itensOperacaoA.size(); i++) {
                Item itemA = itensOperacaoA.get(i);
                Item itemB = itensOperacaoB.get(i);
                // The operation variables are reused for the item queries. Each pair is closed at
                // the end of its iteration, before the next pair is opened.
                sqlNativoOperacaoA = itemDAO.criarSqlNativoPorId(itemA.getId());
                sqlNativoOperacaoB = itemDAO.criarSqlNativoPorId(itemB.getId());
                rsOperacao = sqlNativoOperacaoA.getResultSet();
                rsOperacaoB = sqlNativoOperacaoB.getResultSet();
                titulo = "" + itemA.getId() + Totals.IiIIiiiiiiIiiI("") +
                        itemB.getId();
                compareResultSets(rsOperacao, rsOperacaoB, titulo, Arrays.asList("",
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        Totals.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
                sqlNativoOperacaoA.close();
                sqlNativoOperacaoB.close();
            }
        }
    }

    /**
     * Compara coluna a coluna os registros de rs1 e rs2, ignorando as colunas informadas, e registra as diferenças
     */
    public static void compareResultSets(ResultSet rs1, ResultSet rs2, String titulo, List<String> ignorados) throws SQLException {
        log("");
        log("");
        log(Totals.IiIIiiiiiiIiiI(""));
        log(titulo);
        log(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        // The column count and names come from rs1 only. rs2 is read by the same column index, and
        // the positions line up because testar builds both sides with the same DAO method.
        ResultSetMetaData metaData = rs1.getMetaData();
        final int columnCount = metaData.getColumnCount();
        int difs = 0, sames = 0;
        // Rows are paired by position: each row read from rs1 advances rs2 by one row.
        while (rs1.next()) {
            rs2.next();
            for (int i = 1; i <= columnCount; i++) {
                String coluna = metaData.getColumnName(i);
                // Skipped columns still count in sames, so a fully matching row can reach
                // columnCount.
                if (ignorados.contains(coluna)) {
                    sames++;
                    continue;
                }
                Object object1 = rs1.getObject(i);
                Object object2 = rs2.getObject(i);
                // Two nulls count as equal.
                if (object1 == null && object2 == null) {
                    sames++;
                    continue;
                }
                // A null on the first side only is a difference. A null on the second side only
                // reaches equals below, which returns false for a null argument, so that is a
                // difference too.
                if (object1 == null) {
                    log(new StringBuilder().append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(coluna).append(Totals.IiIIiiiiiiIiiI("")).append(object2).toString());
                    difs++;
                    continue;
                }
                // Equality is decided by the value's own equals, so values must match in type as
                // well as content. For example, two BigDecimal values of the same amount but
                // different scale, such as 1.0 and 1.00, count as different.
                if (object1.equals(object2)) {
                    sames++;
                } else {
                    difs++;
                    log(new StringBuilder().append(Totals.IiIIiiiiiiIiiI("")).append(coluna).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(object1).append(Totals.IiIIiiiiiiIiiI("")).append(object2).toString());
                }
            }
        }
        log(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        log(new StringBuilder().append(Totals.IiIIiiiiiiIiiI("")).append(difs).toString());
        log(new StringBuilder().append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).append(sames).toString());
        log(new StringBuilder().append(Totals.IiIIiiiiiiIiiI("")).append(columnCount).toString());
        log(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        // Worked example for one row of 40 columns, 5 of them skipped and the other 35 equal:
        // sames is 5 + 35 = 40 and difs is 0, so the first branch is taken. A single differing
        // column gives sames 39 and difs 1, which takes the second branch.
        if (difs == 0 && sames == columnCount) {
            log(new StringBuilder().append(Totals.IiIIiiiiiiIiiI("")).append(titulo).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).toString());
        } else {
            log(new StringBuilder().append(Totals.IiIIiiiiiiIiiI("")).append(titulo).append(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).toString());
        }
    }

    private static void log(String mensagem) {
    }

    /**
     * Prepares the environment: enables pooled connections and sets the connection parameters. It
     * then opens one connection and closes it at once, to confirm the database can be reached
     * before the session is loaded.
     */
    public static void main(String[] args) throws Exception {
        UnicoSistema.setPlus(true);
        ConnectionSql.setUtilizaPoolConexao(true);
        ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusTask(Totals.IiIIiiiiiiIiiI("")));
        try {
            Connection con = ConnectionSql.getConnexaoDoC3po();
            if (con != null) {
                con.close();
            }
        } catch (SQLException e) {
            // A failed connection is rethrown as UnicoMensagemUsuarioException with the
            // SQLException as its cause, which stops main before the session is loaded.
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""), e);
        }
        // The session is stored in the shared Contexto singleton, where code that runs later in
        // this process can find it.
        Sessao sessao = SessaoUtil.getSessao();
        Contexto.getInstance().setSessao(sessao);
        // Connections are closed before System.exit, which ends the process regardless of any
        // threads still running.
        ConnectionSql.closeConnection();
        System.exit(0);
    }

    /**
     * Exposes the select-by-id query inherited from AbstractDAO for operations as an executed
     * SqlNativo, so the test can read the raw row rather than a mapped Operacao.
     */
    public static class TesteOperacaoDAO extends AbstractDAO<Operacao> {

        public SqlNativo criarSqlNativoPorId(Long idOperacao) {
            SqlNativo sqlNativo = new SqlNativo(getSelectById());
            // The id is bound to the query's first parameter and the query runs at once. The
            // caller owns the returned SqlNativo and must close it.
            sqlNativo.setLong(1, idOperacao);
            sqlNativo.executaQuery();
            return sqlNativo;
        }
    }

    /**
     * Works like TesteOperacaoDAO, but runs the select-by-id for Item records and is used once per
     * item pair.
     */
    public static class TesteItemDAO extends AbstractDAO<Item> {

        public SqlNativo criarSqlNativoPorId(Long idItem) {
            SqlNativo sqlNativo = new SqlNativo(getSelectById());
            sqlNativo.setLong(1, idItem);
            sqlNativo.executaQuery();
            return sqlNativo;
        }
    }
}
