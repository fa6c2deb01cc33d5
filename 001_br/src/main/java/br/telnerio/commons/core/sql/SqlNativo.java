/*
 * Static helpers on top of Sql that run one-off native SQL: a single statement, a single scalar
 * value, a row count, a column copy done only when the column exists, and a script resource split
 * into separate commands. Each helper opens its own Sql in try-with-resources, so the statement is
 * closed even when execution throws. @SneakyThrows lets checked exceptions escape without being
 * declared. executaScript sends every command through executaComandoSql(String), so each script
 * statement is run on its own with the default exception flag.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import evlarix.integracao.anotaai.json.Item;

public class SqlNativo extends Sql {
    public SqlNativo(String sqlNativo) {
        super(sqlNativo, 0);
    }

    public SqlNativo(String sqlNativo, int paramAtualiza) {
        super(sqlNativo, paramAtualiza);
    }

    public static void executaComandoSql(String sql) {
        // Passes true for ignoraExcecao on to executaUpdate; this is the path script commands
        // take.
        executaComandoSql(sql, true);
    }

    @SneakyThrows
    public static void executaComandoSql(String sql, boolean ignoraExcecao) {
        try (Sql sqlBD = new Sql(sql)) {
            sqlBD.executaUpdate(ignoraExcecao);
        }
    }

    @SneakyThrows
    @SuppressWarnings("unchecked")
    public static <R> R executaQueryValor(String sql) {
        // The cast to R is unchecked, so a wrong R only fails with ClassCastException where the
        // caller uses the result.
        try (Sql sqlBD = new Sql(sql)) {
            // valor da primeira coluna do primeiro registro
            return (R) sqlBD.executaValorQuery(r -> r.getObject(1));
        }
    }

    public static void copiaDadosColunaTabela(String tabelaCopiar, String nomeColuna, String sqlCondicao) {
        // The column check comes first, so a missing column makes the whole copy a silent no-op
        // instead of a failing statement.
        if (SGBDManager.getInstance().existeColuna(tabelaCopiar, nomeColuna)) {
            // The statement is plain string concatenation of helper fragments with the table, the
            // condition and the column name, all inserted verbatim in that order.
            String sql = Item.IiIIiiiiiiIiiI("")
                    + tabelaCopiar
                    + IBSCBSMunRetorno.IiIIiiiiiiIiiI("")
                    + sqlCondicao
                    + Item.IiIIiiiiiiIiiI("")
                    + nomeColuna;
            executaComandoSql(sql);
        }
    }

    @SneakyThrows
    public static int count(String condicao) {
        try (Sql sqlBD = new Sql(IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + condicao)) {
            sqlBD.executaQuery();
            // Returns 0 when the query yields no row; otherwise it reads the count by the column
            // label the helper supplies.
            return sqlBD.next() ? sqlBD.getInt(Item.IiIIiiiiiiIiiI("")) : 0;
        }
    }

    @SneakyThrows
    public static void executaScript(String path) {
        String script;
        // getResourceAsStream on the class resolves a path without a leading slash relative to
        // this class's package.
        try (InputStream is = SqlNativo.class.getResourceAsStream(path)) {
            if (is == null) {
                // A missing resource fails fast with the path appended to the message, before
                // anything is executed.
                throw new IllegalStateException(IBSCBSMunRetorno.IiIIiiiiiiIiiI("") + path);
            }
            try (BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
                // A line is dropped when its trimmed text starts with the helper prefix, so
                // indentation does not keep such lines; the rest are rejoined with newlines.
                script = br.lines()
                        .filter(linha -> !linha.trim().startsWith(IBSCBSMunRetorno.IiIIiiiiiiIiiI("")))
                        .collect(Collectors.joining("\n"));
            }

        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // split takes a regular expression. Trimming plus the empty filter skips blank pieces, for
        // example the whitespace between two consecutive separators.
        Arrays.stream(script.split(Item.IiIIiiiiiiIiiI("")))
                .map(String::trim)
                .filter(comando -> !comando.isEmpty())
                .forEach(SqlNativo::executaComandoSql);
    }

}
