/*
 * Defines ChangeSet34453 under version "6.11.2", whose executa makes three adicionarColuna calls
 * in sequence, each pairing a string from OperacaoHelper with one from ImpressaoPedidoEvlarix; a
 * UnicoMensagemUsuarioException from any call stops the ones after it.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.impressao.ImpressaoPedidoEvlarix;

import evdemex.helper.OperacaoHelper;

@DBChangeset(
   value = "6.11.2"
)
public class ChangeSet34453 extends AbstractChangeSet {
   public void executa() throws UnicoMensagemUsuarioException {
      this.adicionarColuna(OperacaoHelper.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(OperacaoHelper.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(OperacaoHelper.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
   }
}
