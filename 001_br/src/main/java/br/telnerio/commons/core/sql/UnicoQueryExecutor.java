/*
 * Static helpers that open a Sql, SqlPaginado or SqlNativo for one query, run it and close it
 * through try-with-resources, so the query is closed whether the call returns or throws. The list
 * and value variants hand the open query to the extractor or supplier and return its result. The
 * executar variants call executaQuery and then pass the same cursor to the callback once per row.
 * @SneakyThrows lets checked exceptions from opening, running or closing propagate without being
 * declared.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.USelect;

import java.util.List;
import java.util.function.Supplier;

import lombok.SneakyThrows;

/**
 * Utilizado para executar query pelo texto SQL nativo ou pelo USelect,
 * fechando o recurso ao final da execução.
 */
public class UnicoQueryExecutor {

    /**
     * Private, so the class is used only through its static methods.
     */
    private UnicoQueryExecutor() {
        super();
    }

    @SneakyThrows
    public static <T> List<T> executarLista(String sql, SqlExtractor<T> extractor) {

        // Native SQL text goes through SqlNativo; the USelect overloads below use Sql instead.
        try (SqlNativo sq = new SqlNativo(sql)) {
            return sq.executaQuery(extractor);
        }
    }

    @SneakyThrows
    public static <T> T executarValor(String sql, SqlExtractor<T> extractor) {

        try (SqlNativo sq = new SqlNativo(sql)) {
            return sq.executaValorQuery(extractor);
        }
    }

    @SneakyThrows
    public static <T> List<T> executarLista(USelect sql, SqlExtractor<T> extractor) {
        try (Sql sq = new Sql(sql)) {
            return sq.executaQuery(extractor);
        }
    }

    @SneakyThrows
    public static <T> T executarValor(USelect sql, SqlExtractor<T> extractor) {
        try (Sql sq = new Sql(sql)) {
            return sq.executaValorQuery(extractor);
        }
    }

    @SneakyThrows
    public static <T> T executarValor(USelect sql, T tipo, SqlExtractor<T> extractor) {
        try (Sql sq = new Sql(sql)) {
            return sq.executaValorQuery(tipo, extractor);
        }
    }

    @SneakyThrows
    public static <T> List<T> executarListaObjeto(USelect sql, Supplier<T> newT) {
        try (Sql sq = new Sql(sql)) {
            return sq.executaQueryToObject(newT);
        }
    }

    @SneakyThrows
    public static void executar(USelect sql, SqlExecutor exec) {

        // The callback receives the live cursor positioned on the current row. The cursor is
        // closed when this method returns, so it must not be kept.
        try (Sql sq = new Sql(sql)) {
            sq.executaQuery();
            while (sq.next()) {
                exec.executar(sq);
            }
        }
    }

    @SneakyThrows
    public static void executarEx(USelect sql, SqlExecutorEx exec) throws UnicoMensagemUsuarioException {

        // Same as executar except that the callback type is SqlExecutorEx, and the method declares
        // UnicoMensagemUsuarioException, so callers must handle it.
        try (Sql sq = new Sql(sql)) {
            sq.executaQuery();
            while (sq.next()) {
                exec.executar(sq);
            }
        }
    }

    @SneakyThrows
    public static void executar(USelect sql, int tamanhoCache, SqlExecutor exec) {

        // tamanhoCache is passed to SqlPaginado; otherwise the row loop is the same as in the
        // unpaged overload.
        try (Sql sq = new SqlPaginado(sql, tamanhoCache)) {
            sq.executaQuery();
            while (sq.next()) {
                exec.executar(sq);
            }
        }
    }

    @SneakyThrows
    public static void executarEx(USelect sql, int tamanhoCache, SqlExecutorEx exec) throws UnicoMensagemUsuarioException {

        try (Sql sq = new SqlPaginado(sql, tamanhoCache)) {
            sq.executaQuery();
            while (sq.next()) {
                exec.executar(sq);
            }
        }
    }

}
