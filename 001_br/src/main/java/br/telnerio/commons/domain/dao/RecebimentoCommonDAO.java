/*
 * Lists the Recebimento rows of one operation by a single equality filter on the given id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Recebimento;

import java.util.List;

public class RecebimentoCommonDAO extends AbstractDAO<Recebimento> {

  /**
   * idOperacao goes in as a Long with no int conversion.
   */
  public List<Recebimento> buscarListaPorOperacao(Long idOperacao) {
    return buscarLista(new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
  }
}
