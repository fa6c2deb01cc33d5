/*
 * Lists and deletes reversal records of one financial id, each through a single equality Condicao
 * passed to AbstractDAO's buscarLista or excluir.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.financeiro.EventoFinanceiroEstorno;

import java.util.List;

import evdemex.helper.CorrigeMovimentoHelper;

public class EventoFinanceiroEstornoDAO extends AbstractDAO<EventoFinanceiroEstorno> {
  public List<EventoFinanceiroEstorno> buscarPorIdEventoFinanceiro(Long idFinanceiro) {
    // Returns every reversal row whose column equals idFinanceiro, using the base DAO's list
    // lookup.
    return buscarLista(new Condicao[] { new Condicao(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro) });
  }
  
  public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro) {
    // Deletes within the caller's session. The column name is built by a different call than the
    // one used in the lookup above.
    excluir(sessao, new Condicao[] { new Condicao(TcValores1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro) });
  }
}
