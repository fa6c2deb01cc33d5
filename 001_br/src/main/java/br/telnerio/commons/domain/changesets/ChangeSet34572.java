/*
 * Defines ChangeSet34572 under version "6.11.10", whose executa calls adicionarColuna twice, each
 * time pairing a string computed from NCMTIPI with one computed from PortaPadraoPdv.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.NCMTIPI;

import evdemex.servidor.PortaPadraoPdv;

@DBChangeset(
   value = "6.11.10"
)
public class ChangeSet34572 extends AbstractChangeSet {
   public void executa() throws UnicoMensagemUsuarioException {
      this.adicionarColuna(NCMTIPI.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(NCMTIPI.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
   }
}
