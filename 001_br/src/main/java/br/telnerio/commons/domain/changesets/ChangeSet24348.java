/*
 * Changeset with DBChangeset value 6.9.156 whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;

@DBChangeset("6.9.156")
public class ChangeSet24348 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // Chave, imported from the sql model package, supplies the first argument, and Endereco,
      // from the ecommerce tos package, supplies the second.
      adicionarColuna(Chave.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
   }
}
