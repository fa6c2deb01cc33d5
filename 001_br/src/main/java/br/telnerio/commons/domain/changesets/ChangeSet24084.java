/*
 * Changeset whose DBChangeset value is 6.9.133; its executa makes one call to the inherited
 * adicionarColuna, with both arguments worked out as strings at run time.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.9.133")
public class ChangeSet24084 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // Java evaluates arguments left to right, so EnviarLoteRpsEnvio1 is called, and its class
      // initialized if this is its first use, before EventoCartaCorrecaoCTe.
      adicionarColuna(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
   }
}
