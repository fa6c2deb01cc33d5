/*
 * Checks the database's foreign-key columns by running one native SQL query per relationship and
 * collecting the values each query returns as ColunaTabelaComProblema records. analisaFks walks
 * every table in the DicionarioDados dictionary. For a table that qualifies, it builds the query
 * text from each single-column foreign key. A table that does not qualify can still match one of
 * the fixed names in the else-if chain, which runs prepared queries instead. Every query goes
 * through executaQuery, which appends to the one shared result list; fetch-size mode is opened
 * before the walk and closed after it.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ColunaTabelaComProblema;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import evdemex.helper.SqlNativoPaginado;

public class AnaliseChavesEstrangeirasRN extends AbstractRegraNegocioSimplificada {

    /**
     * Returns one entry per non-empty value found in the result column, across all queries; an
     * empty list means no query returned such a value.
     */
    public List<ColunaTabelaComProblema> analisaFks() {
        // The returned flag is kept so that finalizarFetchSize is called at the end only when this
        // start call returned true.
        final boolean fetchIniciado = ConnectionSql.iniciarFetchSize();
        // The dictionary map is raw, so its values are cast to Tabela in the loop below.
        Map tabelas = DicionarioDados.getInstance().getTabelas();

        // Names of tables whose foreign keys are skipped; they are compared with Tabela.getNome
        // through List.contains, which uses exact, case-sensitive equality.
        List<String> tabelasDesconsiderar = Arrays.asList(FeeDetail.IiIIiiiiiiIiiI(""),
                VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""),
                VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""),
                VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""),
                VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""),
                VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""),
                VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""),
                VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""),
                VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""),
                VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""),
                VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""));

        // Foreign-key names to skip, matched against ChaveEstrangeira.getNome with the same exact
        // equality.
        List<String> relacoesDesconsiderar = Arrays.asList(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),
                FeeDetail.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""),
                FeeDetail.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""),
                FeeDetail.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""),
                FeeDetail.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""),
                FeeDetail.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""),
                FeeDetail.IiIIiiiiiiIiiI(""));

        // Shared accumulator; every executaQuery call below appends to it, so results keep the
        // order in which tables and keys are visited.
        ArrayList<ColunaTabelaComProblema> colunasTabelas = new ArrayList<>();

        // The visit order follows the dictionary map's iteration order, which decides the order of
        // the returned list.
        for (Tabela tab : (Collection<Tabela>) tabelas.values()) {
            // A table is checked key by key only if it is not excluded, is not a view and has a
            // non-empty foreign-key map; a table failing any of these falls through to the
            // fixed-name branches.
            if (!tabelasDesconsiderar.contains(tab.getNome()) && !tab.isVisao()
                    && !Util.mapNullOrEmpty(tab.getChavesEstrangeira())) {

                for (Map.Entry entry : tab.getChavesEstrangeira().entrySet()) {
                    ChaveEstrangeira fk = (ChaveEstrangeira) entry.getValue();

                    // only single-column foreign keys are checked
                    if (fk.getColunas().length == 1 && !relacoesDesconsiderar.contains(fk.getNome())) {
                        // The SQL text is built by alternating fixed fragments with the key's
                        // column, table, referenced column and referenced table; the local column
                        // appears four times and the referenced column twice.
                        StringBuilder builder = new StringBuilder();
                        builder.append(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
                        builder.append(fk.getColunas()[0]);
                        builder.append(FeeDetail.IiIIiiiiiiIiiI(""));
                        builder.append(fk.getNomeTabela());
                        builder.append(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
                        builder.append(fk.getColunas()[0]);
                        builder.append(FeeDetail.IiIIiiiiiiIiiI(""));
                        builder.append(fk.getColunas()[0]);
                        builder.append(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
                        builder.append(FeeDetail.IiIIiiiiiiIiiI(""));
                        builder.append(fk.getColunasReferencia()[0]);
                        builder.append(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
                        builder.append(fk.getTabelaReferencia());
                        builder.append(FeeDetail.IiIIiiiiiiIiiI(""));
                        builder.append(fk.getColunasReferencia()[0]);
                        builder.append(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
                        builder.append(fk.getColunas()[0]);
                        builder.append(FeeDetail.IiIIiiiiiiIiiI(""));

                        // Index 0 is safe because the length check above guarantees exactly one
                        // column. The referenced column name is passed as coluna for the result
                        // records.
                        executaQuery(colunasTabelas, tab, fk.getColunas()[0],
                                fk.getTabelaReferencia(), fk.getColunasReferencia()[0], builder);

                    }
                }
            } else if (tab.getNome().equals(VendasPorFilialVenda.IiIIiiiiiiIiiI(""))) {
                // Fixed check for a specially named table: the checked column, referenced table
                // and query are all fixed strings, and coluna is passed as an empty string.
                executaQuery(colunasTabelas, tab, FeeDetail.IiIIiiiiiiIiiI(""),
                        VendasPorFilialVenda.IiIIiiiiiiIiiI(""), "",
                        new StringBuilder(FeeDetail.IiIIiiiiiiIiiI("")));

                // A second fixed query on the same table, with the roles of the two fixed names
                // swapped compared with the call above.
                executaQuery(colunasTabelas, tab, VendasPorFilialVenda.IiIIiiiiiiIiiI(""),
                        FeeDetail.IiIIiiiiiiIiiI(""), "",
                        new StringBuilder(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
            } else if (tab.getNome().equals(FeeDetail.IiIIiiiiiiIiiI(""))) {
                executaQuery(colunasTabelas, tab, VendasPorFilialVenda.IiIIiiiiiiIiiI(""),
                        FeeDetail.IiIIiiiiiiIiiI(""), "",
                        new StringBuilder(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));

                executaQuery(colunasTabelas, tab, FeeDetail.IiIIiiiiiiIiiI(""),
                        VendasPorFilialVenda.IiIIiiiiiiIiiI(""), "",
                        new StringBuilder(FeeDetail.IiIIiiiiiiIiiI("")));
            } else if (tab.getNome().equals(VendasPorFilialVenda.IiIIiiiiiiIiiI(""))) {
                executaQuery(colunasTabelas, tab, FeeDetail.IiIIiiiiiiIiiI(""),
                        VendasPorFilialVenda.IiIIiiiiiiIiiI(""), "",
                        new StringBuilder(FeeDetail.IiIIiiiiiiIiiI("")));

                executaQuery(colunasTabelas, tab, VendasPorFilialVenda.IiIIiiiiiiIiiI(""),
                        FeeDetail.IiIIiiiiiiIiiI(""), "",
                        new StringBuilder(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));

                executaQuery(colunasTabelas, tab, FeeDetail.IiIIiiiiiiIiiI(""),
                        VendasPorFilialVenda.IiIIiiiiiiIiiI(""), "",
                        new StringBuilder(FeeDetail.IiIIiiiiiiIiiI("")));

                executaQuery(colunasTabelas, tab, VendasPorFilialVenda.IiIIiiiiiiIiiI(""),
                        FeeDetail.IiIIiiiiiiIiiI(""), "",
                        new StringBuilder(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
            } else if (tab.getNome().equals(FeeDetail.IiIIiiiiiiIiiI(""))) {
                executaQuery(colunasTabelas, tab, VendasPorFilialVenda.IiIIiiiiiiIiiI(""),
                        FeeDetail.IiIIiiiiiiIiiI(""), "",
                        new StringBuilder(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));

                executaQuery(colunasTabelas, tab, FeeDetail.IiIIiiiiiiIiiI(""),
                        VendasPorFilialVenda.IiIIiiiiiiIiiI(""), "",
                        new StringBuilder(FeeDetail.IiIIiiiiiiIiiI("")));
            }
        }

        // Finalized only on the path where the flag is true, pairing with the start at the top of
        // the method.
        if (fetchIniciado) {
            ConnectionSql.finalizarFetchSize();
        }

        return colunasTabelas;
    }

    /**
     * Runs one query and adds a record for each row whose result-column value is non-empty. s is
     * the checked column and is also given to the paginated runner; coluna is stored unchanged and
     * may be empty.
     */
    private void executaQuery(ArrayList<ColunaTabelaComProblema> colunasTabelas, Tabela tab,
            String s, String tabelaReferencia, String coluna, StringBuilder queryFk) {
        // The query text is taken from the builder at this point, so changes to the builder after
        // the call have no effect.
        SqlNativoPaginado sql = new SqlNativoPaginado(queryFk.toString(), 1000, s);
        sql.executaQuery();

        while (sql.next()) {
            // String.valueOf turns the column value into text whatever its type, so numeric and
            // string keys are stored the same way in the record.
            String valorsemrelacao = String.valueOf(sql.getObject(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));

            // Rows whose value is empty are skipped and produce no record.
            if (!Util.stringNullOrEmpty(valorsemrelacao)) {
                colunasTabelas.add(new ColunaTabelaComProblema(tab, s, valorsemrelacao, tabelaReferencia, coluna));
            }
        }

        // Closed only after the loop has consumed every row.
        sql.close();
    }
}
