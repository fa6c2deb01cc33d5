/*
 * Changeset with DBChangeset value 6.9.186 whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

@DBChangeset("6.9.186")
public class ChangeSet24421 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // Unlike the other changesets here, the first argument is the literal "filial", and only the
      // second is computed, by ItemDTO.IiIIiiiiiiIiiI("").
      adicionarColuna("filial", ItemDTO.IiIIiiiiiiIiiI(""));
   }
}
