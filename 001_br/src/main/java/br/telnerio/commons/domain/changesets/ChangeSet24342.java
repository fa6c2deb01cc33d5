/*
 * Changeset with DBChangeset value 6.9.148 whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;
import evdemex.helper.OperacaoHelper;

@DBChangeset("6.9.148")
public class ChangeSet24342 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // The first argument comes from OperacaoHelper and the second from
      // SituacaoProcessamentoBlocoX, each computed by IiIIiiiiiiIiiI("") just before the call.
      adicionarColuna(OperacaoHelper.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
   }
}
