/*
 * Reads the accounts linked to one user id from this DAO's table. It builds a USelect of three
 * aliased columns and one equality condition. Sql's mapping form of executaQuery then turns each
 * result row into a ContaCorrenteUsuario.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteUsuario;

import java.util.List;

public class ContaCorrenteUsuarioDAO extends AbstractDAO<ContaCorrenteUsuario> {
  /**
   * Returns one ContaCorrenteUsuario per matching row, in the order the query yields them, and an
   * empty list when no row matches.
   */
  public List<ContaCorrenteUsuario> buscarContasPorIdUsuario(Long idUsuario) {
    USelect select = new USelect(getTabela());
    select.add(new ColunaSQL("", ""));
    select.add(new ColunaSQL(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
    // Only rows whose column equals the given idUsuario are kept.
    select.add(new Condicao(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));

    // The lambda is called once per row and builds each object from three long values read from
    // that row.
    return new Sql(select).<ContaCorrenteUsuario>executaQuery((linha) -> new ContaCorrenteUsuario(
        linha.getLong(""),
        linha.getLong(TicketRequestSelfParking.IiIIiiiiiiIiiI("")),
        linha.getLong(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))));
  }
}
