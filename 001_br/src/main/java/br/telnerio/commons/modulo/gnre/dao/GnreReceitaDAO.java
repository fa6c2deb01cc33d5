/*
 * Finds GnreReceita records for an estado in two ways: directly as a list through the inherited
 * buscarLista, or as a USelect returned for the caller to run. Both pair an IGUAL test on idEstado
 * with an IS_NOT_NULL test.
 */
package br.telnerio.commons.modulo.gnre.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.GnreReceitaCommonDAO;
import br.telnerio.commons.domain.pojo.gnre.GnreReceita;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

import java.util.ArrayList;
import java.util.List;

public class GnreReceitaDAO extends GnreReceitaCommonDAO {

    public List<GnreReceita> buscarListaPorIdEstado(final Long idEstado) {
        // Collects the conditions in a list and then converts them to an array, because
        // buscarLista receives Condicao values rather than a List.
        final List<Condicao> condicoes = new ArrayList<Condicao>();
        condicoes.add(new Condicao(VendasGourmetPedido.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
        // IS_NOT_NULL compares against no value, so this Condicao is built from only a column and
        // an operator.
        condicoes.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
    }


    /**
     * Unlike the receita-scoped selects, this one adds seven ColunaSQL entries before its
     * Referencia. It then filters with IGUAL on idEstado and IS_NOT_NULL on another column.
     */
    public USelect getSelectPorEstado(Long idEstado) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(VendasGourmetPedido.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(VendasGourmetPedido.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(VendasGourmetPedido.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(VendasGourmetPedido.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
        select.add(new Condicao(VendasGourmetPedido.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        return select;
    }
}
