/*
 * Defines ChangeSet34249, tagged with version "6.11.5", whose executa makes a single
 * adicionarColuna call with its first string computed from TcCompNfse1 and its second from
 * GrupoIBSMunicipio; any UnicoMensagemUsuarioException passes to the caller.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(
   value = "6.11.5"
)
public class ChangeSet34249 extends AbstractChangeSet {
   public void executa() throws UnicoMensagemUsuarioException {
      this.adicionarColuna(TcCompNfse1.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
   }
}
