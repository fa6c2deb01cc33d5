/*
 * Changeset with DBChangeset value 6.9.154 whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

@DBChangeset("6.9.154")
public class ChangeSet24447 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // ConversorResultSet supplies the first argument and ParametrosUnirConta the second, both
      // through IiIIiiiiiiIiiI("") and evaluated left to right.
      adicionarColuna(ConversorResultSet.IiIIiiiiiiIiiI(""), ParametrosUnirConta.IiIIiiiiiiIiiI(""));
   }
}
