/*
 * Reads and deletes production-input rows (RegistroProducaoInsumo) that belong to a production
 * record or to one of its items. The simple lookups and deletions pass one equality condition to
 * AbstractDAO's buscarLista or excluir. buscaInsumosPorIdProduto builds a USelect by hand and
 * copies each row into a new entity field by field. The two-argument buscarInsumosPorItem returns
 * raw maps keyed by the caller's column aliases and swaps one alias for a summed subquery. Both
 * hand-built queries open a Sql, step through it with next() and close it after the loop.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumo;
import br.telnerio.commons.domain.pojo.producao.TipoSubstituicaoInsumo;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegistroProducaoInsumoDAO extends AbstractDAO<RegistroProducaoInsumo> {

    /**
     * Delegates to buscarLista with one equality condition on the production record id.
     */
    public List<RegistroProducaoInsumo> buscaListaInsumosPorIdRegistroProducao(Long idRegistroProducao) {
        return buscarLista(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducao));
    }

    /**
     * Deletes through the inherited excluir with the session and one equality condition on the
     * record id; deletion by item is done by the method below.
     */
    public void excluirInsumosPorRegistroProducao(Sessao sessao, Long idRegistroProducao) {

        excluir(sessao, new Condicao(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducao));
    }

    public void excluirInsumosPorRegistroProducaoItem(Sessao sessao, Long idRegistroProducaoItem) {
        excluir(sessao, new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducaoItem));
    }

    /**
     * Returns the inputs whose compared column is greater than or equal to data and whose product
     * id matches idProduto in either of two columns. It always runs the query, even when idProduto
     * is null, and returns an empty list when no row matches.
     */
    public List<RegistroProducaoInsumo> buscaInsumosPorIdProduto(Long idProduto, LocalDate data) {
        List<RegistroProducaoInsumo> lista = new ArrayList<>();

        USelect select = new USelect(getTabela());
        // The loop below reads the columns back by these same names, so adding or removing a
        // column here needs the matching getter change there.
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data));
        // The explicit E joins the date condition to the group that follows it.
        select.add(new Condicao(OperadorLogico.E));

        // The parentheses keep the OU inside the group. Without them, standard SQL precedence
        // would read date AND first-product OR second-product, and the date filter would apply
        // only to the first product test.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));


        Sql sql = new Sql(select);
        sql.executaQuery();

        RegistroProducaoInsumo registro;

        while (sql.next()) {
            // A new instance is created on each pass, so every list entry is a separate object.
            registro = new RegistroProducaoInsumo();
            registro.setId(sql.getLong(""));
            registro.setIdRegistroProducao(sql.getLong(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
            registro.setIdProduto(sql.getLong(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            registro.setIdProdutoSubstituido(sql.getLong(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
            registro.setQuantidadeNecessaria(sql.getBigDecimal(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            registro.setQuantidadeSubstituida(sql.getBigDecimal(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
            registro.setIdRegistroProducaoItem(sql.getLong(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
            registro.setIdProdutoItem(sql.getLong(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
            // The stored int is turned back into a TipoSubstituicaoInsumo through
            // EnumUtils.getPorId.
            registro.setTipoSubstituicao(EnumUtils.getPorId(TipoSubstituicaoInsumo.class, sql.getInt(FechamentoCancelamento.IiIIiiiiiiIiiI(""))));

            lista.add(registro);
        }

        sql.close();

        return lista;
    }

    public List<RegistroProducaoInsumo> buscarInsumosPorItem(Long idItem) {
        return buscarLista(new Condicao(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));
    }

    /**
     * Builds the select from the caller's columns and returns one map per row for the given item.
     * Columns with the one special alias are not selected as given: they are replaced by two plain
     * columns and a SUM subquery limited to one row. The subquery is tied to the outer row through
     * IGUAL_REFERENCIA_EXTERNA conditions.
     */
    public List<HashMap<String, ?>> buscarInsumosPorItem(Long idItem, List<ColunaSQL> colunas) {
        List<HashMap<String, ?>> lista = new ArrayList<>();

        USelect select = new USelect(getTabela());

        colunas.forEach((coluna) -> {
            // The test is on the alias only, so a column with the same name but another alias
            // takes the else branch unchanged.
            if (FechamentoCancelamento.IiIIiiiiiiIiiI("").equals(coluna.getAlias())) {
                USelect subSelect = new USelect(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
                subSelect.add(new ColunaSQL(Funcao.SUM, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")));
                subSelect.add(new Referencia(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
                subSelect.add(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
                subSelect.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
                subSelect.add(new Condicao(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, FechamentoCancelamento.IiIIiiiiiiIiiI("")));

                subSelect.setLimit(1);

                select.add(new ColunaSQL(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI("")));
                select.add(new ColunaSQL(subSelect));
            } else {
                // Every other column is copied with its name, alias and foreign keys.
                select.add(new ColunaSQL(coluna.getNome(), coluna.getAlias(), coluna.getChavesEstrangeiras()));
            }
        });

        select.add(new Referencia(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        // Only rows of the given item are returned; no other filter is applied.
        select.add(new Condicao(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            HashMap<String, Object> row = new HashMap<>();
            colunas.forEach((coluna) -> {
                // The map key is the alias when one is present, otherwise the column name, and the
                // value is read from the result under that same key.
                String aliasColuna = Util.stringNullOrEmpty(coluna.getAlias()) ? coluna.getNome() : coluna.getAlias();
                row.put(aliasColuna, sql.getObject(aliasColuna));
            });

            lista.add(row);
        }

        sql.close();

        return lista;
    }

}
