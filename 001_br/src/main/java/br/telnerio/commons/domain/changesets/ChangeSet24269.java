/*
 * Changeset with DBChangeset value 6.9.136 that overrides two AbstractChangeSet hooks: executa
 * makes one adicionarColuna call and executarPatch has an empty body.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;

@DBChangeset(value = "6.9.136")
public class ChangeSet24269 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // The first argument comes from ExecutarBackup and the second from IBSCBSMunRetorno, both
      // through IiIIiiiiiiIiiI("").
      adicionarColuna(ExecutarBackup.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
   }
   
   /**
    * Because the body is empty, calling executarPatch on this changeset returns at once and does
    * not run the inherited version.
    */
   @Override
   public void executarPatch() throws UnicoMensagemUsuarioException {
   }
}
