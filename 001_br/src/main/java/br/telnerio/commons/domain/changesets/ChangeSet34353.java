/*
 * Defines ChangeSet34353, tagged "6.11.1", whose executa makes one adicionarColuna call with
 * strings computed from ImagemEcommerceTrayEcommerce and VendasGourmetPedido; its version value is
 * lower than ChangeSet34192's "6.11.3" even though its class number is higher.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

@DBChangeset(
   value = "6.11.1"
)
public class ChangeSet34353 extends AbstractChangeSet {
   public void executa() throws UnicoMensagemUsuarioException {
      this.adicionarColuna(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), VendasGourmetPedido.IiIIiiiiiiIiiI(""));
   }
}
