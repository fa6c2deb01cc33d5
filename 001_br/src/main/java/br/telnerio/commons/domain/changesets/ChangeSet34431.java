/*
 * Defines ChangeSet34431 under version "6.11.10", whose executa calls adicionarTabela once and
 * then adicionarColuna once.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.facade.FinalizadorFacade;

@DBChangeset(
   value = "6.11.10"
)
public class ChangeSet34431 extends AbstractChangeSet {
   public void executa() throws UnicoMensagemUsuarioException {
      // VolumeTransportadoraNFE supplies both the table argument here and the second column
      // argument on the next line, while the first column argument comes from FinalizadorFacade.
      this.adicionarTabela(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(FinalizadorFacade.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
   }
}
