/*
 * Reads the smallest and the largest value of one column of the ResumoVendaDiariaGestao table as a
 * LocalDate, optionally limited to a set of company ids. Both methods build the same query shape,
 * with MIN or MAX over that column plus an optional reference and CONTIDO_EM condition. Each then
 * runs the query, reads at most one row and closes it.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.vendas.ResumoVendaDiariaGestao;

import java.time.LocalDate;
import java.util.List;

import evdemex.helper.VariacaoHelper;

public class ResumoVendaDiariaGestaoDAO extends AbstractDAO<ResumoVendaDiariaGestao> {

  public LocalDate getPrimeiroDiaComResumo(List<Long> idEmpresas){
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL(Funcao.MIN, "", PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), new Object[0]));
    // A null or empty list adds no filter, so the minimum is taken over all rows; otherwise the
    // Referencia is added and the list is turned into an array for the CONTIDO_EM condition.
    if (!Util.listNullOrEmpty(idEmpresas)) {
      select.add(new Referencia(VariacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(Long.class, idEmpresas)));
    }

    Sql sql = new Sql(select);
    sql.executaQuery();
    LocalDate date = null;
    // When the query returns no row, date stays null and null is returned.
    if (sql.next()) {
      date = sql.getDate(VariacaoHelper.IiIIiiiiiiIiiI(""));
    }
    sql.close();
    return date;
  }

  public LocalDate getUltimoDiaComResumo(List<Long> idEmpresas){
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL(Funcao.MAX, "", PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), new Object[0]));
    // Same filter rule as getPrimeiroDiaComResumo: with no ids the maximum covers every row.
    if (!Util.listNullOrEmpty(idEmpresas)) {
      select.add(new Referencia(VariacaoHelper.IiIIiiiiiiIiiI("")));
      select.add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(Long.class, idEmpresas)));
    }

    Sql sql = new Sql(select);
    sql.executaQuery();
    LocalDate date = null;
    // Returns null when no row comes back, as the minimum lookup does.
    if (sql.next()) {
      date = sql.getDate(VariacaoHelper.IiIIiiiiiiIiiI(""));
    }
    sql.close();
    return date;
  }
}
