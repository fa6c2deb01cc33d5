/*
 * Lists RateioConhecimentoItemNota rows by a single equality filter, on either a conhecimento id
 * or a nota fiscal item id, through the inherited buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.RateioConhecimentoItemNota;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

public class RateioConhecimentoItemNotaAntigoDAO extends AbstractDAO<RateioConhecimentoItemNota> {

  public List<RateioConhecimentoItemNota> buscarListaPorIdConhecimento(Long idConhecimento) {
    return buscarLista(new Condicao(GridMercafacilParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento));
  }

  /**
   * Returns the buscarLista result directly, so the inherited method decides what an id with no
   * matching rows yields.
   */
  public List<RateioConhecimentoItemNota> buscarListaPorIdNotaFiscalItem(Long idNotaFiscalItem) {
    return buscarLista(new Condicao(Takeout.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
  }
}
