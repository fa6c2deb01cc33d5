/*
 * Changeset with DBChangeset value 6.9.146 whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.Join;

@DBChangeset(value = "6.9.146")
public class ChangeSet24303 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // Join is the class imported from the usql package. Its IiIIiiiiiiIiiI("") supplies the
      // second argument, after RPSJoinville's supplies the first.
      adicionarColuna(RPSJoinville.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""));
   }
}
