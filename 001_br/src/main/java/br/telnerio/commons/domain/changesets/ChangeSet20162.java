/*
 * Changeset tagged 6.9.1. Its executa makes one adicionarColuna call and then one adicionarTabela
 * call, with String arguments from the static IiIIiiiiiiIiiI method of InutilizarInfisc and
 * ResultadoPedidoImpressaoNfseInfisc.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value="6.9.1")
public class ChangeSet20162
  extends AbstractChangeSet
{
  /**
   * The column call runs before the table call, and both take their first argument from
   * InutilizarInfisc.
   */
  public void executa()
    throws UnicoMensagemUsuarioException
  {
    adicionarColuna(InutilizarInfisc.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
    adicionarTabela(InutilizarInfisc.IiIIiiiiiiIiiI(""));
  }
}
