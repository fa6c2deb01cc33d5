/*
 * Queries over web orders: a single order looked up by external order id, a quick check for any
 * pending order, and the orders from a recent window of days, ordered by one column. Two of these
 * use the inherited AbstractDAO lookups. The pending check builds a limited join query of its own.
 */
package br.telnerio.commons.modulo.uniplusgo.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PedidoGoWeb;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

import java.util.Collections;
import java.util.List;

import lombok.SneakyThrows;
import evlarix.pojo.StatusPedidoGoWeb;

public class PedidoGoWebDAO extends AbstractDAO<PedidoGoWeb> {

    public PedidoGoWeb buscarPorOrderId(String orderId) {
        return buscarPor(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, orderId));
    }

    /**
     * With a limit of 1, the query stops at the first match and the result is just whether any row
     * came back.
     */
    @SneakyThrows
    public boolean existePedidoPendenteUsuario() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI("")));
        // Requires a flag equal to 1 in one joined table, together with a status equal to
        // PENDENTE's id.
        select.add(new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        select.add(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusPedidoGoWeb.PENDENTE.getId().intValue()));
        select.setLimit(1);

        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            return sql.next();
        }
    }

    /**
     * For qtdDias = 7, the cutoff is the current date-time minus seven days, and the condition is
     * greater than or equal to it. A qtdDias of 0 keeps only rows stamped at or after now.
     */
    public List<PedidoGoWeb> buscarPedidosUltimosDias(int qtdDias) {
        return buscarLista(
                Collections.singletonList(new Ordem("", false)),
                new Condicao("", Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getDataHora().minusDays(qtdDias))
        );
    }
}
