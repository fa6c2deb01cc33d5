/*
 * Deletes the origin records of one financial id through the inherited excluir.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.EventoFinanceiroOrigemCommonDAO;

public class EventoFinanceiroOrigemDAO extends EventoFinanceiroOrigemCommonDAO {
  /**
   * Removes, within the caller's session, every row whose column equals idFinanceiro.
   */
  public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro) {
    excluir(sessao, new Condicao[] { new Condicao(StockBatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro) });
  }
}
