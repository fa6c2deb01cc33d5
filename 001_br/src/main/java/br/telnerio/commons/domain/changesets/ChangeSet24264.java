/*
 * Changeset with DBChangeset value 6.9.172 whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;

@DBChangeset("6.9.172")
public class ChangeSet24264 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // DescricaoMercadoLivre and then PatchModel supply the arguments, each through
      // IiIIiiiiiiIiiI(""), and Java evaluates both before the call.
      adicionarColuna(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""));
   }
}
