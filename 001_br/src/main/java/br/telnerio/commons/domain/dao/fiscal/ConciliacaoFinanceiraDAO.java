/*
 * Data access for ConciliacaoFinanceira records, adding a way to compute the next sequence number
 * for a given origin.
 */
package br.telnerio.commons.domain.dao.fiscal;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceira;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

public class ConciliacaoFinanceiraDAO extends AbstractDAO<ConciliacaoFinanceira> {

  /**
   * Selects one column for rows whose origin equals the argument, ordered and limited to a single
   * row, and returns that row's value plus one. For example, a stored 7 yields 8. The Integer 1
   * passed in is the default value, which matches starting a new sequence at 1.
   */
  public Integer buscarSequencia(String origem) {
    return new Sql(
        new USelect(getTabela()).add(new ColunaSQL(VendasPorFilialVenda.IiIIiiiiiiIiiI(""))).add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI(""))).add(new Condicao(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, origem)).add(new Ordem(DadoFrancesaItau.IiIIiiiiiiIiiI(""), true)).setLimit(1))
            .executaValorQuery(Integer.valueOf(1), rs -> rs.getInt(VendasPorFilialVenda.IiIIiiiiiiIiiI("")) + 1);
  }

}
