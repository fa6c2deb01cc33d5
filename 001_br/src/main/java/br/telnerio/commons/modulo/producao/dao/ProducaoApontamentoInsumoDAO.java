/*
 * Loads the input (insumo) rows recorded for a production appointment. It uses a single equality
 * condition on the appointment id, passed to the inherited buscarLista.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoInsumo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;

import java.util.List;

public class ProducaoApontamentoInsumoDAO extends AbstractDAO<ProducaoApontamentoInsumo> {

   public List<ProducaoApontamentoInsumo> buscaListaPorIdApontamento(Long idProducaoApontamento) {
      // Each insumo row of the appointment is returned. Lots belonging to each insumo are fetched
      // separately by ProducaoApontamentoInsumoLoteDAO.
      return buscarLista(new Condicao(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoApontamento));

   }

}
