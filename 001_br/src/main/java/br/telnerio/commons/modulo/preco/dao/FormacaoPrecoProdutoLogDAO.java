/*
 * Builds and runs queries over price-formation log records with the USelect builder: each method
 * starts a new USelect and adds columns, reference entries, conditions and orderings to it.
 * buscarLogs, buscarLogAnterior and buscarLogAnteriorPorData run their query at once through the
 * inherited transformarSqlParaListaMap or buscarListaDetail. consultaParaRelatorioPreco and
 * consultaValoresAntigos only return the built USelect for the caller to execute. Filters tied to
 * optional arguments are added only when the argument is present, so a null argument widens the
 * result rather than failing. No state is kept between calls.
 */
package br.telnerio.commons.modulo.preco.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FormacaoPrecoProdutoLogCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPrecoLog;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;
import br.telnerio.commons.modulo.preco.enums.EnumTipoConsultaPreco;

import java.time.LocalDateTime;
import java.util.List;

import evlarix.unimobile.pojo.ContainerDav;

/**
 * Holds no fields, so every method depends only on its arguments and the inherited query helpers.
 */
public class FormacaoPrecoProdutoLogDAO extends FormacaoPrecoProdutoLogCommonDAO {

    /**
     * Passing null for both dates means no date condition is added, so every log row for the
     * product is returned.
     */
    public List<MapResultSet> buscarLogs(Long idProduto) {
        return buscarLogs(idProduto, null, null);
    }

    /**
     * Runs the query immediately and returns rows as MapResultSet maps; the product condition is
     * always added, and each date bound is independent of the other.
     */
    public List<MapResultSet> buscarLogs(Long idProduto, String dataInicio, String dataFim) {
        USelect select = new USelect(ContainerDav.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL("", "", new String[] { RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), "",
                new String[] { RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), "",
                new String[] { RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        // The start bound uses MAIOR_IGUAL_QUE and the end bound MENOR_IGUAL_QUE, so both limits
        // are inclusive; the dates are passed as the caller's strings without parsing.
        if (dataInicio != null) {
            select.add(new Condicao(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        }
        if (dataFim != null) {
            select.add(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
        }
        // The ordering is added after all conditions, so it applies whichever date filters were
        // included.
        select.add(new Ordem(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), true));
        return transformarSqlParaListaMap(select);
    }

    /**
     * Asks buscarListaDetail for at most 2 records matching both the log id and the product id,
     * under an ordering whose flag is true.
     */
    public FormacaoPrecoLog buscarLogAnterior(Long idLog, Long idProduto) {
        List<FormacaoPrecoLog> lista = buscarListaDetail(new Ordem(ContainerDav.IiIIiiiiiiIiiI(""), true), 2,
                new Condicao(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLog),
                new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto)
        );
        // With two results the second is returned, with one result the only one; for example a
        // list [A, B] yields B, a list [A] yields A, and an empty list yields null.
        if (!lista.isEmpty()) {
            return (lista.size() == 1 ? lista.get(0) : lista.get(1));
        }
        return null;
    }

    /**
     * Builds, but does not run, the price report query; every filter except the fixed columns,
     * references and final orderings is optional and depends on its argument.
     */
    public USelect consultaParaRelatorioPreco(LocalDateTime dataInicio, LocalDateTime dataFim, String nome, List<Filial> filiais,
            Long regraPreco, Long markupRegra, Usuario usuario, EnumTipoConsultaPreco enumTipoConsultaPreco) {
        USelect select = new USelect(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ""));
        select.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""),
                new String[] { ContainerDav.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL("", RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""),
                new String[] { ContainerDav.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""),
                new String[] { RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""),
                new String[] { ContainerDav.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""),
                new String[] { RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI(""), ""));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""),
                new String[] { RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(ContainerDav.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""),
                new String[] { ContainerDav.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia("", RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""),
                new String[] { ContainerDav.IiIIiiiiiiIiiI("") }));
        // A null or zero regraPreco or markupRegra, as judged by Util.longNullOuZero, adds no
        // condition for that rule.
        if (!Util.longNullOuZero(regraPreco)) {
            select.add(new Condicao(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, regraPreco));
        }
        if (!Util.longNullOuZero(markupRegra)) {
            select.add(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, markupRegra));
        }
        // The date bounds here are LocalDateTime values and, as in buscarLogs, both are inclusive.
        if (dataInicio != null) {
            select.add(new Condicao(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        }
        if (dataFim != null) {
            select.add(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
        }
        // A blank or null name adds no filter; otherwise the CONTEM operator is applied to the
        // given text.
        if (!Util.stringNullOrEmpty(nome)) {
            select.add(new Condicao(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), Operador.CONTEM, nome));
        }
        // The user filter is skipped both for a null usuario and for one whose code is null or
        // empty, so the null check must come first.
        if (usuario != null && !Util.stringNullOrEmpty(usuario.getCodigo())) {
            select.add(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, usuario.getCodigo()));
        }
        if (!Util.listNullOrEmpty(filiais)) {
            // Branch ids are collected into a Long array for a CONTIDO_EM condition; for branches
            // with ids 3 and 7 the condition receives {3, 7}. This extra ordering is added only
            // when branches are given, ahead of the two orderings added later.
            select.add(new Condicao("", Operador.CONTIDO_EM, filiais.stream().map(Filial::getId).toArray(Long[]::new)));
            select.add(new Ordem(""));
        }
        // Calling equals on the constant means a null query type adds no filter; only
        // CUSTO_PRODUCAO restricts rows to the REGISTRO_PRODUCAO and REPLICACAO cost origins.
        if (EnumTipoConsultaPreco.CUSTO_PRODUCAO.equals(enumTipoConsultaPreco)) {
            select.add(new Condicao(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    new Integer[] { OrigemCusto.REGISTRO_PRODUCAO.getId(), OrigemCusto.REPLICACAO.getId() }));
        }
        // These two orderings are always added last, after any branch ordering, so they act as
        // lower-priority sort keys when branches are filtered.
        select.add(new Ordem(ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), true));
        return select;
    }

    /**
     * Returns a query for the caller to run, filtered by branch, product and a date strictly
     * before dataLancamento.
     */
    public USelect consultaValoresAntigos(LocalDateTime dataLancamento, Long filialId, Long produtoId) {
        USelect select = new USelect(ContainerDav.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ContainerDav.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId));
        select.add(new Condicao(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoId));
        // MENOR_QUE excludes a record dated exactly at dataLancamento, so a value launched at that
        // moment is not treated as an earlier one.
        select.add(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, dataLancamento));
        select.add(new Ordem(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), true));
        // Limiting to one row keeps only the first row under the ordering set above.
        select.setLimit(1);
        return select;
    }

    /**
     * Like buscarLogAnterior but with an extra strictly-earlier date condition and a count of 1,
     * so no choice between two rows is needed.
     */
    public FormacaoPrecoLog buscarLogAnteriorPorData(Long idLog, Long idProduto, LocalDateTime dataLancamento) {
        List<FormacaoPrecoLog> lista = buscarListaDetail(new Ordem(ContainerDav.IiIIiiiiiiIiiI(""), true), 1,
                new Condicao(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLog),
                new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                new Condicao(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, dataLancamento)
        );
        // Returns the single match, or null when no record matches all three conditions.
        if (!lista.isEmpty()) {
            return lista.get(0);
        }
        return null;
    }
}
