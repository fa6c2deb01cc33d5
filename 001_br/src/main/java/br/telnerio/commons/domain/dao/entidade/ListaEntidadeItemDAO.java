/*
 * Data access for ListaEntidadeItem records, adding one lookup that lists the items linked to a
 * given ListaEntidade id.
 */
package br.telnerio.commons.domain.dao.entidade;

import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidadeItem;

import java.util.List;

public class ListaEntidadeItemDAO extends AbstractDAO<ListaEntidadeItem> {

  /**
   * Delegates to the inherited buscarLista with a single equality condition, so every item whose
   * link column equals idListaEntidade is returned.
   */
  public List<ListaEntidadeItem> buscarPorIdListaEntidade(Long idListaEntidade) {
    return buscarLista(new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, idListaEntidade));
  }

}
