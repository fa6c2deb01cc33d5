/*
 * Reads and deletes the additional fees of an order. They are matched by the order's UUID hash,
 * compared as its string form.
 */
package evlarix.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

import java.util.List;
import java.util.UUID;

import evlarix.pojo.TaxaAdicionalEvlarix;

public class TaxaAdicionalEvlarixDAO extends AbstractDAO<TaxaAdicionalEvlarix> {
  /**
   * Returns every fee row for the hash. A null hashPedido throws at toString before any query is
   * made.
   */
  public List<TaxaAdicionalEvlarix> buscarPorHashPedido(final UUID hashPedido) {
    return buscarLista(
        new Condicao(IcmsCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashPedido.toString()));
  }

  /**
   * Removes every fee row for the hash through excluirLista, using the caller's session.
   */
  public void excluirPorHashPedido(final UUID hashPedido, final Sessao sessao) {
    excluirLista(sessao,
        new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashPedido.toString()));
  }
}
