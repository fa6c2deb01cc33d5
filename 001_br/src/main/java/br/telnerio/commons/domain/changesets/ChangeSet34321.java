/*
 * Defines ChangeSet34321 under version "6.11.10" with two AbstractChangeSet hooks: executa issues
 * two adicionarColuna calls and one adicionarTabela call, and adicionarScripts registers one
 * script through addScript.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@DBChangeset(
   value = "6.11.10"
)
public class ChangeSet34321 extends AbstractChangeSet {
   public void executa() throws UnicoMensagemUsuarioException {
      this.adicionarColuna(Query.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(Query.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
      // The table call runs after both column calls here, the reverse of the order in
      // ChangeSet34192, ChangeSet34431 and ChangeSet345884.
      this.adicionarTabela(Query.IiIIiiiiiiIiiI(""));
   }

   public void adicionarScripts() {
      this.addScript(Delivery.IiIIiiiiiiIiiI(""));
   }
}
