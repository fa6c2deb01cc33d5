/*
 * Reads the continuous-numbering record for one branch and one order type through a single
 * inherited buscarPor call.
 */
package evlarix.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;

import evlarix.pojo.NumeracaoContinuaGourmet;

public class NumeracaoContinuaGourmetDAO extends AbstractDAO<NumeracaoContinuaGourmet> {
  /**
   * tipo must be non-null because its id is unboxed. idFilial goes into the condition as given,
   * with no null or zero check.
   */
  public NumeracaoContinuaGourmet buscarPorFilialETipo(final Long idFilial,
      final TipoPedidoEvlarix tipo) {
    return buscarPor(
        new Condicao("idFilial", Operador.IGUAL, idFilial),
        new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
  }
}
