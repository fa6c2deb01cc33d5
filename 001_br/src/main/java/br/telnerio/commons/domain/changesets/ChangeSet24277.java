/*
 * Changeset with DBChangeset value 6.9.141 whose executa makes two adicionarColuna calls and then
 * two adicionarTabela calls, with names from CancelarNfseEnvioEeL and EnviarLoteRpsEnvio1.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.9.141")
public class ChangeSet24277 extends AbstractChangeSet {

   @Override
   public void executa() throws UnicoMensagemUsuarioException {
      // Both column calls take CancelarNfseEnvioEeL's string first and EnviarLoteRpsEnvio1's
      // string second.
      adicionarColuna(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
      adicionarColuna(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
      // The table calls follow the column calls, with CancelarNfseEnvioEeL's before
      // EnviarLoteRpsEnvio1's. Since executa catches nothing, a failure in any earlier call skips
      // them.
      adicionarTabela(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""));
      adicionarTabela(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
   }
}
