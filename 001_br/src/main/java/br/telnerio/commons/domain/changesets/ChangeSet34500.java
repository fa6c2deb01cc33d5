/*
 * Defines ChangeSet34500 under version "6.11.20", whose executa makes one adicionarColuna call
 * with its first string from HibridoBanrisul and its second from RetornoEnvioWhatsApp, letting any
 * UnicoMensagemUsuarioException pass to the caller.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

@DBChangeset(
   value = "6.11.20"
)
public class ChangeSet34500 extends AbstractChangeSet {
   public void executa() throws UnicoMensagemUsuarioException {
      this.adicionarColuna(HibridoBanrisul.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
   }
}
