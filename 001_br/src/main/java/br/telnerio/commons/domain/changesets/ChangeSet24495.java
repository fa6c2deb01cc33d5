/*
 * Changeset with DBChangeset value 6.9.155 whose executa makes a single alterarColuna call and no
 * adicionar calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

@DBChangeset("6.9.155")
public class ChangeSet24495 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // The first argument comes from RecepcionarDpsRespostaBetha and the second from
      // DAVPDVFacade. A UnicoMensagemUsuarioException from alterarColuna passes out of executa
      // uncaught.
      alterarColuna(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
   }
}
