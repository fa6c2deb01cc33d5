/*
 * Reads and deletes the payments tied to an order hash. The UUID is turned into its string form
 * before it goes into the condition.
 */
package evlarix.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;

import java.util.List;
import java.util.UUID;

import evlarix.pojo.PagamentoPedidoEvlarix;

public class PagamentoPedidoEvlarixDAO extends AbstractDAO<PagamentoPedidoEvlarix> {
  /**
   * Returns the list of matching payments. hashPedido must be non-null because toString is called
   * on it.
   */
  public List<PagamentoPedidoEvlarix> buscarPorHashPedido(final UUID hashPedido) {
    return buscarLista(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""),
        Operador.IGUAL, hashPedido.toString()));
  }

  /**
   * Deletes through excluirLista with the session. As in the lookup, the UUID is compared as text,
   * and a null hash fails before any deletion.
   */
  public void excluirPorHashPedido(final UUID hashPedido, final Sessao sessao) {
    excluirLista(sessao,
        new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashPedido.toString()));
  }
}
