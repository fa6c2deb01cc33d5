/*
 * Defines ChangeSet34307 under version "6.11.5", the same value ChangeSet34249 carries, whose
 * executa makes one adicionarColuna call with strings from IiIIiiiiiiIiiI on
 * ResponseErroApiCorreios and on ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce; any
 * UnicoMensagemUsuarioException passes straight out.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;

@DBChangeset(
   value = "6.11.5"
)
public class ChangeSet34307 extends AbstractChangeSet {
   public void executa() throws UnicoMensagemUsuarioException {
      this.adicionarColuna(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
   }
}
