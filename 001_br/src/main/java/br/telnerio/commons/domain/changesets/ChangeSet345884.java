/*
 * Defines ChangeSet345884 under version "6.12.16", the only 6.12 value among these changesets,
 * whose executa calls adicionarTabela twice and then adicionarColuna three times.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.helper.FechamentoPdvHelper;

@DBChangeset(
   value = "6.12.16"
)
public class ChangeSet345884 extends AbstractChangeSet {
   public void executa() throws UnicoMensagemUsuarioException {
      this.adicionarTabela(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
      this.adicionarTabela(FechamentoPdvHelper.IiIIiiiiiiIiiI(""));
      // Each column call pairs a string from ValoresCbsIPM with one from FechamentoPdvHelper, the
      // same two classes that supplied the table arguments just above.
      this.adicionarColuna(ValoresCbsIPM.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(ValoresCbsIPM.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""));
      this.adicionarColuna(ValoresCbsIPM.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""));
   }
}
