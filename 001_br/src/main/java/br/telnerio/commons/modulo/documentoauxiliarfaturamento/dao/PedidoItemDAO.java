/*
 * Loads an order's items for the per-user order queries. It builds one USelect over the item table
 * with chosen columns and a Referencia join, then filters it by order id.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.PedidoItemCommonDAO;
import br.telnerio.commons.domain.pojo.PedidoItem;

import java.util.List;

import evdemex.processa.ProcessaPagamentoValePresente;
import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class PedidoItemDAO extends PedidoItemCommonDAO {

    /**
     * Returns the items of one order, mapped from rows through a list of maps into PedidoItem
     * objects.
     */
    public List<PedidoItem> buscarListaUniplusShop(Long idPedido) {

        USelect select = new USelect(getTabela())
                .add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ExtratoCfeFactory.IiIIiiiiiiIiiI("")))
                .add(new Referencia(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("")));

        // Drops any conditions the select already holds, so the equality on idPedido added next is
        // its only filter.
        select.getCondicoes().clear();

        select.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido));

        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));

    }

}
