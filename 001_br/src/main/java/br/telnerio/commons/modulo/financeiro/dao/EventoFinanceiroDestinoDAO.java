/*
 * Deletes the destination records of one financial id and lists the destination records for a set
 * of event ids. Both go through the base DAO's excluir and buscarLista with a single Condicao.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.EventoFinanceiroDestinoCommonDAO;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;

import java.util.List;

public class EventoFinanceiroDestinoDAO extends EventoFinanceiroDestinoCommonDAO {
  /**
   * Overrides the inherited delete so that it uses a single equality condition on idFinanceiro
   * inside the caller's session.
   */
  @Override
  public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro) {
    excluir(sessao, new Condicao[] { new Condicao(PedidoEvento.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro) });
  }
  
  public List<EventoFinanceiroDestino> buscarDestinosPorListaEventos(List<Long> idsEventos) {
    // Copies the list into a Long array of exactly its size for CONTIDO_EM. A null list throws
    // NullPointerException at idsEventos.size().
    return buscarLista(new Condicao[] { new Condicao(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsEventos.<Long>toArray(new Long[idsEventos.size()])) });
  }
}
