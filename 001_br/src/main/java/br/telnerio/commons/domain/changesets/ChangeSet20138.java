/*
 * Changeset tagged 6.9.1 that makes one addScript call with a String from
 * PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI and leaves executa empty.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

@DBChangeset(value="6.9.1")
public class ChangeSet20138
  extends AbstractChangeSet
{
  public void adicionarScripts()
  {
    addScript(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
  }
  
  /**
   * Empty body, so all this changeset does happens in adicionarScripts.
   */
  public void executa()
    throws UnicoMensagemUsuarioException
  {}
}
