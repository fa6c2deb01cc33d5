/*
 * Reads and deletes partial-payment rows by a UUID hash. The hash is converted to its string form,
 * so the comparison is made as text.
 */
package evlarix.dao;

import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;

import java.util.List;
import java.util.UUID;

import evlarix.pojo.PagamentoParcial;

public class PagamentoParcialDAO extends AbstractDAO<PagamentoParcial> {
  /**
   * Returns all rows matching the hash. A null hashParcial throws NullPointerException at toString
   * before any query is built.
   */
  public List<PagamentoParcial> buscarPorHashPedido(final UUID hashParcial) {
    return buscarLista(
        new Condicao(ImpostoCFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashParcial.toString()));
  }

  /**
   * Deletes through excluirLista with the caller's session, so every row matching the hash is
   * covered in one call.
   */
  public void excluirPorHashPedido(final UUID hashParcial, final Sessao sessao) {
    excluirLista(sessao,
        new Condicao(TomadorIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashParcial.toString()));
  }
}
