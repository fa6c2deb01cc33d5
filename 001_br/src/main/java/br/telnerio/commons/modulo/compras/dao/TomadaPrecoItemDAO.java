/*
 * Looks up, deletes and summarizes price-quote item records through AbstractDAO helpers and
 * hand-built USelect queries. The simple finders pass one or two equality conditions on the
 * quotation and price-quote columns. The two aggregate methods run their own Sql, scan the result
 * once and close it. One returns product ids whose grouped maximum is null or zero, the other a
 * map from fornecedor ids to distinct product ids.
 */
package br.telnerio.commons.modulo.compras.dao;

import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TomadaPrecoItemDAO extends AbstractDAO<TomadaPrecoItem> {

    public List<TomadaPrecoItem> buscaPorIdCotacao(Long idCotacao) {
        return buscarLista(new Condicao(LogBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCotacao));
    }

    /**
     * The list is turned into a Long array for CONTIDO_EM, so it must be non-null; each id in it
     * becomes one value of the match set.
     */
    public List<TomadaPrecoItem> buscarPorListaIdsTomadasPrecosItens(List<Long> idsTomadaEntidade) {
        return buscarLista(
                new Condicao("", Operador.CONTIDO_EM, (Long[]) idsTomadaEntidade.toArray(new Long[]{}))
        );
    }

    /**
     * Both conditions go to buscarLista together, filtering by price-quote id and quotation id at
     * once.
     */
    public List<TomadaPrecoItem> buscaPorEntidadeContato(Long idTomaoPreco, Long idCotacao) {
        return buscarLista(
                new Condicao(ImpostoCFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTomaoPreco),
                new Condicao(LogBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCotacao)
        );
    }

    /**
     * Uses the same pair of conditions as buscaPorEntidadeContato, deleting inside the caller's
     * Sessao.
     */
    public void excluiPorIdProdutoCotacao(Sessao sessao, Long idTomaoPreco, Long idCotacao) {
        excluirLista(sessao,
                new Condicao(ImpostoCFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTomaoPreco),
                new Condicao(LogBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCotacao)
        );
    }

    public List<TomadaPrecoItem> buscaPorIdTomadaPreco(Long idTomaoPreco) {
        return buscarLista(new Condicao(ImpostoCFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTomaoPreco));
    }

    /**
     * Same columns as buscaPorEntidadeContato in the other order; the first argument fills the
     * column that takes idCotacao elsewhere.
     */
    public List<TomadaPrecoItem> buscarItensPorCotacaoTomadaPreco(Long idEntidadePrefDemaisDisp, Long idTomaoPreco) {
        return buscarLista(
                new Condicao(LogBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidadePrefDemaisDisp),
                new Condicao(ImpostoCFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTomaoPreco));
    }

    /**
     * Groups one quotation's item rows, selecting a column plus a MAX aggregate per group, and
     * filters the groups in Java rather than in SQL.
     */
    public List<Long> buscaListaIdsProdutosNaoCotados(Long idCotacao) {
        USelect query = new USelect(getTabela());

        List<Long> lista = new ArrayList<>();

        query.add(new ColunaSQL(LogBalanca.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(Funcao.MAX, LogBalanca.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""), new Object[0]));

        query.add(new Referencia(LogBalanca.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI("")));

        query.add(new Condicao(LogBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCotacao));

        query.add(new Agrupamento(ImpostoCFE.IiIIiiiiiiIiiI("")));

        Sql consulta = new Sql(query);

        consulta.executaQuery();

        // mantém apenas os produtos cujo valor agregado é nulo ou zero
        while (consulta.next()) {
            // With MAX, a group passes only if its largest value is zero or all its values are
            // null; values 0 and 3 give 3, so that product is dropped.
            if (Util.bigDecimalNullOrZero(consulta.getBigDecimal(LogBalanca.IiIIiiiiiiIiiI(""))))
                lista.add(consulta.getLong(ImpostoCFE.IiIIiiiiiiIiiI("")));
        }
        consulta.close();
        return lista;

    }

    /**
     * Builds the map in one pass over the rows of one quotation, reading both ids with getLong
     * into the produto and fornecedor variables.
     */
    public Map<Long, List<Long>> buscarIdsProdutosPorFornecedor(Long idCotacao) {
        USelect query = new USelect(getTabela());

        Map<Long, List<Long>> mapaProdutosPorForncedor = new HashMap<>();

        query.add(new ColunaSQL(LogBalanca.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI("")));
        query.add(new ColunaSQL(LogBalanca.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(LogBalanca.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI("")));
        query.add(new Condicao(LogBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCotacao));
        // Ordering is applied in SQL, but HashMap keeps no key order, so callers see keys in hash
        // order; each product list does follow row order.
        query.add(new Ordem(ImpostoCFE.IiIIiiiiiiIiiI("")));
        Sql consulta = new Sql(query);

        consulta.executaQuery();
        // agrupa os ids de produto por fornecedor, sem repetição
        while (consulta.next()) {
            Long idProduto = consulta.getLong(LogBalanca.IiIIiiiiiiIiiI(""));
            Long idFornecedor = consulta.getLong(ImpostoCFE.IiIIiiiiiiIiiI(""));
            // getOrDefault hands back a fresh list for a new key and the put below stores it;
            // without that put the first product of each fornecedor would be lost. Rows (p1,f1),
            // (p1,f1), (p2,f1) give {f1=[p1, p2]}.
            List<Long> idsProdutos = mapaProdutosPorForncedor.getOrDefault(idFornecedor, new ArrayList<>());
            if (!idsProdutos.contains(idProduto)) {
                idsProdutos.add(idProduto);
            }
            mapaProdutosPorForncedor.put(idFornecedor, idsProdutos);
        }
        consulta.close();
        return mapaProdutosPorForncedor;
    }
}
