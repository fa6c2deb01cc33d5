/*
 * Walks every table in the DicionarioDados and decides, per foreign key, whether an index flag
 * should be set. Each table's native query, built from its name, yields a first value that is
 * compared with the table threshold. Only tables at or above it that have foreign keys go on. For
 * each foreign key, a second query on the referenced table and its first referenced column is
 * compared with the FK threshold. The flag stays set only when no single-column index already
 * covers the key's first column.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.ColunaIndice;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.math.BigDecimal;

public class AnalizadorIndices {

    /**
     * Both thresholds are inclusive, so a value of exactly 1000 reaches them (compareTo >= 0).
     */
    private BigDecimal numeroMaximoRegistrosFK = BigDecimal.valueOf(1000);
    private BigDecimal numeroMaximoRegistrosTB = BigDecimal.valueOf(1000);

    public void analizarIndicesSistema() {
        for (String nomeTabela : DicionarioDados.getInstance().getTabelas().keySet()) {
            boolean criarIndice = false;

            Tabela tabela = DicionarioDados.getInstance().getTabela(nomeTabela);
            // Each table gets its own SqlNativo, closed before the foreign-key loop reuses the
            // variable.
            SqlNativo sql = new SqlNativo(ContatoClienteREST.IiIIiiiiiiIiiI("") + tabela.getNome());
            sql.executaQuery();
            if (sql.next()) {
                BigDecimal qtdRegistros = sql.getBigDecimal(1, 0);
                if (qtdRegistros != null && qtdRegistros.compareTo(numeroMaximoRegistrosTB) >= 0) {
                    criarIndice = true;
                }
            }
            sql.close();

            if (!criarIndice) {
                continue;
            }

            // Tables with a null or empty foreign-key map are skipped even when their value
            // reached the threshold.
            if (tabela.getChavesEstrangeira() == null || tabela.getChavesEstrangeira().isEmpty()) {
                continue;
            }

            for (String nomeFK : tabela.getChavesEstrangeira().keySet()) {
                ChaveEstrangeira chaveEstrangeira = tabela.getChaveEstrangeira(nomeFK);
                sql = new SqlNativo(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")
                        + chaveEstrangeira.getColunasReferencia()[0] + ContatoClienteREST.IiIIiiiiiiIiiI("")
                        + chaveEstrangeira.getTabelaReferencia());
                sql.executaQuery();
                if (sql.next()) {
                    BigDecimal qtdRegistros = sql.getBigDecimal(1, 0);
                    // A returned row restarts the decision from false; it turns true only when the
                    // value reaches the FK threshold and the table reports indices.
                    criarIndice = false;
                    if (qtdRegistros != null && qtdRegistros.compareTo(numeroMaximoRegistrosFK) >= 0
                            && !tabela.isIndicesNull()) {
                        criarIndice = true;
                        // Existe índice de coluna única sobre a coluna da chave estrangeira
                        for (String nomeIndice : tabela.getIndices().keySet()) {
                            ColunaIndice[] colunas = tabela.getIndice(nomeIndice).getColunas();
                            // Only an index with exactly one column matching the FK's first
                            // column, compared case-insensitively, clears the flag; for example, a
                            // two-column index starting with that column does not.
                            if (colunas.length == 1
                                    && colunas[0].getNome().equalsIgnoreCase(chaveEstrangeira.getColunas()[0])) {
                                criarIndice = false;
                                break;
                            }
                        }
                    }
                }
                sql.close();
            }
        }
    }

    public static void main(String[] args) {
        // The connection and context properties are set up before the analysis, which queries
        // through SqlNativo.
        ConnectionSql.getConnectionSql();
        Contexto.getInstance().setProperties(new UnicoProperties());
        AnalizadorIndices analizador = new AnalizadorIndices();
        analizador.analizarIndicesSistema();

    }
}
