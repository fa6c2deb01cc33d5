/*
 * Changeset with DBChangeset value 6.9.141 whose executa makes one adicionarTabela call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.141")
public class ChangeSet24211 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // NewDataSetSmarapd.IiIIiiiiiiIiiI("") computes the argument at call time, and a
      // UnicoMensagemUsuarioException from adicionarTabela leaves executa unhandled.
      adicionarTabela(NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
   }
}
