/*
 * Provides a virtual, filterable grid column filled by a correlated subquery that returns one
 * value from a related table. The column handed in by the base class is not used; a fresh one
 * wraps the subquery on each call.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;

public class ColunaCustomizavelPautaPreco extends ColunaCustomizavelGrid {

    public ColunaCustomizavelPautaPreco(
            Sessao sessao) {
        super(sessao, GnreLoteProcessado.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
        USelect sQuery = new USelect(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
        sQuery.add(new ColunaSQL(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("")));
        sQuery.add(new Referencia(""));
        sQuery.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, GnreLoteProcessado.IiIIiiiiiiIiiI("")));
        // 3 >> 1 is 1, so at most one row is read per outer row.
        sQuery.setLimit(3 >> 1);
        ColunaSQL colunaSQL1 = new ColunaSQL(sQuery);
        // 2 ^ 3 is 1 and 3 & 5 is 1, so both this flag and the filter flag below are true.
        colunaSQL1.setVirtual((2 ^ 3) != 0);
        colunaSQL1.setPermitiFiltrarColunaCustomizavel((3 & 5) != 0);
        return colunaSQL1;
    }

}
