/*
 * Reads and deletes the column rows that belong to a table view, and cleans up blank aliases as
 * each row is built. Because getObjeto is overridden, any inherited lookup that builds objects
 * through it gets an alias that is either null or non-blank.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.ColunaTabela;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import java.util.List;

import evlarix.helper.PedidoUtil;

public class ColunaTabelaCommonDAO extends AbstractDAO<ColunaTabela> {

    @Override
    protected ColunaTabela getObjeto(Sql sql) {
        ColunaTabela coluna = super.getObjeto(sql);
        // An alias made only of spaces, such as "  ", becomes null, so callers need only a null
        // check; a null coluna is returned unchanged.
        if (coluna != null && coluna.getAlias() != null && coluna.getAlias().trim().isEmpty()) {
            coluna.setAlias(null);
        }
        return coluna;
    }

    public List<ColunaTabela> buscarListaPorIdVisaoTabela(Long idVisaoTabela) {
        return buscarLista(new Ordem(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")),
                new Condicao(PedidoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVisaoTabela));
    }

    /**
     * Deletes every row that matches the view id, using the caller's Sessao.
     */
    public void excluirPorIdVisaoTabela(Sessao sessao, Long idVisaoTabela) {
        excluir(sessao, new Condicao(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVisaoTabela));
    }

}
