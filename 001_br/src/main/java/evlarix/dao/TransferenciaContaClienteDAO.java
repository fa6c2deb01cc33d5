/*
 * Reads client-account transfer records, either by union hash or by destination account id.
 * getTabela is overridden, so this DAO supplies its own table name.
 */
package evlarix.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;

import java.util.List;
import java.util.UUID;

import evlarix.pojo.TransferenciaContaCliente;

public class TransferenciaContaClienteDAO extends AbstractDAO<TransferenciaContaCliente> {
  public List<TransferenciaContaCliente> buscarPorHashUniao(final UUID hashUniao) {
    return buscarLista(
        new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashUniao.toString()));
  }

  /**
   * A null or zero id returns null without querying. Otherwise buscarPor returns the one matching
   * row.
   */
  public TransferenciaContaCliente buscarPorIdContaDestino(final Long idContaDestino) {
    if (Util.longNullOuZero(idContaDestino)) {
      return null;
    }

    return buscarPor(
        new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaDestino));
  }

  /**
   * Lists the transfers for a destination account, ordered by the Ordem passed first. Unlike
   * buscarPorIdContaDestino, this method does no null or zero check on the id.
   */
  public List<TransferenciaContaCliente> buscarTransferenciasPorContaDestino(
      final Long idContaDestino) {
    return buscarLista(
        new Ordem(Remessa.IiIIiiiiiiIiiI("")),
        new Condicao(EmitenteIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaDestino));
  }

  /**
   * The returned name replaces the inherited table name for this DAO.
   */
  @Override
  public String getTabela() {
    return Remessa.IiIIiiiiiiIiiI("");
  }
}
