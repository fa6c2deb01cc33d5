/*
 * Reads, checks and deletes CustoProdutoPrecificadoSelecao rows by a price id or a cost id. It
 * uses the inherited buscarLista and excluirLista with a single equality Condicao, plus one
 * USelect existence check. The delete methods pass the caller's Sessao straight on to
 * excluirLista.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CustoProdutoPrecificadoSelecao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ProrrogacaoVencimentoSicoob;

import java.util.List;

public class CustoProdutoPrecificadoSelecaoDAO extends AbstractDAO<CustoProdutoPrecificadoSelecao> {

    public List<CustoProdutoPrecificadoSelecao> buscarListaPorIdPrecoProduto(Long idPrecoProduto) {
        return buscarLista(new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrecoProduto));
    }

    public void excluirPorIdPrecoProduto(Sessao sessao, Long idPrecoProduto) {
        excluirLista(sessao, new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrecoProduto));
    }

    /**
     * Returns true when a row matches idCustoAtual on the first condition while differing from
     * idPrecoAtual on the second; with the one-row limit, a single such row settles it. A null or
     * zero long read from that row, or false as the fallback, yields false.
     */
    public boolean possuiOutrosPrecosParaCusto(Long idPrecoAtual, Long idCustoAtual) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCustoAtual));
        select.add(new Condicao(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, idPrecoAtual));

        select.setLimit(1);
        Sql sql = new Sql(select);
        return sql.executaValorQuery(false, sql1 -> {
            if (!Util.longNullOuZero(sql1.getLong(""))) {
                return true;
            }
            return false;
        });
    }

    /**
     * Deletes every row whose condition value equals idCustoProduto, through excluirLista in the
     * given session.
     */
    public void excluirPorIdCustoProduto(Sessao sessao, Long idCustoProduto) {
        excluirLista(sessao, new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCustoProduto));
    }

}
