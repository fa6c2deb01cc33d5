/*
 * Changeset tagged 6.9.1 whose executa makes one adicionarChaveEstrangeira call. It is the only
 * use of that inherited method among these changesets.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

@DBChangeset(value="6.9.1")
public class ChangeSet20180
  extends AbstractChangeSet
{
  /**
   * The first argument comes from AtualizaStatusPedidoEcommerceWooCommerce and the second from
   * CargaFilialHelper, both through their static IiIIiiiiiiIiiI method.
   */
  public void executa()
    throws UnicoMensagemUsuarioException
  {
    adicionarChaveEstrangeira(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""));
  }
}
