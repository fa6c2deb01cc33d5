/*
 * Data access for the detail lines of a ConciliacaoFinanceira, with a lookup and a delete that
 * both select lines by the parent reconciliation id.
 */
package br.telnerio.commons.domain.dao.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceiraDetalhe;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;

import java.util.List;

public class ConciliacaoFinanceiraDetalheDAO extends AbstractDAO<ConciliacaoFinanceiraDetalhe> {

  /**
   * Returns every detail line whose reconciliation column equals idConciliacao.
   */
  public List<ConciliacaoFinanceiraDetalhe> buscarListaPorConciliacao(Long idConciliacao) {
    return buscarLista(new Condicao(Evento203206.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConciliacao));
  }

  /**
   * Deletes all matching lines inside the caller's Sessao, so the delete belongs to that session's
   * work.
   */
  public void excluirPorIdConciliacao(Sessao sessao, Long idConciliacao) {
    excluir(sessao, new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConciliacao));
  }

}
