/*
 * Reads DisponibilidadeVenda rows through AbstractDAO. getSelectCombo builds the base select:
 * columns, a reference, an equality-to-zero filter and an ordering.
 * getComboDisponibilidadeVendaseWeb extends that select and maps its rows back into objects.
 * buscarListaAtivas and buscarPorCodigo use the inherited list and single-row lookups.
 */
package br.telnerio.commons.modulo.evlarix.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.DisponibilidadeVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;

import java.util.List;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class DisponibilidadeVendaDAO extends AbstractDAO<DisponibilidadeVenda> {

    public USelect getSelectCombo() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Vendedor.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(Vendedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Ordem(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")));
        return select;
    }

    public List<DisponibilidadeVenda> buscarListaAtivas() {
        // The comparison value 2 >> 1 evaluates to 1, so only rows whose column differs from 1 are
        // returned, sorted by the ordering passed first.
        return buscarLista(new Ordem(Vendedor.IiIIiiiiiiIiiI("")),
                new Condicao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 2 >> 1));
    }

    public DisponibilidadeVenda buscarPorCodigo(final Long compostoCodigo) {
        // A key flagged by Util.longNullOuZero short-circuits to null; other keys are matched by
        // equality through buscarPor.
        return ((Util.longNullOuZero(compostoCodigo)) ? null : buscarPor(new Condicao("", Operador.IGUAL, compostoCodigo)));
    }

    public List<DisponibilidadeVenda> getComboDisponibilidadeVendaseWeb() {
        USelect select = getSelectCombo();
        // Each call gets a fresh select from getSelectCombo, so this extra column is added once
        // per call and does not accumulate.
        select.add(new ColunaSQL(""));
        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
    }

}
